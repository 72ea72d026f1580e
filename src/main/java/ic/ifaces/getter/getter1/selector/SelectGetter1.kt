/*
 * A getter that may decline an argument. getOrThrowNotSupported signals refusal with the checked
 * NotSupportedException, and get rethrows it wrapped as NotSupportedException.Runtime.
 */
package ic.ifaces.getter.getter1.selector

import ic.base.throwables.NotSupportedException
import ic.ifaces.getter.getter1.Getter1

interface SelectGetter1<Value, Arg>: Getter1<Value, Arg> {

	override fun get (arg: Arg): Value {

		try { return getOrThrowNotSupported(arg) } catch (e: NotSupportedException) { throw NotSupportedException.Runtime(e) }
	}

	@Throws(NotSupportedException::class)
	fun getOrThrowNotSupported (arg: Arg): Value
}
