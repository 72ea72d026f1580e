package ic.android.system

import android.content.res.Resources

/**
 * Pixels per dp; each BaseActivity refreshes it from its own resources on creation.
 */
var screenDensityFactor: Float = Resources.getSystem().displayMetrics.density
