/*
 * Builds the content of a resident's menu popup: one profile-like row with the delete icon and the
 * delete-resident title, whose click is passed on to the callback's delete notification.
 */
package weltaria.pma.ui.residents.menu.v.view

import ic.gui.view.View
import weltaria.pma.ui.common.v.view.profilelike.ProfileLikeItem
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.residents.menu.v.ResidentMenuVCallback
import weltaria.pma.ui.residents.menu.v.ResidentMenuVState

fun ResidentMenuPopupContentView(
    res: PmaGuiResources,
    getState: () -> ResidentMenuVState,
    callback: ResidentMenuVCallback
): View {
    return ProfileLikeItem(
        res = res,
        icon = res.ico.delete,
        title = res.str.deleteResident,
        onClick = { callback.notifyClickDeleteResident() }
    )
}
