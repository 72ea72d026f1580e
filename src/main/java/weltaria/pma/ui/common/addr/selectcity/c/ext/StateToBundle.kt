/*
 * Saves a SelectCityCState's district id, selected city id and search text into a Bundle under
 * fixed keys, and rebuilds the state from such a Bundle.
 */
package weltaria.pma.ui.common.addr.selectcity.c.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle

import weltaria.pma.ui.common.addr.selectcity.c.SelectCityCState

internal fun SelectCityCState.toBundle() = Bundle(
	"districtId" to this.districtId,
	"selectedCityId" to this.selectedCityId,
	"searchText" to this.searchText,
)

/**
 * A missing districtId or searchText throws, while selectedCityId may be absent.
 */
internal fun SelectCityCState.Companion.fromBundle(bundle: Bundle) = SelectCityCState(
	districtId = (if (bundle.containsKey("districtId")) { bundle.getLong("districtId") } else null)!!,
	selectedCityId = if (bundle.containsKey("selectedCityId")) { bundle.getLong("selectedCityId") } else null,
	searchText = bundle.getString("searchText")!!,
)
