/*
 * Signing context for a document window, each variant carrying a voting id.
 */
package weltaria.pma.ui.documents.document

sealed class SignMode {

    data class Voting constructor (val votingId: Long) : SignMode()

    data class VotingRegistration constructor (val votingId: Long) : SignMode()

}
