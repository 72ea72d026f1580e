/*
 * Computes a view's local coordinates as its intrinsic position plus its translation. Each
 * coordinate is cached against positionUpdateVersion, so it is recomputed only when that version
 * changes.
 */
package ic.gui.view.ext

import ic.gui.view.View

internal inline val View.localX: Float get() {
	val version = positionUpdateVersion
	// Zero marks an empty cache, so while positionUpdateVersion is 0 the value is recomputed on
	// every read.
	if (localXCacheVersion == 0L || localXCacheVersion != version) {
		localXCacheVersion = version
		cachedLocalX = thisIntrinsicLocalX + translationX
	}
	return cachedLocalX
}

internal inline val View.localY: Float get() {
	val version = positionUpdateVersion
	if (localYCacheVersion == 0L || localYCacheVersion != version) {
		localYCacheVersion = version
		cachedLocalY = thisIntrinsicLocalY + translationY
	}
	return cachedLocalY
}
