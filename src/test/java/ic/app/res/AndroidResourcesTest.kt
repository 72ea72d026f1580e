/*
 * Reads app data by path from the assets through AndroidResources. A strings file parses as JSON,
 * a missing path gives null from getStringOrNull, and getFileOrThrow raises NotExistsException
 * instead.
 */
package ic.app.res

import ic.android.app.thisAppOrNull
import ic.app.res.impl.AndroidResources
import ic.base.throwables.NotExistsException
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AndroidResourcesTest {

	@Test fun appDataFilesAreReadByPathFromTheAssets() {
		thisAppOrNull = RuntimeEnvironment.getApplication()
		val strings = JsonObject.parseOrThrow(AndroidResources.getStringOrNull("weltaria/pma/strings/uk")!!)
		assertEquals("Увійти", strings.getAsStringOrNull("login"))
		assertNull(AndroidResources.getStringOrNull("weltaria/pma/strings/none"))
		// fail() runs only if nothing is thrown, so the empty catch is the passing path.
		try { AndroidResources.getFileOrThrow("weltaria/pma/none"); fail() } catch (e: NotExistsException) {}
	}

}
