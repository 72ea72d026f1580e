package ic.design.sisi

import ic.base.annotations.Blocking

/**
 * Background work of a [StateIntent]; the intent it gives goes back to the controller in the UI
 * thread.
 */
fun interface Action<out Intent: Any> {

	@Blocking
	fun run(): Intent

}
