/*
 * A parameterless action; as a fun interface it can be written as a lambda.
 */
package ic.ifaces.action

fun interface Action {

	fun run()

}
