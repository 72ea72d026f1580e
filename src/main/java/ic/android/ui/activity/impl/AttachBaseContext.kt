package ic.android.ui.activity.impl

import android.content.Context
import ic.android.util.locale.createLocalizedContext

/**
 * The activity gets a base context in the app language.
 */
fun ActivityImpl.attachBaseContext(newBase: Context) {
	superAttachBaseContext(newBase.createLocalizedContext())
}
