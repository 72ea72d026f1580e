/*
 * Builds the home screen's view state from the controller's profile, announcement, article and
 * bills, their running load tasks and their stored failures, then pushes it with subject.setState.
 * Without a profile, the screen shows either loading or an error. With a profile, it assembles a
 * Loaded state in which each section chooses between data, a running task, a failure or an empty
 * result. A non-null task field is read as a load in progress, and cancelAllTasks clears those
 * same fields.
 */
package weltaria.pma.ui.home.c.impl

import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.locale.Locale
import ic.util.text.time.formatTime

import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.announcements.common.v.AnnouncementsItemVState
import weltaria.pma.ui.common.articles.v.ArticlesItemVState
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.home.c.HomeC
import weltaria.pma.ui.home.v.HomeVState

internal fun HomeC.applyVState() {

    profile.also { profile ->

        if (profile == null) {

            // Precondition: when no profile task is running, profileFailure must be set, or the !!
            // throws.
            if (loadProfileTask != null) {

                subject.setState(HomeVState.Loading, Unit)
            }
            else {

                // Only connection failures get their own screen; Message and Unknown both map to
                // UnknownError.
                when (profileFailure!!) {

                    is FailureVState.Connection -> HomeVState.ConnectionError
                    is FailureVState.Message -> HomeVState.UnknownError
                    is FailureVState.Unknown -> HomeVState.UnknownError
                }
                .also { vState -> subject.setState(vState, Unit) }
            }
        }
        else {

            val selectedAddress = profile.getSelectedAddress()

            // Maps the controller's announcement field into a list-item state; it stays null when
            // nothing has loaded.
            val announcement = this@applyVState.announcement?.let { announcement ->

                AnnouncementsItemVState(

                    announcementId = announcement.id,
                    thumbnailImageUrl = announcement.thumbnailImageUrl,
                    titleText = announcement.title,
                    shortDescriptionText = announcement.shortDescription
                )
            }

            // Priority is loaded data, then a running task, then a stored failure, then Empty; for
            // example, a retry in flight while an old failure is still stored shows Waiting.
            val announcementVState: HomeVState.Announcement = { when {

                announcement != null -> HomeVState.Announcement.NonEmpty(announcement)
                loadAnnouncementTask != null -> HomeVState.Announcement.Waiting

                else -> when (val failure = announcementFailure) {

                    null -> HomeVState.Announcement.Empty
                    else -> HomeVState.Announcement.Failure(failure)
                }
            } }.invoke()


            // The date is shown as day plus full month name in the Ukrainian locale, and the
            // comments label is lowercased after the resources pick it by count.
            val article = this@applyVState.article?.let { article ->

                ArticlesItemVState(

                    articleId = article.id,
                    thumbnailImageUrl = article.thumbnailImageUrl,
                    titleText = article.title,
                    shortDescriptionText = article.shortDescription,
                    dateText = article.date.formatTime("dd MMMM", Locale("uk", "UA"), false),
                    likesCountText = article.likesCount.toString(),
                    isLiked = article.isLiked,
                    commentsCountText = article.commentsCount.toString(),
                    commentsText = environment.resources.str.getCommentsText(article.commentsCount).lowercase()
                )
            }

            // Same priority as the announcement section, but driven by loadArticlesTask and
            // articleFailure.
            val articleVState: HomeVState.Article = { when {

                article != null -> HomeVState.Article.NonEmpty(article)
                loadArticlesTask != null -> HomeVState.Article.Waiting

                else -> when (val failure = articleFailure) {

                    null -> HomeVState.Article.Empty
                    else -> HomeVState.Article.Failure(failure)
                }
            } }.invoke()


            // Stays null when bills are neither loaded, loading nor failed
            val bills: HomeVState.Bills? = { this@applyVState.bills.let { bills ->

                when {

                    // Not-loaded bills resolve as Waiting if a task runs, otherwise as Failure if
                    // one is stored.
                    bills == null -> when {

                        loadBillsTask != null -> HomeVState.Bills.Waiting
                        else -> billsFailure?.let { failure -> HomeVState.Bills.Failure(failure) }
                    }

                    // A loaded but empty list yields Empty, which is distinct from the null used
                    // when nothing is known.
                    bills.length == 0L -> HomeVState.Bills.Empty

                    else -> DefaultEditableList<HomeVState.Bill>().also { list ->

                        for (index in 0L until bills.length) {

                            // Bills are indexed by Long, and payeeId is reused as colorId; for
                            // example, recommendedAmountUah 150 becomes "- 150 ₴".
                            val bill = bills.get(index)

                            list.add(
                                HomeVState.Bill(

                                    billId = bill.id,
                                    colorId = bill.payeeId,
                                    titleText = bill.title,
                                    descriptionText = bill.description,
                                    amountText = "- ${bill.recommendedAmountUah} ₴"
                                )
                            )
                        }
                    }
                        .let { list -> HomeVState.Bills.NonEmpty(bills = list) }
                }
            } }.invoke()


            // A null fullName shows as an empty string, and votings are enabled only when the
            // resident type at the selected address is Owner.
            HomeVState.Loaded(

                userFullNameText = profile.fullName.orEmpty(),
                selectedAddressNameText = selectedAddress.name,
                selectedAddressDescriptionText = selectedAddress.description,
                isVotingsEnabled = selectedAddress.residentType == Resident.Type.Owner,

                announcement = announcementVState,
                article = articleVState,
                bills = bills
            )
            .also { state -> subject.setState(state, Unit) }
        }
    }
}
