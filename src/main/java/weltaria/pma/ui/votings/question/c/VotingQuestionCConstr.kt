/*
 * Builds a VotingQuestionC from caller-supplied lambdas. The resources and votingsApi properties
 * have no backing value and call their getter lambdas on every read. The navigation actions are
 * the callbacks passed in.
 */
package weltaria.pma.ui.votings.question.c

import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.ui.res.PmaGuiResources

internal fun VotingQuestionC(
	getResources: () -> PmaGuiResources,
	getVotingsApi: () -> VotingsApi,
	goToAuth: () -> Unit,
	goBack: () -> Unit,
	goToDocument: (
		documentTitle: String,
		documentPdfUrl: String,
	) -> Unit,
): VotingQuestionC = object : VotingQuestionC() {

	// Nothing is cached here, so each read may return a different instance if the supplied lambda
	// does.
	override val resources get() = getResources()

	override val votingsApi get() = getVotingsApi()

	override fun goToAuth() = goToAuth()

	override fun goBack() = goBack()

	override fun goToDocument(documentTitle: String, documentPdfUrl: String) {
		goToDocument(documentTitle, documentPdfUrl)
	}

}
