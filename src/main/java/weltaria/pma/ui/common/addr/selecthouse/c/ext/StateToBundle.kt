/*
 * Converts SelectHouseCState to and from an Android Bundle, keyed by each property's name, so a
 * state written by toBundle can be read back by fromBundle.
 */
package weltaria.pma.ui.common.addr.selecthouse.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import weltaria.pma.ui.common.addr.selecthouse.c.SelectHouseCState

/* ktlint-disable filename */

@Suppress("NOTHING_TO_INLINE")
internal inline fun SelectHouseCState.toBundle(): Bundle { return Bundle(
    SelectHouseCState::streetId.name to streetId,
    SelectHouseCState::selectedHouseId.name to selectedHouseId,
    SelectHouseCState::searchText.name to searchText
) }

/**
 * streetId and searchText must be present or the !! throws a NullPointerException; selectedHouseId
 * becomes null when its key is absent.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun SelectHouseCState.Companion.fromBundle(bundle: Bundle) = SelectHouseCState(
    streetId = (
        if (bundle.containsKey(SelectHouseCState::streetId.name))
            bundle.getLong(SelectHouseCState::streetId.name)
        else null
    )!!,
    selectedHouseId = if (bundle.containsKey(SelectHouseCState::selectedHouseId.name))
        bundle.getLong(SelectHouseCState::selectedHouseId.name)
    else null,
    searchText = bundle.getString(SelectHouseCState::searchText.name)!!
)
