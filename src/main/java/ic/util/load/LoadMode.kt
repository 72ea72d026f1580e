package ic.util.load

import ic.util.time.duration.Duration

sealed class LoadMode {

	/**
	 * A kept value younger than expireDuration is used without loading; null means any age.
	 */
	open class CacheFirst (val expireDuration: Duration?) : LoadMode() {

		object Default : CacheFirst(expireDuration = null)

		companion object {

			val default: CacheFirst get() = Default

		}

	}

}
