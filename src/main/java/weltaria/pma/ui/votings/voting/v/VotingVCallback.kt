/*
 * Listener for voting screen clicks; question and document clicks pass the clicked item's id.
 */
package weltaria.pma.ui.votings.voting.v

interface VotingVCallback {

	fun notifyClickBack()

	fun notifyClickRegister()

	fun notifyClickProtocol()

	fun notifyClickQuestion (questionId: Long)

	fun notifyClickVoters()

	fun notifyClickVote()

	fun notifyClickLocation()

	fun notifyClickDocument (documentId: Long)

}
