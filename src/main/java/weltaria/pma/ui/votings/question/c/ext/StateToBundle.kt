/*
 * Converts the state to and from an Android Bundle under the keys votingId and questionId, which
 * must match in both functions.
 */
package weltaria.pma.ui.votings.question.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle

import weltaria.pma.ui.votings.question.c.VotingQuestionCState

fun VotingQuestionCState.toBundle() = Bundle(
	"votingId" to votingId,
	"questionId" to questionId
)

fun VotingQuestionCState.Companion.fromBundle(bundle: Bundle) = VotingQuestionCState(
	votingId = (if (bundle.containsKey("votingId")) bundle.getLong("votingId") else null)!!,
	questionId = (if (bundle.containsKey("questionId")) bundle.getLong("questionId") else null)!!
)
