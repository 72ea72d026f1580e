/*
 * Re-reads the shared state on every call and casts it to PersonalInfo, throwing if another step
 * is current.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState

class PersonalInfoState(
    private val getState: () -> CompleteProfileVState
) : () -> CompleteProfileVState.PersonalInfo {
    override operator fun invoke() = getState() as CompleteProfileVState.PersonalInfo
}
