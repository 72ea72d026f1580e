/*
 * Exposes the controller as thisC, returning the same instance it is called on.
 */
package weltaria.pma.ui.requests.c.impl

import weltaria.pma.ui.requests.c.RequestsC

val RequestsC.thisC: RequestsC get() = this
