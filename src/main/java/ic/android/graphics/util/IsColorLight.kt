package ic.android.graphics.util

import android.graphics.Color

/**
 * Whether an ARGB colour is light, by perceived brightness (ITU-R BT.601 weights) above half.
 */
val Int.isColorLight: Boolean get() =
	0.299 * Color.red(this) + 0.587 * Color.green(this) + 0.114 * Color.blue(this) > 127.5
