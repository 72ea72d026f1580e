package weltaria.pma.ui.votings.voting.c.impl

import ic.struct.list.editable.default_.DefaultEditableList
import ic.system.funs.currentEpochTimeMs
import ic.util.locale.currentLocale
import ic.util.text.time.formatTime
import ic.util.time.Time

import weltaria.pma.model.votings.Voting
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.votings.common.impl.formatDuration
import weltaria.pma.ui.votings.common.v.VotingDocumentVState
import weltaria.pma.ui.votings.common.v.VotingStatusVState
import weltaria.pma.ui.votings.voting.c.VotingC
import weltaria.pma.ui.votings.voting.v.VotingVState

internal fun VotingC.applyLoadedVState() {
	// Needs thisVoting to be set, and a null value throws here.
	val thisVoting = thisVoting!!
	val now = Time(currentEpochTimeMs)
	// Built once and reused by all four status branches.
	val date = "${
		thisVoting.voting.startTime
			.formatTime("dd.MM.yyyy", currentLocale, false)
	} ${
		thisResources.str.yr
	} / ${
		thisVoting.voting.startTime
			.formatTime("HH:mm", currentLocale, false)
	}"
	// Zero documents yield null instead of an empty list.
	val attachments = thisVoting.documents.let { documents ->
		if (documents.length == 0L) null else {
			DefaultEditableList<VotingDocumentVState>().apply {
				for (i in 0L until documents.length) {
					documents.get(i).run { add(VotingDocumentVState(
						documentId = id,
						nameText = name,
						dateText = "${
							this.date.formatTime("dd MMM yyyy", currentLocale, false)
						} ${thisResources.str.yr}"
					)) }
				}
			}
		}
	}
	v.state = when (thisVoting.voting.status) {
		// registerDocumentTitle is passed only while isRegistered is false.
		Voting.Status.Upcoming -> VotingVState.Loaded.Upcoming(
			titleText = thisVoting.voting.title,
			status = VotingStatusVState.Upcoming(
				timerText = formatDuration(thisResources,
					thisVoting.voting.startTime - now
				)
			),
			questions = DefaultEditableList<VotingVState.Question>().apply {
				// The Upcoming, Counting and Finished views list questions without a voting
				// status.
				for (i in 0L until thisVoting.questions.length) {
					thisVoting.questions.get(i).run { add(VotingVState.Question(
						questionId = id,
						titleText = title,
						numberText = number,
						status = null
					)) }
				}
			},
			dateText = date,
			locationText = thisVoting.locationText,
			documents = attachments,
			companyNameText = thisVoting.companyName,
			companyDescriptionText = thisVoting.companyDescription,
			protocolButtonState = if (thisVoting.protocol == null) {
				null
			} else {
				ButtonVState.Active
			},
			registerText = thisVoting.takeIf { voting ->
				!voting.isRegistered
			}?.registerDocumentTitle
		)
		Voting.Status.Current -> VotingVState.Loaded.Current(
			titleText = thisVoting.voting.title,
			status = VotingStatusVState.Current(
				timerText = formatDuration(thisResources,
					thisVoting.voting.endTime - now
				)
			),
			questions = DefaultEditableList<VotingVState.Question>().apply {
				for (i in 0L until thisVoting.questions.length) {
					thisVoting.questions.get(i).run { add(VotingVState.Question(
						questionId = id,
						titleText = title,
						numberText = number,
						status = when {
							// Once the voting is signed, every question shows VotedAndSigned
							// whatever its decisions are.
							thisVoting.isSigned -> VotingVState.Question.Status.VotedAndSigned
							else -> projects.run {
								// Counts the projects that have a decision, so 2 of 5 gives
								// PartiallyVoted(2, 5). A question with no projects gets NotVoted
								// because that check comes first.
								var votedAmount = 0L
								for (j in 0L until length) {
									if (get(j).myDecision != null) votedAmount++
								}
								when {
									votedAmount == 0L -> VotingVState.Question.Status.NotVoted
									votedAmount == length -> VotingVState.Question.Status.VotedButNotSigned
									else -> VotingVState.Question.Status.PartiallyVoted(
										votedProjectsCount = votedAmount.toInt(),
										totalProjectsCount = count.toInt()
									)
								}
							}
						}
					)) }
				}
			},
			dateText = date,
			locationText = thisVoting.locationText,
			documents = attachments,
			companyNameText = thisVoting.companyName,
			companyDescriptionText = thisVoting.companyDescription,
			isSigned = thisVoting.isSigned,
			protocolButtonState = if (thisVoting.protocol == null) {
				null
			} else {
				ButtonVState.Active
			},
			voteButtonState = run {
				// Order matters. A signed voting stays Inactive even with a pending document task,
				// and Waiting skips the decision check.
				when {
					thisVoting.isSigned -> ButtonVState.Inactive
					preparingDocumentTask != null -> ButtonVState.Waiting
					else -> {
						// Active only when every project of every question has a decision. No
						// questions or no projects also gives Active.
						var hasUndecidedProject = false
						for (i in 0L until thisVoting.questions.length) {
							val projects = thisVoting.questions.get(i).projects
							for (j in 0L until projects.length) {
								if (projects.get(j).myDecision == null) hasUndecidedProject = true
							}
						}
						if (hasUndecidedProject) ButtonVState.Inactive else ButtonVState.Active
					}
				}
			}
		)
		Voting.Status.Counting -> VotingVState.Loaded.Counting(
			titleText = thisVoting.voting.title,
			questions = DefaultEditableList<VotingVState.Question>().apply {
				for (i in 0L until thisVoting.questions.length) {
					thisVoting.questions.get(i).run { add(VotingVState.Question(
						questionId = id,
						titleText = title,
						numberText = number,
						status = null
					)) }
				}
			},
			dateText = date,
			locationText = thisVoting.locationText,
			documents = attachments,
			companyNameText = thisVoting.companyName,
			companyDescriptionText = thisVoting.companyDescription,
			protocolButtonState = if (thisVoting.protocol == null) {
				null
			} else {
				ButtonVState.Active
			}
		)
		// These three statuses share the Finished view, dated by endTime.
		Voting.Status.Finished, Voting.Status.Archive, Voting.Status.Canceled -> VotingVState.Loaded.Finished(
			titleText = thisVoting.voting.title,
			status = VotingStatusVState.Finished(
				finishDateText = thisVoting.voting.endTime.formatTime("d MMMM yyyy", currentLocale, false)
			),
			questions = DefaultEditableList<VotingVState.Question>().apply {
				for (i in 0L until thisVoting.questions.length) {
					thisVoting.questions.get(i).run { add(VotingVState.Question(
						questionId = id,
						titleText = title,
						numberText = number,
						status = null
					)) }
				}
			},
			dateText = date,
			locationText = thisVoting.locationText,
			documents = attachments,
			companyNameText = thisVoting.companyName,
			companyDescriptionText = thisVoting.companyDescription,
			protocolButtonState = if (thisVoting.protocol == null) {
				null
			} else {
				ButtonVState.Active
			}
		)
	}
}
