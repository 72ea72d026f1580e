/*
 * Password change navigation entry point on PmaC, taking no arguments.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.pma.c.PmaC

internal fun PmaC.goToChangePassword() {

}
