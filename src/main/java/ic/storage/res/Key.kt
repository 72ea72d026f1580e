/*
 * Cache key whose data-class equality covers both name and native density.
 */
package ic.storage.res

internal data class Key(
        val name: String,
        val nativeDensity: Float
)
