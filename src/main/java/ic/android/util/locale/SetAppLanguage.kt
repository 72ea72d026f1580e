package ic.android.util.locale

import android.content.Context
import ic.android.app.thisApp
import ic.android.ui.activity.all.recreateAllActivities

/**
 * Stores the language (null for the system one) and recreates every open activity in it.
 */
fun setAppLanguage(languageCode: String?) {
	thisApp.getSharedPreferences("ic.android.util.locale", Context.MODE_PRIVATE).edit().apply {
		if (languageCode == null) remove("languageCode") else putString("languageCode", languageCode)
		commit()
	}
	globalLocalizedContext = thisApp.createLocalizedContext()
	recreateAllActivities()
}
