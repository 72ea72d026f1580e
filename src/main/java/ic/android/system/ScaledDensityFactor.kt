package ic.android.system

import android.content.res.Resources

/**
 * Pixels per sp; each BaseActivity refreshes it from its own resources on creation.
 */
@Suppress("DEPRECATION")
var scaledDensityFactor: Float = Resources.getSystem().displayMetrics.scaledDensity
