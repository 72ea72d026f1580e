/*
 * An AbstractActivity answers with its own content view; any other activity looks up
 * android.R.id.content.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import android.view.View
import ic.android.ui.activity.AbstractActivity

val Activity.contentViewOrNull: View? get() =
	if (this is AbstractActivity) this.contentViewOrNull
	else findViewById(android.R.id.content)
