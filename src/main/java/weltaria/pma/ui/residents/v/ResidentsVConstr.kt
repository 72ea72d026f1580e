/*
 * Adapts a getter and setter into a ResidentsV; state is read from getState on each access, never
 * cached.
 */
package weltaria.pma.ui.residents.v

fun ResidentsV(
    getState: () -> ResidentsVState,
    setState: (ResidentsVState) -> Unit
): ResidentsV {
    return object: ResidentsV {
        override val state get() = getState()
        override fun setState(state: ResidentsVState) {
            setState(state)
        }
    }
}
