/*
 * Holds the resident the menu controller works on; its empty companion anchors fromBundle.
 */
package weltaria.pma.ui.residents.menu.c

import weltaria.pma.model.residents.Resident

data class ResidentMenuCState(

	val resident: Resident,

) {

	companion object

}
