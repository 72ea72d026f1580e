/*
 * Saves a VotersCState into an Android Bundle and restores it, using the single key votingId.
 */
package weltaria.pma.ui.votings.voters.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import weltaria.pma.ui.votings.voters.c.VotersCState

fun VotersCState.toBundle() : Bundle = Bundle(
	"votingId" to votingId
)

fun VotersCState.Companion.fromBundle(bundle: Bundle) : VotersCState {
	val votingId = if (bundle.containsKey("votingId")) bundle.getLong("votingId") else null
	// Restoring needs votingId in the bundle; without it the value is null and the non-null
	// assertion throws.
	return VotersCState(votingId!!)
}
