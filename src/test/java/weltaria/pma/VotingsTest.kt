package weltaria.pma

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ic.base.throwables.IoException
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.profile.getProfile
import weltaria.pma.io.pmaapi.ext.surveys.getInterviewsPortion
import weltaria.pma.io.pmaapi.ext.votings.getVotingDetails
import weltaria.pma.io.pmaapi.ext.votings.getVotings
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.io.surveys.pmaapi.PmaSurveysApi

/**
 * Votings and surveys of the community tab, run as a user runs them against the stub PMA server:
 * a voting's questions voted on, its voters, documents and sign link, an upcoming one's register
 * link, a failed vote rolled back; a survey voted on in its window and shown on the list, and one
 * that can't be sent not kept.
 */
@RunWith(RobolectricTestRunner::class)
class VotingsTest : AppTest() {

	private val api by lazy { PmaApi(baseUrl = server.baseUrl, isCamerasEnabled = true) }

	private val addressId by lazy { api.getProfile().getSelectedAddress().id }

	private fun votingId(title: String) = api.getVotings(addressId).let { list ->
		(0L until list.length).map { list[it] }.first { it.title == title }.id
	}

	private fun openVoting(title: String): Activity {
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "Рахунки")
		AppScreen.tap(activity, "Спільнота")
		AppScreen.waitFor(activity, "Опитування")
		AppScreen.swipe(activity, "Опитування", -400, 0)
		AppScreen.tap(activity, "Голосування")
		AppScreen.waitFor(activity, "Загальні збори співвласників", "Вибір управителя", "Збори щодо ремонту")
		AppScreen.tap(activity, title)
		return activity
	}

	/** Opens the document window the app starts, taps its sign button and returns the link it opens. */
	private fun signInDocumentWindow(title: String): Intent {
		AppScreen.awaitStarted()
		val document = AppScreen.next()
		AppScreen.waitFor(document, title, "Підписати через Дію")
		AppScreen.tap(document, "Підписати через Дію")
		return AppScreen.awaitStarted()
	}

	private fun icon(activity: Activity, text: String) = (AppScreen.iconRightOf(activity, text).drawable as BitmapDrawable).bitmap

	@Test fun aVotingIsVotedOnItsVotersAndDocumentsShownAndItsSignLinkOpened() {
		val activity = openVoting("Загальні збори співвласників")
		val votingId = votingId("Загальні збори співвласників")
		AppScreen.waitFor(activity, "1. Затвердити кошторис", "Не проголосував")
		AppScreen.tap(activity, "1. Затвердити кошторис")
		AppScreen.waitFor(activity, "Кошторис на рік 1.1", "Ремонт покрівлі 1.2")
		AppScreen.tap(AppScreen.iconRightOf(activity, "Так"))
		AppScreen.tap(AppScreen.iconRightOf(activity, "Так", n = 1))
		val end = System.currentTimeMillis() + 20_000
		while (api.getVotingDetails(addressId, votingId).questions[0L].projects.let { p -> (0L until p.length).any { p[it].yesVotersCount != 1 } }) {
			assertTrue(System.currentTimeMillis() < end)
			AppScreen.waitFor(activity, "Так")
		}
		activity.onBackPressed()
		AppScreen.waitFor(activity, "Проголосовано, але не підписано")
		AppScreen.swipe(activity, "Дата і час події", 0, -700)
		AppScreen.tap(activity, "Учасники")
		AppScreen.waitFor(activity, "Олена Коваль", "Петро Мельник", "кв. 12")
		activity.onBackPressed()
		AppScreen.waitFor(activity, "Повідомлення про збори")
		AppScreen.swipe(activity, "Дата і час події", 0, -700)
		AppScreen.tap(activity, "Повідомлення про збори")
		AppScreen.awaitStarted()
		val document = AppScreen.next()
		AppScreen.waitFor(document, "Повідомлення про збори")
		document.onBackPressed()
		AppScreen.tap(activity, "Підписати")
		val link = signInDocumentWindow("Загальні збори співвласників.pdf")
		assertEquals(Intent.ACTION_VIEW, link.action)
		assertEquals("${server.baseUrl}/sign/$votingId?resident_id=$addressId", link.dataString)
		assertTrue(api.getVotingDetails(addressId, votingId).isSigned)
	}

	@Test fun anUpcomingVotingOpensItsRegisterLink() {
		val activity = openVoting("Збори щодо ремонту")
		AppScreen.waitFor(activity, "До початку голосування", "Повідомлення")
		AppScreen.tap(activity, "Повідомлення")
		val link = signInDocumentWindow("Збори щодо ремонту")
		assertEquals("${server.baseUrl}/sign/notification/${votingId("Збори щодо ремонту")}?resident_id=$addressId", link.dataString)
		assertTrue(api.getVotingDetails(addressId, votingId("Збори щодо ремонту")).isRegistered)
	}

	/** A vote is shown at once; when the server can't be reached the earlier vote shows again. */
	@Test fun aVoteThatFailsIsRolledBack() {
		val activity = openVoting("Загальні збори співвласників")
		AppScreen.waitFor(activity, "1. Затвердити кошторис")
		AppScreen.tap(activity, "1. Затвердити кошторис")
		AppScreen.waitFor(activity, "Кошторис на рік 1.1")
		val unchecked = icon(activity, "Так")
		AppScreen.tap(AppScreen.iconRightOf(activity, "Так"))
		val end = System.currentTimeMillis() + 20_000
		while (api.getVotingDetails(addressId, votingId("Загальні збори співвласників")).questions[0L].projects[0L].myDecision != true) {
			assertTrue(System.currentTimeMillis() < end)
			AppScreen.waitFor(activity, "Так")
		}
		repeat(5) { AppScreen.waitFor(activity, "Так") }
		val checked = icon(activity, "Так")
		assertFalse(checked.sameAs(unchecked))
		server.stop()
		AppScreen.tap(AppScreen.iconRightOf(activity, "Ні"))
		AppScreen.waitFor(activity, "Немає з'єднання")
		assertTrue(icon(activity, "Так").sameAs(checked))
		assertTrue(icon(activity, "Ні").sameAs(unchecked))
	}

	@Test fun aSurveyIsVotedOnInItsWindowAndTheListShowsTheVote() {
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "Рахунки")
		AppScreen.tap(activity, "Спільнота")
		AppScreen.waitFor(activity, "Опитування")
		AppScreen.tap(activity, "Опитування")
		AppScreen.waitFor(activity, "Озеленення двору", "Квіти")
		assertFalse(AppScreen.texts(activity).contains("1 мешканець"))
		AppScreen.tap(activity, "Озеленення двору")
		AppScreen.awaitStarted()
		val survey = AppScreen.next()
		AppScreen.waitFor(survey, "Що посадити у дворі?", "Квіти")
		AppScreen.tap(survey, "Квіти")
		AppScreen.waitFor(survey, "Ваш голос прийнято", "1 мешканець", "100 %")
		// The vote goes to the server once its cancel toast has counted down.
		val end = System.currentTimeMillis() + 20_000
		while (api.getInterviewsPortion(addressId, null).surveys[0L].options.let { o -> (0L until o.length).none { o[it].text == "Квіти" && o[it].votesCount == 1 } }) {
			assertTrue(System.currentTimeMillis() < end)
			AppScreen.waitFor(survey, "Квіти")
		}
		AppScreen.back(survey, activity)
		AppScreen.waitFor(activity, "Озеленення двору", "1 мешканець", "100 %")
	}

	/** A survey vote that can't reach the server is not kept as cast. */
	@Test fun aSurveyVoteThatCannotBeSentIsNotKept() {
		AppScreen.waitFor(launchSignedIn(), "Рахунки")
		val surveysApi = PmaSurveysApi(api)
		val survey = surveysApi.getSurveysPortion(null).surveys[0L]
		server.stop()
		assertThrows(IoException::class.java) { surveysApi.vote(survey.id, survey.options[0L].id) }
		assertNull(surveysApi.getSurveysPortion(null).surveys[0L].myVote)
	}

}
