/*
 * Marks whether a signature registers for a voting or casts the vote.
 */
package weltaria.pma.model.votings

sealed class NowSigning {
    data class RegistrationForVoting(val votingId: Long) : NowSigning()
    data class Voting(val votingId: Long)                : NowSigning()
}
