package ic.android.util.locale

import android.content.Context

/**
 * The language chosen through setAppLanguage, kept in the app's preferences; null means the
 * system language.
 */
internal fun Context.getAppLanguageCode(): String? =
	getSharedPreferences("ic.android.util.locale", Context.MODE_PRIVATE).getString("languageCode", null)
