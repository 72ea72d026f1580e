/*
 * Cancels any pending submission and clears submitTask, so that submit can run again.
 */
package weltaria.pma.ui.requests.create.c.impl

import weltaria.pma.ui.requests.create.c.CreateRequestC

internal fun CreateRequestC
. reset() {
	submitTask?.cancel()
	submitTask = null
}
