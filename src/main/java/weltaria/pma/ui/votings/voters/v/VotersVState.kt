/*
 * Models what the voters screen shows: loading, a failure described by FailureVState, or a loaded
 * list of voters with ready-made texts.
 */
package weltaria.pma.ui.votings.voters.v

import ic.struct.list.List
import weltaria.pma.ui.common.failure.v.FailureVState

sealed class VotersVState {

	object Loading : VotersVState()

	data class Failure(val failure: FailureVState) : VotersVState()

	data class Loaded(val voters: List<Voter>) : VotersVState()

	/**
	 * One voter row; either property text may be null independently.
	 */
	data class Voter(
		val voterId: Long,
		val nameText: String,
		val descriptionText: String,
		val propertyFractionText: String?,
		val propertyAreaText: String?,
		val isRegistered: Boolean
	)

}
