/*
 * Controls one voting's screen: setting state stores the voting id and starts loading, and view
 * callbacks turn clicks into navigation through abstract hooks a subclass supplies. Loaded details
 * sit in thisVoting, which click handlers dereference with !!, so they expect loading to have
 * filled it first. onClose cancels both tasks and clears the id and details, after which reading
 * state throws.
 */
package weltaria.pma.ui.votings.voting.c

import ic.struct.collection.ext.reduce.find.find
import ic.base.throwables.NotExistsException
import ic.design.task.Task
import ic.ifaces.state.HasSettableState
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.model.votings.VotingDetails
import weltaria.pma.ui.common.c.BaseController
import weltaria.pma.ui.documents.document.SignMode
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.voting.c.impl.load
import weltaria.pma.ui.votings.voting.c.impl.onClickVote
import weltaria.pma.ui.votings.voting.v.VotingV
import weltaria.pma.ui.votings.voting.v.VotingVCallback

abstract class VotingC : BaseController<VotingV>(), HasSettableState<VotingCState>, VotingVCallback {

	protected abstract val resources: PmaGuiResources
	protected abstract val votingsApi: VotingsApi
	protected abstract fun goToAuth()
	protected abstract fun goBack()
	protected abstract fun goToUrl(url: String)
	protected abstract fun goToQuestion(votingId: Long, questionId: Long)
	protected abstract fun goToVoters(votingId: Long)
	abstract fun goToDocument(
		title: String,
		pdfUrl: String,
		signMode: SignMode?
	)

	/**
	 * Internal wrappers let same-module code outside a subclass reach these protected members.
	 */
	internal val thisResources get() = resources
	internal val thisVotingsApi get() = votingsApi
	internal fun callGoToAuth() = goToAuth()
	/**
	 * The getter rebuilds the state from votingId!!, so reading it before any set or after onClose
	 * throws NullPointerException.
	 */
	override var state: VotingCState
		get() = VotingCState(votingId!!)
		set(value) {
			// The id is stored before load() runs, so loading sees the new voting.
			votingId = value.votingId
			load()
		}

	internal var loadTask: Task? = null
	internal var preparingDocumentTask: Task? = null
	internal var thisVoting: VotingDetails? = null
	internal var votingId: Long? = null

	override fun onClose() {
		loadTask?.cancel()
		loadTask = null
		preparingDocumentTask?.cancel()
		preparingDocumentTask = null
		votingId = null
		thisVoting = null
	}

	override fun notifyClickBack() {
		goBack()
	}

	override fun notifyClickLocation() {
		// A voting without a location URL makes this click do nothing.
		goToUrl(thisVoting!!.locationUrl ?: return)
	}

	override fun notifyClickQuestion(questionId: Long) {
		val questions = thisVoting!!.questions
		// The question has to belong to the current voting
		try {
			questions.find { question -> question.id == questionId } ?: throw NotExistsException
		} catch (_: NotExistsException) {
			// An id missing from the loaded questions ends in a RuntimeException instead of
			// navigation.
			throw RuntimeException()
		}
		goToQuestion(
			votingId = votingId!!,
			questionId = questionId
		)
	}

	override fun notifyClickProtocol() {
		// Clicking the protocol expects the loaded voting to have one; it opens with no sign mode.
		val protocol = thisVoting!!.protocol!!
		goToDocument(protocol.name, protocol.pdfUrl, null)
	}

	override fun notifyClickVoters() {
		goToVoters(votingId!!)
	}

	override fun notifyClickDocument(documentId: Long) {
		val documents = thisVoting!!.documents
		val document = try {
			documents.find { document ->
				document.id == documentId
			} ?: throw NotExistsException
		} catch (_: NotExistsException) {
			throw RuntimeException()
		}
		goToDocument(
			title = document.name,
			pdfUrl = document.pdfUrl,
			signMode = null
		)
	}

	override fun notifyClickVote() {
		onClickVote()
	}

	override fun notifyClickRegister() {
		// Registration opens the voting's register PDF, titled by the voting, in
		// VotingRegistration sign mode for the current id.
		thisVoting!!.let { voting ->
			goToDocument(
				title = voting.voting.title,
				pdfUrl = voting.registerDocumentPdfUrl,
				signMode = SignMode.VotingRegistration(votingId = votingId!!)
			)
		}
	}

}
