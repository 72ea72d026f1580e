/*
 * Builds a VotingC whose every abstract member forwards to a lambda given here, so the caller
 * supplies resources, the API and navigation without subclassing. Each lambda is invoked anew on
 * every access or call rather than having its result captured once.
 */
package weltaria.pma.ui.votings.voting.c

import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.ui.documents.document.SignMode
import weltaria.pma.ui.res.PmaGuiResources

fun VotingC(
	getResources: () -> PmaGuiResources,
	getVotingsApi: () -> VotingsApi,
	goToAuth: () -> Unit,
	goBack: () -> Unit,
	goToUrl: (String) -> Unit,
	goToQuestion: (votingId: Long, questionId: Long) -> Unit,
	goToVoters: (votingId: Long) -> Unit,
	goToDocument: (title: String, pdfUrl: String, signMode: SignMode?) -> Unit
): VotingC = object : VotingC() {
	// Both getters call their provider on every read, so later reads see whatever the provider
	// returns then.
	override val resources get() = getResources.invoke()
	override val votingsApi get() = getVotingsApi.invoke()
	override fun goToAuth() = goToAuth.invoke()
	override fun goBack() = goBack.invoke()
	override fun goToUrl(url: String) = goToUrl.invoke(url)
	override fun goToQuestion(votingId: Long, questionId: Long) = goToQuestion.invoke(votingId, questionId)
	override fun goToVoters(votingId: Long) = goToVoters.invoke(votingId)
	override fun goToDocument(title: String, pdfUrl: String, signMode: SignMode?) =
		goToDocument.invoke(title, pdfUrl, signMode)
}
