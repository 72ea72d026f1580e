/*
 * Gives the ResidentsC address as its description text.
 */
package weltaria.pma.ui.residents.c.impl

import weltaria.pma.ui.residents.c.ResidentsC

fun ResidentsC.getAddressString(): String {
    return address.description
}
