/*
 * Inflates a layout without a parent, then passes it to setContentView.
 */
package ic.android.ui.activity.impl

import android.view.LayoutInflater

fun ActivityImpl.setContentView(layoutResId: Int) {
	setContentView(LayoutInflater.from(activity).inflate(layoutResId, null, false))
}
