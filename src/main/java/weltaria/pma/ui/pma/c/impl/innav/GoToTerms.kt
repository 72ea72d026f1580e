/*
 * Switches PmaC to the Terms state, passing the current state along.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goToTerms() {
	setState(PmaCState.Terms(state), Unit)
}
