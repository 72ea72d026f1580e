package ic.android.ui.view.group.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates the layout with this group's layout params but does not add it.
 */
fun ViewGroup.inflateChild(layoutResId: Int): View =
	LayoutInflater.from(context).inflate(layoutResId, this, false)
