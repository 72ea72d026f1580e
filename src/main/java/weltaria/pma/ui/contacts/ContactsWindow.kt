/*
 * Window for the contacts screen. Opening it calls load(), its view comes from ContactsScreen, and
 * every change to viewState redraws all views. contactsGroups holds the groups that click handlers
 * look up by id, and closing the window clears them.
 */
package weltaria.pma.ui.contacts

import ic.gui.view.View
import ic.gui.window.Window
import ic.struct.list.List

import weltaria.pma.features.PmaFeatures
import weltaria.pma.io.contacts.ContactsApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.contacts.ContactsGroup
import weltaria.pma.ui.common.window.PmaWindow
import weltaria.pma.ui.contacts.impl.load
import weltaria.pma.ui.contacts.view.ContactsScreen
import weltaria.pma.ui.contacts.view.ViewState
import weltaria.pma.ui.res.PmaGuiResources

class ContactsWindow internal constructor(
    override val resources: PmaGuiResources,
    internal val features: PmaFeatures,
    internal val profileApi: ProfileApi,
    internal val contactsApi: ContactsApi,
) : PmaWindow() {

    /**
     * Every assignment stores the value first and then calls updateAllViews, so the views never
     * render a stale state. The initial value is Loading.
     */
    internal var viewState: ViewState = ViewState.Loading
        set(value) {
            field = value
            updateAllViews()
        }

    /**
     * Null until groups are stored and again after onClose. onClickContact needs it non-null.
     */
    internal var contactsGroups: List<ContactsGroup>? = null

    override fun initView(): View {
        return ContactsScreen()
    }

    override fun onOpen() {
        load()
    }

    internal fun goToAuth() {
        close()
    }

    override fun onClose(reason: Window.CloseReason) {
        contactsGroups = null
    }

}
