/*
 * Re-reads the shared state on every call and casts it to Address, throwing if another step is
 * current.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState

class AddressState(
    private val getState: () -> CompleteProfileVState
) : () -> CompleteProfileVState.Address {
    override operator fun invoke() = getState() as CompleteProfileVState.Address
}
