/*
 * Produces a value from one argument; covariant in value, contravariant in argument.
 */
package ic.ifaces.getter.getter1

interface Getter1<out Value, in Arg> {

	fun get(arg: Arg): Value

}
