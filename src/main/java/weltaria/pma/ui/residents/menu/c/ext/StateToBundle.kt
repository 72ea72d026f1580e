/*
 * Converts the menu state to and from an Android Bundle, nesting the resident's own bundle under
 * the "resident" key.
 */
package weltaria.pma.ui.residents.menu.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import weltaria.pma.model.residents.Resident
import weltaria.pma.model.residents.ext.fromBundle
import weltaria.pma.model.residents.ext.toBundle
import weltaria.pma.ui.residents.menu.c.ResidentMenuCState

internal fun ResidentMenuCState.toBundle() = Bundle(
	
	"resident" to resident.toBundle(),
	
)


internal fun ResidentMenuCState.Companion.fromBundle(bundle: Bundle) = ResidentMenuCState(
	
	resident = Resident.fromBundle(bundle.getBundle("resident")!!),
	
)
