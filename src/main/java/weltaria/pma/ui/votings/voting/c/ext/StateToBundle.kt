package weltaria.pma.ui.votings.voting.c.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle

import weltaria.pma.ui.votings.voting.c.VotingCState

fun VotingCState.toBundle() = Bundle(
	"votingId" to votingId
)

/**
 * A bundle lacking "votingId" fails the !! with a NullPointerException.
 */
fun VotingCState.Companion.fromBundle(
	bundle: Bundle
) = VotingCState(
	votingId = (if (bundle.containsKey("votingId")) bundle.getLong("votingId") else null)!!
)
