package weltaria.pma

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.announcements.getAnnouncementsPortion
import weltaria.pma.io.pmaapi.ext.articles.comments.getArticleComments
import weltaria.pma.io.pmaapi.ext.articles.getArticlesPortion
import weltaria.pma.io.pmaapi.ext.profile.getProfile
import weltaria.pma.io.profile.storage.funs.getSelectedAddress

/**
 * Articles, their comments and announcements of the community tab, run as a user runs them
 * against the stub PMA server: an article page liked, unliked from the list; a comment posted and
 * deleted through its menu; the announcements listed; paging and a comment the server never got.
 */
@RunWith(RobolectricTestRunner::class)
class ArticlesTest : AppTest() {

	private val api by lazy { PmaApi(baseUrl = server.baseUrl, isCamerasEnabled = true) }

	private val addressId by lazy { api.getProfile().getSelectedAddress().id }

	private val firstArticle get() = api.getArticlesPortion(addressId, null).articles[0L]

	private fun comments() = api.getArticleComments(firstArticle.id, addressId).let { list -> (0L until list.length).map { list[it].text } }

	private fun openFirstArticle(): Activity {
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "Рахунки")
		AppScreen.tap(activity, "Спільнота")
		AppScreen.waitFor(activity, "Новина 1", "Новина 2", "Новина 3")
		AppScreen.tap(activity, "Новина 1")
		AppScreen.waitFor(activity, "Мені подобається")
		return activity
	}

	/** The likes and comments counts shown after the text, in reading order. */
	private fun counts(activity: Activity, after: String) =
		AppScreen.all(activity).map { it.text.toString() }.dropWhile { it != after }.filter { it.all(Char::isDigit) }.take(2)

	private fun webView(view: View): WebView? = view as? WebView
		?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

	@Test fun anArticleIsOpenedLikedAndUnlikedFromTheList() {
		val activity = openFirstArticle()
		val html = shadowOf(webView(activity.window.decorView)).lastLoadDataWithBaseURL.data
		assertTrue(html, html.startsWith("<html>") && html.contains("<body>Текст новини 1.</body>"))
		assertEquals(listOf("0", "1"), counts(activity, "Мені подобається"))
		AppScreen.tap(activity, "Мені подобається")
		assertEquals(listOf("1", "1"), counts(activity, "Залишити коментар"))
		assertFalse(AppScreen.texts(activity).contains("Мені подобається"))
		AppScreen.waitUntil(activity) { firstArticle.likesCount == 1 && firstArticle.isLiked }
		activity.onBackPressed()
		AppScreen.waitFor(activity, "Новина 1", "Коротко про новину 1")
		// The list's likes chip of the first article shows 1 like beside its 1 comment; a tap unlikes it.
		assertEquals(listOf("1", "1"), counts(activity, "Коротко про новину 1"))
		AppScreen.tap(AppScreen.all(activity, "1").first())
		AppScreen.waitUntil(activity) { firstArticle.likesCount == 0 && !firstArticle.isLiked }
		assertEquals(listOf("0", "1"), counts(activity, "Коротко про новину 1"))
	}

	@Test fun aCommentIsPostedAndDeletedThroughItsMenu() {
		val activity = openFirstArticle()
		AppScreen.tap(activity, "Залишити коментар")
		AppScreen.waitFor(activity, "Коментарі до новини", "Петро Мельник", "Дякуємо!")
		// Another resident's comment has no menu.
		AppScreen.tap(activity, "Дякуємо!")
		assertFalse(AppScreen.waitFor(activity, "Дякуємо!").contains("Видалити коментар"))
		AppScreen.type(activity, "Чудова новина")
		AppScreen.tap(AppScreen.iconRightOf(activity, "Повідомлення..."))
		AppScreen.waitFor(activity, "Олена Коваль", "Чудова новина")
		AppScreen.waitUntil(activity) { comments() == listOf("Дякуємо!", "Чудова новина") }
		// The comment gets the server's id on the main thread; until then it is only the screen's.
		repeat(5) { AppScreen.waitFor(activity) }
		// A draft typed meanwhile stays in the field.
		AppScreen.type(activity, "Чернетка")
		AppScreen.tap(activity, "Чудова новина")
		AppScreen.waitFor(activity, "Що зробити з коментарем?", "Видалити коментар")
		AppScreen.tap(activity, "Видалити коментар")
		AppScreen.waitUntil(activity) { comments() == listOf("Дякуємо!") }
		AppScreen.waitUntil(activity) { AppScreen.texts(activity).none { it == "Чудова новина" || it == "Видалити коментар" } }
		AppScreen.waitFor(activity, "Дякуємо!", "Чернетка")
	}

	@Test fun announcementsAreListed() {
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "Рахунки")
		AppScreen.tap(activity, "Спільнота")
		AppScreen.waitFor(activity, "Оголошення")
		AppScreen.tap(activity, "Оголошення")
		AppScreen.waitFor(activity, "Оголошення 1", "Текст оголошення 1.", "Оголошення 2", "Оголошення 3", "Текст оголошення 3.")
		assertFalse(AppScreen.texts(activity).contains("Новина 1"))
	}

	/** Lists are read a portion after another until a portion comes back empty. */
	@Test fun portionsFollowUntilAnEmptyOne() {
		launchSignedIn()
		val articles = api.getArticlesPortion(addressId, null)
		assertEquals(3L, articles.articles.length)
		assertEquals(2L, articles.nextPortionId)
		val after = api.getArticlesPortion(addressId, 2L)
		assertEquals(0L, after.articles.length)
		assertNull(after.nextPortionId)
		val announcements = api.getAnnouncementsPortion(addressId, null)
		assertEquals(3L, announcements.announcements.length)
		assertNull(api.getAnnouncementsPortion(addressId, announcements.nextPortionId).nextPortionId)
	}

	/** A comment or a like is shown at once; when the server can't be reached it is taken back, on the page and the list. */
	@Test fun aCommentOrALikeThatCannotBeSentIsTakenBack() {
		val activity = openFirstArticle()
		AppScreen.tap(activity, "Залишити коментар")
		AppScreen.waitFor(activity, "Дякуємо!")
		server.stop()
		AppScreen.type(activity, "Не дійде")
		AppScreen.tap(AppScreen.iconRightOf(activity, "Повідомлення..."))
		AppScreen.waitFor(activity, "Немає з'єднання")
		assertFalse(AppScreen.texts(activity).contains("Не дійде"))
		AppScreen.waitFor(activity, "Дякуємо!")
		activity.onBackPressed()
		AppScreen.waitForGone(activity, "Немає з'єднання")
		AppScreen.tap(activity, "Мені подобається")
		AppScreen.waitFor(activity, "Немає з'єднання")
		AppScreen.waitFor(activity, "Мені подобається")
		assertEquals(listOf("0", "1"), counts(activity, "Мені подобається"))
		activity.onBackPressed()
		AppScreen.waitForGone(activity, "Немає з'єднання")
		AppScreen.waitFor(activity, "Коротко про новину 1")
		AppScreen.tap(AppScreen.all(activity, "0").first())
		AppScreen.waitFor(activity, "Немає з'єднання")
		assertEquals(listOf("0", "1"), counts(activity, "Коротко про новину 1"))
	}

}
