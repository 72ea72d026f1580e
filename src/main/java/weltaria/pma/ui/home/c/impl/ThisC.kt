/*
 * Exposes the controller itself as a property that returns the receiver unchanged.
 */
package weltaria.pma.ui.home.c.impl

import weltaria.pma.ui.home.c.HomeC

internal val HomeC.thisC: HomeC get() = this
