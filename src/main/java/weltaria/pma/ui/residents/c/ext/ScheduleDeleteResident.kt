/*
 * Marks a resident for deletion by storing its id on the ResidentsC instance.
 */
package weltaria.pma.ui.residents.c.ext

import weltaria.pma.ui.residents.c.ResidentsC

fun ResidentsC.scheduleDeleteResident(residentId: Long) {
    this.setResidentIdToDelete(residentId)
}
