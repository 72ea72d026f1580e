/*
 * Builds a VotingsV whose state property sends every read and write to the given lambdas.
 */
package weltaria.pma.ui.votings.v

fun VotingsV(
   getState: () -> VotingsVState,
   setState: (VotingsVState) -> Unit
): VotingsV = object : VotingsV {

   override var state: VotingsVState
      get() = getState()
      set(value) = setState(value)

}
