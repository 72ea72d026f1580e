/*
 * Models every state of a single voting screen as a closed hierarchy: loading, failure, or one of
 * four loaded variants chosen by the voting's phase. The Loaded variants share header, question,
 * document and protocol-button fields through abstract properties, and each adds only its
 * phase-specific extras. Finished and Upcoming narrow the status type, and Counting fixes the
 * status itself.
 */
package weltaria.pma.ui.votings.voting.v

import ic.struct.list.List
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.votings.common.v.VotingDocumentVState
import weltaria.pma.ui.votings.common.v.VotingStatusVState

/**
 * Because the class is sealed, a `when` over it covers every case once it handles Loading, Failure
 * and each Loaded subclass.
 */
sealed class VotingVState {

	object Loading : VotingVState()

	data class Failure(val failure: FailureVState) : VotingVState()

	sealed class Loaded : VotingVState() {
		/**
		 * Only Current carries the signing flag and the vote button.
		 */
		data class Current(
			override val titleText: String,
			override val companyNameText: String,
			override val companyDescriptionText: String,
			override val dateText: String,
			override val locationText: String,
			override val status: VotingStatusVState,
			override val questions: List<Question>,
			override val documents: List<VotingDocumentVState>?,
			override val protocolButtonState: ButtonVState?,
			val isSigned: Boolean,
			val voteButtonState: ButtonVState?
		) : Loaded()
		/**
		 * Narrowing status to VotingStatusVState.Finished means this variant cannot hold any other
		 * status.
		 */
		data class Finished(
			override val titleText: String,
			override val companyNameText: String,
			override val companyDescriptionText: String,
			override val dateText: String,
			override val locationText: String,
			override val status: VotingStatusVState.Finished,
			override val questions: List<Question>,
			override val documents: List<VotingDocumentVState>?,
			override val protocolButtonState: ButtonVState?
		) : Loaded()
		/**
		 * Upcoming narrows status the same way and adds an optional registerText.
		 */
		data class Upcoming(
			override val titleText: String,
			override val companyNameText: String,
			override val companyDescriptionText: String,
			override val dateText: String,
			override val locationText: String,
			override val status: VotingStatusVState.Upcoming,
			override val questions: List<Question>,
			override val documents: List<VotingDocumentVState>?,
			override val protocolButtonState: ButtonVState?,
			val registerText: String?
		) : Loaded()
		data class Counting(
			override val titleText: String,
			override val companyNameText: String,
			override val companyDescriptionText: String,
			override val dateText: String,
			override val locationText: String,
			override val questions: List<Question>,
			override val documents: List<VotingDocumentVState>?,
			override val protocolButtonState: ButtonVState?
		) : Loaded() {
			// Status is not a constructor parameter, so it is left out of the generated equals,
			// hashCode and copy.
			override val status
				get() = VotingStatusVState.Counting
		}

		abstract val titleText: String
		abstract val companyNameText: String
		abstract val companyDescriptionText: String
		abstract val dateText: String
		abstract val locationText: String
		/**
		 * Subclasses may override with a narrower subtype, as Finished and Upcoming do.
		 */
		abstract val status: VotingStatusVState
		abstract val questions: List<Question>
		abstract val documents: List<VotingDocumentVState>?
		abstract val protocolButtonState: ButtonVState?
	}

	data class Question(
		val questionId: Long,
		val titleText: String,
		val numberText: String?,
		val status: Status?
	) {
		sealed class Status {
			data object VotedButNotSigned : Status()
			data object VotedAndSigned : Status()
			data object NotVoted : Status()
			/**
			 * For example, votedProjectsCount 2 with totalProjectsCount 5 describes two of five
			 * projects voted.
			 */
			data class PartiallyVoted(
				val votedProjectsCount: Int,
				val totalProjectsCount: Int
			) : Status()
		}
	}
}
