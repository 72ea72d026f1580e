/*
 * Loads the votings list in the background and turns the outcome into a view state. Loading is
 * shown first. A successful fetch stores the votings on the UI thread before applying the loaded
 * state. NotAuthorizedException leads to logout and a return to auth, and the other failures each
 * map to their own Failure state.
 */
package weltaria.pma.ui.votings.c.impl

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.design.task.scope.ext.doInBackground
import ic.design.task.scope.ext.doInUiThread
import ic.util.log.logW
import weltaria.pma.io.auth.logout.logout
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.votings.c.VotingsC
import weltaria.pma.ui.votings.v.VotingsVState

internal fun VotingsC.load() {

    v.state = VotingsVState.Loading

    // The API is read on the calling thread before the background block starts, so the background
    // work uses this captured reference.
    val votingsApi = thisVotingsApi

    doInBackground {
        try {
            val votings = votingsApi.getVotings()
            doInUiThread {
                thisVotings = votings
                applyLoadedVState()
            }
        } catch (_: NotAuthorizedException) {
            // Logout runs before callGoToAuth, and both run on the UI thread.
            doInUiThread {
                logout()
                callGoToAuth()
            }
        } catch (_: IoException) {
            doInUiThread {
                v.state = VotingsVState.Failure(
                    failure = FailureVState.Connection
                )
            }
        } catch (error: MessageException) {
            doInUiThread {
                v.state = VotingsVState.Failure(
                    failure = FailureVState.Message(
                        message = error.message
                    )
                )
            }
        } catch (error: Exception) {
            // Exceptions not caught by the more specific clauses above are logged as a warning
            // before the generic Unknown failure is shown.
            logW("Uncaught") { error }
            doInUiThread {
                v.state = VotingsVState.Failure(
                    failure = FailureVState.Unknown
                )
            }
        }
    }
}
