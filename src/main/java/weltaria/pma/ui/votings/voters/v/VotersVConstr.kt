/*
 * Builds a VotersV that keeps no state itself: reading or assigning state calls the two given
 * functions.
 */
package weltaria.pma.ui.votings.voters.v

fun VotersV(
	getState: () -> VotersVState,
	setState: (VotersVState) -> Unit
) : VotersV = object : VotersV {

	override var state: VotersVState
		get() = getState()
		set(value) = setState(value)

}
