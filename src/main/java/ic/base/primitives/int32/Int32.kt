/*
 * Gives Kotlin's signed 32-bit Int the name Int32; both are one type.
 */
package ic.base.primitives.int32

typealias Int32 = Int
