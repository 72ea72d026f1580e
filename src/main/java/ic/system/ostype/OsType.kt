/*
 * A sealed family of operating system kinds, with Android as an object case.
 */
package ic.system.ostype

sealed class OsType {

	object Android : OsType()

}
