/*
 * Turns the loaded voting details and question into the view's Loaded state. Image URLs and
 * documents are mapped to view states. The voting status picks both the Loaded variant and the
 * generator that builds its projects. thisVotingDetails and thisQuestion must be set before this
 * runs, or !! throws.
 */
package weltaria.pma.ui.votings.question.c.impl

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.system.funs.currentEpochTimeMs
import ic.util.locale.currentLocale
import ic.util.text.time.formatTime
import ic.util.time.Time

import weltaria.pma.model.votings.Voting
import weltaria.pma.ui.common.v.ImageVState
import weltaria.pma.ui.votings.common.v.VotingDocumentVState
import weltaria.pma.ui.votings.question.c.VotingQuestionC
import weltaria.pma.ui.votings.question.v.VotingQuestionVState

internal fun VotingQuestionC.applyLoadedVState() {
	val timeNow = Time(currentEpochTimeMs)
	val votingDetails = thisVotingDetails!!
	val question = thisQuestion!!
	val imagesUrls = question.imagesUrls
	// With no image URLs the view gets null rather than an empty list; documents are treated the
	// same way below.
	val imagesVStateList: List<ImageVState>? = if (imagesUrls.length == 0L) null else {
		val list = DefaultEditableList<ImageVState>()
		for (index in 0L until imagesUrls.length) {
			// Ids start at 1, so the URL at index 0 gets id 1 and the third URL gets id 3.
			list.add(
				ImageVState.ByUrl(
					imageUrl = imagesUrls.get(index),
					id = (index + 1L),
				)
			)
		}
		list
	}
	val documents = question.documents
	val documentsList: List<VotingDocumentVState>? = if (documents.length == 0L) null else {
		val list = DefaultEditableList<VotingDocumentVState>()
		for (index in 0L until documents.length) {
			val document = documents.get(index)
			// The date is formatted as day, short month and four-digit year in the current locale,
			// and the yr string follows after a space.
			list.add(
				VotingDocumentVState(
					documentId = document.id,
					nameText = document.name,
					dateText = "${
						document.date.formatTime(
							pattern = "dd MMM yyyy",
							locale = currentLocale,
							false
						)
					} ${thisResources.str.yr}",
				)
			)
		}
		list
	}
	// Canceled, Archive and Finished all share the Finished variant and its result statistics.
	// Every variant gets the same title, number, images and documents.
	v.state = when (votingDetails.voting.status) {
		Voting.Status.Upcoming -> VotingQuestionVState.Loaded.Upcoming(
			titleText = question.title,
			numberText = question.number,
			images = imagesVStateList,
			documents = documentsList,
			projects = generateUpcomingProjectsVState(),
		)

		Voting.Status.Current -> VotingQuestionVState.Loaded.Current(
			titleText = question.title,
			numberText = question.number,
			images = imagesVStateList,
			documents = documentsList,
			projects = generateCurrentProjectsVState(),
		)

		Voting.Status.Counting -> VotingQuestionVState.Loaded.Counting(
			titleText = question.title,
			numberText = question.number,
			images = imagesVStateList,
			documents = documentsList,
			projects = generateCountingProjectsVState(),
		)

		Voting.Status.Canceled,
		Voting.Status.Archive,
		Voting.Status.Finished -> VotingQuestionVState.Loaded.Finished(
			titleText = question.title,
			numberText = question.number,
			images = imagesVStateList,
			documents = documentsList,
			projects = generateFinishedProjectsVState(),
		)
	}
}
