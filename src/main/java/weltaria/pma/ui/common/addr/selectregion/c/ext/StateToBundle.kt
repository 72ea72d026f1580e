/*
 * Converts the region picker's controller state to and from an Android Bundle, using the same two
 * keys in both directions so a saved state can be restored.
 */
package weltaria.pma.ui.common.addr.selectregion.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import weltaria.pma.ui.common.addr.selectregion.c.SelectRegionCState

fun SelectRegionCState.toBundle(): Bundle = Bundle(
    "selectedRegionId" to selectedRegionId,
    "searchText" to searchText
)

/**
 * An absent selectedRegionId key gives null, while searchText must be present or the !! throws.
 */
fun SelectRegionCState.Companion.fromBundle(bundle: Bundle): SelectRegionCState {
    return SelectRegionCState(
        selectedRegionId = if (bundle.containsKey("selectedRegionId"))
            bundle.getLong("selectedRegionId")
        else
            null,
        searchText = bundle.getString("searchText")!!
    )
}
