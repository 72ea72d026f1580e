package weltaria.pma

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ic.gui.adapters.AndroidPdfViewAdapter
import ic.stream.sequence.ext.toByteArray
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The documents of the address, reached from the profile: the house's public ones, the flat's private
 * ones, and one opened in the document window, whose PDF view gets the file the server sends.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest : AppTest() {

	private fun openDocuments(phone: String = "+380501112233"): Activity {
		val activity = launchSignedIn(phone)
		AppScreen.waitFor(activity, "м. Київ", "Рахунки")
		AppScreen.tap(activity, "м. Київ", dx = 520) // the profile button, right of the address
		AppScreen.tap(activity, "Документи")
		return AppScreen.next()
	}

	private fun pdfBytes(activity: Activity): ByteArray? {
		fun find(view: View): AndroidPdfViewAdapter.Impl? = view as? AndroidPdfViewAdapter.Impl
			?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
		return find(activity.window.decorView)?.pdf?.toByteArray()
	}

	@Test fun publicAndPrivateDocumentsAreListedAndOneOpensAsAPdf() {
		val documents = openDocuments()
		AppScreen.waitFor(documents, "Документи", "Загальні", "Особисті", "Статут ОСББ")
		AppScreen.tap(documents, "Особисті")
		assertFalse(AppScreen.waitFor(documents, "Договір обслуговування").contains("Статут ОСББ"))
		AppScreen.tap(documents, "Договір обслуговування")
		val document = AppScreen.next()
		AppScreen.waitFor(document, "Договір обслуговування")
		val end = System.currentTimeMillis() + 20_000
		while (pdfBytes(document) == null && System.currentTimeMillis() < end) AppScreen.waitFor(document, "Договір")
		assertTrue(String(pdfBytes(document)!!).startsWith("%PDF"))
	}

	/** The private tab is the owner's: a family member sees the house's public documents alone. */
	@Test fun aFamilyMemberHasNoPrivateDocumentsTab() {
		val documents = openDocuments(phone = "+380501112244")
		val shown = AppScreen.waitFor(documents, "Загальні", "Статут ОСББ")
		assertFalse(shown.contains("Особисті"))
	}

}
