/*
 * Controller for a resident's menu screen. It holds the resident given through setState, mirrors
 * that resident's house-access flag, and pushes both to the view through applyVState. View
 * callbacks either call navigation hooks that subclasses implement or run residents API requests
 * in the background, and each outcome is handled back on the UI thread. The house-access toggle
 * changes the view first and is only written into the resident once the server accepts it.
 */
package weltaria.pma.ui.residents.menu.c

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.design.task.scope.ext.doInBackground
import ic.design.task.scope.ext.doInUiThread
import ic.ifaces.stateful.SetState
import ic.util.log.logWarning
import weltaria.pma.io.residents.ResidentsApi
import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.common.c.BaseController
import weltaria.pma.ui.residents.menu.c.impl.applyVState
import weltaria.pma.ui.residents.menu.v.ResidentMenuV
import weltaria.pma.ui.residents.menu.v.ResidentMenuVCallback

abstract class ResidentMenuC
: BaseController<ResidentMenuV>(),
    SetState<ResidentMenuCState>,
    ResidentMenuVCallback {



    // Must be set through setState before state or any click handler is used, or the lateinit
    // access throws.
    internal lateinit var resident: Resident

    // Kept apart from resident so the checkbox can show a pending value while the resident still
    // holds the last confirmed one.
    internal var hasHouseAccess: Boolean = false

    override fun setState(state: ResidentMenuCState) {
        resident = state.resident
        hasHouseAccess = state.resident.hasHouseAccess
        applyVState()
    }

    // Built only from resident, so an unconfirmed toggle in hasHouseAccess is not part of the
    // saved state.
    override val state get() = ResidentMenuCState(resident)

    override fun notifyClickBack() = goBack()

    override fun notifyClickDeleteResident() = v.showConfirmDeleteResidentAlert(resident.name)

    fun notifyConfirmDeleteResident() = goBackAndDeleteResident(residentId = resident.id)

    override fun notifyClickEditResident() = goToSelectResidentType(resident = resident)

    override fun notifyClickHouseAccessCheckbox() {

        val residentsApi = residentsApi

        // Both the API and the resident are captured at click time, so the background block is
        // unaffected if setState replaces the fields meanwhile.
        val resident = resident

        val oldValue = hasHouseAccess
        // For example, an unchecked box (false) sends a request for true.
        val newValue = !oldValue

        // The checkbox is updated at once and reverted if the request fails
        hasHouseAccess = newValue

        applyVState()

        doInBackground {

            try {

                residentsApi.setHasHouseAccess(residentId = resident.id, hasHouseAccess = newValue)

                // The saved state and the edit screen take the flag from the resident.
                doInUiThread {
                    this@ResidentMenuC.resident = resident.copy(hasHouseAccess = newValue)
                }

            } catch (e: NotAuthorizedException) {

                // On an auth failure the flag is not reverted before goToAuth.
                doInUiThread {
                    goToAuth()
                }

            } catch (ignored: IoException) {

                doInUiThread {
                    hasHouseAccess = oldValue
                    applyVState()
                    v.showConnectionErrorToast()
                }

            } catch (e: Exception) {

                // Any other failure is logged, then reverted like a connection error but with the
                // unknown-error toast.
                logWarning("Uncaught") { e }

                doInUiThread {
                    hasHouseAccess = oldValue
                    applyVState()
                    v.showUnknownErrorToast()
                }
            }
        }
    }

    override fun notifyClickInviteAgain() {

        // Captured at click time for the same reason as in notifyClickHouseAccessCheckbox.
        val residentsApi = residentsApi

        val resident = resident

        doInBackground {

            try {

                residentsApi.sendInviteAgain(residentId = resident.id)

                doInUiThread {
                    v.showResidentInviteSentToast()
                }

            } catch (e: NotAuthorizedException) {

                doInUiThread {
                    goToAuth()
                }

            } catch (ignored: IoException) {

                doInUiThread {
                    v.showConnectionErrorToast()
                }

            } catch (e: Exception) {

                logWarning("Uncaught") { e }

                doInUiThread {
                    v.showUnknownErrorToast()
                }
            }
        }
    }



    // Read on the calling thread when a click arrives, before any background work starts.
    protected abstract val residentsApi: ResidentsApi

    protected abstract fun goBack()

    protected abstract fun goBackAndDeleteResident(residentId: Long)

    protected abstract fun goToAuth()

    protected abstract fun goToSelectResidentType(resident: Resident)

}
