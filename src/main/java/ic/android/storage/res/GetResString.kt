/*
 * Looks up a string resource by id through the application context.
 */
package ic.android.storage.res

import ic.android.app.thisApp

fun getResString(resId: Int): String = thisApp.getString(resId)
