/*
 * Builds a VotersC whose members delegate to the given functions; the resources and API suppliers
 * are called again on every property read.
 */
package weltaria.pma.ui.votings.voters.c

import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.ui.res.PmaResources

fun VotersC(
	getResources		: () -> PmaResources,
	getVotingsApi		: () -> VotingsApi,
	goToAuth			: () -> Unit,
	goBack				: () -> Unit
): VotersC {
	return object : VotersC() {

		override val resources : PmaResources get() = getResources.invoke()

		override val votingsApi : VotingsApi get() = getVotingsApi.invoke()

		override fun goToAuth() = goToAuth.invoke()

		override fun goBack() = goBack.invoke()

	}
}
