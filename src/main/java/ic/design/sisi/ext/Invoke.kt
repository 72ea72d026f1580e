package ic.design.sisi.ext

import ic.design.sisi.SisiController
import ic.design.sisi.StateIntent
import ic.design.task.scope.ext.doInBackground
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Applies the state, then passes each intent to the controller, then runs each action in the
 * background and passes its intent to the controller in the UI thread while it is open.
 */
fun <State: Any, Intent: Any> SisiController<State, Intent>.invoke (
	stateIntent: StateIntent<out State, out Intent>
) {
	val controller = this
	state = stateIntent.state
	val intents = stateIntent.intents
	for (index in 0L until intents.length) {
		invoke(intents.get(index))
	}
	val actions = stateIntent.actions
	for (index in 0L until actions.length) {
		val action = actions.get(index)
		doInBackground {
			val intent = action.run()
			val task = Ref.ObjectRef<Cancelable?>()
			val isNotified = AtomicBoolean()
			task.element = doInUiThread(
				DoInUiThreadAction(
					scope = controller, task = task, isNotified = isNotified,
					controller = controller, intent = intent
				)
			)
			controller.notifyTaskStarted(task.element!!)
			isNotified.set(true)
		}
	}
}
