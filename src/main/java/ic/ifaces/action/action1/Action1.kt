/*
 * One-argument counterpart of Action, also usable as a lambda.
 */
package ic.ifaces.action.action1

fun interface Action1<in Arg> {

	fun run(arg: Arg)

}
