/*
 * Profile view contract: a readable, replaceable ProfileVState plus a logout confirmation alert.
 */
package weltaria.pma.ui.profile.v

import ic.ifaces.stateful.SetState

internal interface ProfileV : SetState<ProfileVState> {

    fun showConfirmLogoutAlert()

}
