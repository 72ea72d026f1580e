/*
 * Converts a SelectDistrictCState to and from an Android Bundle under fixed string keys, so
 * toBundle and fromBundle must keep the same key names and value types.
 */
package weltaria.pma.ui.common.addr.selectdistrict.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import weltaria.pma.ui.common.addr.selectdistrict.c.SelectDistrictCState

internal fun SelectDistrictCState.toBundle(): Bundle {
    return Bundle(
        "regionId" to regionId,
        "selectedDistrictId" to selectedDistrictId,
        "searchText" to searchText
    )
}

internal inline fun SelectDistrictCState.Companion.fromBundle(bundle: Bundle): SelectDistrictCState {
    // A missing regionId or searchText key makes the !! throw NullPointerException, while a
    // missing selectedDistrictId key simply yields null.
    return SelectDistrictCState(
        regionId = if (bundle.containsKey("regionId")) {
            bundle.getLong("regionId")
        } else {
            null
        }!!,
        selectedDistrictId = if (bundle.containsKey("selectedDistrictId")) {
            bundle.getLong("selectedDistrictId")
        } else {
            null
        },
        searchText = bundle.getString("searchText")!!
    )
}
