/*
 * Exposes the receiver itself as thisC, an explicit handle on ResidentsC.
 */
package weltaria.pma.ui.residents.c.impl

import weltaria.pma.ui.residents.c.ResidentsC

val ResidentsC.thisC: ResidentsC get() = this
