package ic.util.cache

import ic.base.throwables.NotExistsException
import ic.util.time.duration.Duration

/**
 * Values kept by key. One cache may serve keys and values of several kinds, so set takes any
 * value and the reader's own types tell what is read back.
 */
interface Cache<in Key, out Value> {

	/**
	 * NotExistsException when nothing is kept, or what is kept is older than expireDuration.
	 */
	@Throws(NotExistsException::class)
	fun getOrThrow(key: Key, expireDuration: Duration? = null): Value

	operator fun set(key: Key, value: Any?)

	fun getOr(key: Key, ifNotExists: () -> @UnsafeVariance Value): Value

	fun remove(key: Key)

	fun empty()

}
