/*
 * Checks that setAppLanguage changes the locale of contexts from createLocalizedContext and of
 * globalLocalizedContext. With no language chosen, createLocalizedContext returns the app itself.
 */
package ic.android.util.locale

import ic.android.app.thisApp
import ic.android.app.thisAppOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocaleTest {

	@Test fun chosenLanguageIsKeptAndNullRestoresTheSystemOne() {
		thisAppOrNull = RuntimeEnvironment.getApplication()
		assertSame(thisApp, thisApp.createLocalizedContext())
		setAppLanguage("uk")
		assertEquals("uk", thisApp.createLocalizedContext().resources.configuration.locales[0].language)
		assertEquals("uk", globalLocalizedContext.resources.configuration.locales[0].language)
		setAppLanguage(null)
		assertSame(thisApp, thisApp.createLocalizedContext())
	}

}
