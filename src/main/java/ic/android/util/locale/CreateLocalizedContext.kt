package ic.android.util.locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * A context whose resources use the app language, or this context itself when none is set.
 */
fun Context.createLocalizedContext(): Context {
	val languageCode = getAppLanguageCode() ?: return this
	val locale = Locale(languageCode)
	val configuration = Configuration(resources.configuration)
	configuration.setLocale(locale)
	return createConfigurationContext(configuration)
}
