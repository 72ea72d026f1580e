/*
 * Loads the residents of the controller's address and drives the view through three states. It
 * shows Loading right away, then works in a background task that first deletes any pending
 * resident and then fetches the list. The fetched residents are mapped to row states, and on
 * success both the view and the controller's residents field are updated on the UI thread. Each
 * kind of error becomes a Failure state, except NotAuthorizedException, which goes to
 * callGoToAuth.
 */
package weltaria.pma.ui.residents.c.impl

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.design.task.scope.ext.doInBackground
import ic.design.task.scope.ext.doInUiThread
import ic.ifaces.mutable.Mutable
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.residents.c.ResidentsC
import weltaria.pma.ui.residents.common.v.ResidentTypeVState
import weltaria.pma.ui.residents.v.ResidentsVState

fun ResidentsC.load() {

    // The background block and every failure state use these local copies instead of reading the
    // controller again.
    val residentsApi = thisResidentsApi
    val addressId = address.id
    val addressString = getAddressString()
    // Only an Owner address shows the add button, and the same flag is passed to each row.
    val isAddResidentButtonVisible = address.residentType == Resident.Type.Owner

    v.setState(
        ResidentsVState(
            addressString,
            isAddResidentButtonVisible,
            ResidentsVState.Content.Loading
        ),
        Unit
    )

    // This is read on the calling thread before the task starts, and the check on the UI thread
    // compares against this value.
    val residentIdToDelete = getResidentIdToDelete()

    doInBackground {
        try {

            // A pending deletion is performed before the list is reloaded
            if (residentIdToDelete != null) {
                residentsApi.deleteResident(residentIdToDelete)
            }

            val residents = residentsApi.getResidents(addressId)

            val residentVStates = DefaultEditableList<ResidentsVState.Resident>()
            // Indexes run as Long from 0 to length minus 1, so an empty result gives a Loaded
            // state with no rows.
            for (index in 0L until residents.length) {
                val resident = residents.get(index)
                residentVStates.add(
                    ResidentsVState.Resident(
                        resident.id,
                        resident.avatarImageUrl,
                        resident.name,
                        when (resident.type) {
                            // The when is used as a value with no else branch, so these cases
                            // cover every Resident.Type.
                            Resident.Type.Owner -> ResidentTypeVState.Owner
                            Resident.Type.Member -> ResidentTypeVState.Member
                            Resident.Type.Tenant -> ResidentTypeVState.Tenant
                        },
                        resident.isConfirmed,
                        isAddResidentButtonVisible
                    )
                )
            }

            val newVState = ResidentsVState(
                addressString,
                isAddResidentButtonVisible,
                ResidentsVState.Content.Loaded(residentVStates)
            )

            doInUiThread {
                // Cleared only after both the deletion and the fetch succeed, on the UI thread
                // where load() reads it, and only if no other id was scheduled meanwhile.
                if (this@load.getResidentIdToDelete() == residentIdToDelete) {
                    this@load.setResidentIdToDelete(null)
                }
                // The residents field changes only on success, so after any failure it keeps its
                // earlier value.
                this@load.residents = residents
                v.setState(newVState, Unit)
            }

        } catch (e: NotAuthorizedException) {
            // No view state is set here, so the view stays on Loading.
            doInUiThread {
                callGoToAuth()
            }
        } catch (e: IoException) {
            doInUiThread {
                v.setState(
                    ResidentsVState(
                        addressString,
                        isAddResidentButtonVisible,
                        ResidentsVState.Content.Failure(FailureVState.Connection)
                    ),
                    Unit
                )
            }
        } catch (e: MessageException) {
            doInUiThread {
                v.setState(
                    ResidentsVState(
                        addressString,
                        isAddResidentButtonVisible,
                        ResidentsVState.Content.Failure(FailureVState.Message(e.message))
                    ),
                    Unit
                )
            }
        } catch (e: Exception) {
            val logger = globalLogger
            val level = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                val message = e.message
                // For message "x" this yields a newline, "x", a newline, then the stack trace; a
                // null message drops the middle line.
                val logMessage = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                // The logger's mutex is held around implementLog and released in finally even if
                // logging throws.
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "Uncaught", logMessage)
                } finally {
                    mutex.release()
                }
            }
            // The view falls back to the Unknown failure whether or not Debug logging was enabled.
            doInUiThread {
                v.setState(
                    ResidentsVState(
                        addressString,
                        isAddResidentButtonVisible,
                        ResidentsVState.Content.Failure(FailureVState.Unknown)
                    ),
                    Unit
                )
            }
        }
    }
}
