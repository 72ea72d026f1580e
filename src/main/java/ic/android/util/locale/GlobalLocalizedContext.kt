/*
 * App-language context set by setAppLanguage; reading it before it is assigned throws.
 */
package ic.android.util.locale

import android.content.Context

lateinit var globalLocalizedContext: Context
