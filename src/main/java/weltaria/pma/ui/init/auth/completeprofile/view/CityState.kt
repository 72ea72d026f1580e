/*
 * Re-reads the shared state on every call and casts it to City, throwing if another step is
 * current.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState

class CityState(
    private val getState: () -> CompleteProfileVState
) : () -> CompleteProfileVState.City {
    override operator fun invoke() = getState() as CompleteProfileVState.City
}
