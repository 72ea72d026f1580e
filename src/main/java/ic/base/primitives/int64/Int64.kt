/*
 * Gives Kotlin's signed 64-bit Long the name Int64; both are one type.
 */
package ic.base.primitives.int64

typealias Int64 = Long
