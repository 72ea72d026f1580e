/*
 * Every read of basePlatform returns the AndroidBasePlatform object.
 */
package ic.base.platform

val basePlatform : BasePlatform get() = AndroidBasePlatform
