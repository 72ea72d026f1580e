/*
 * Picks the first getter in an ordered list that accepts the argument. A getter declines by
 * throwing NotSupportedException, and the next one is then tried.
 */
package ic.ifaces.getter.getter1.selector

import ic.base.throwables.NotSupportedException
import ic.struct.list.List

abstract class Selector1<Value, Arg>: SelectGetter1<Value, Arg> {

	protected abstract val selectGetters: List<(Arg) -> Value>


	// Returns the result of the first getter that supports the argument
	@Throws(NotSupportedException::class)
	override fun getOrThrowNotSupported (arg: Arg): Value {

		// Reads the abstract property once per call, so an implementation that builds the list on
		// access is not re-evaluated each iteration.
		val selectGetters = this.selectGetters
		val length = selectGetters.length
		var i = 0
		while (i < length) {
			try {
				return selectGetters[i](arg)
			} catch (ignore: NotSupportedException) {}
			i++
		}
		// Reached when the list is empty or every getter declined. For example, with two getters
		// that both throw, the caller gets NotSupportedException.
		throw NotSupportedException

	}

}
