/*
 * Converts a SelectStreetCState to and from a Bundle under three string keys, so both functions
 * must use the same keys.
 */
package weltaria.pma.ui.common.addr.selectstreet.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import weltaria.pma.ui.common.addr.selectstreet.c.SelectStreetCState

fun SelectStreetCState.toBundle() = Bundle(
	"cityId" to cityId,
	"selectedStreetId" to selectedStreetId,
	"searchText" to searchText
)

/**
 * cityId and searchText must be present or the !! throws, while a missing selectedStreetId becomes
 * null.
 */
fun SelectStreetCState.Companion.fromBundle(bundle: Bundle) = SelectStreetCState(
	cityId = (if (bundle.containsKey("cityId")) bundle.getLong("cityId") else null)!!,
	selectedStreetId = if (bundle.containsKey("selectedStreetId")) bundle.getLong("selectedStreetId") else null,
	searchText = bundle.getString("searchText")!!
)
