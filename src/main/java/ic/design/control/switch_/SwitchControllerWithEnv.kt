package ic.design.control.switch_

import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.control.switch_.impl.isActive
import ic.struct.collection.Collection
import ic.struct.collection.ext.reduce.find.findOrNull


abstract class SwitchControllerWithEnv<Subject: Any, State: Any, Env: Any>:
	BaseSetStateControllerWithEnv<Subject, State, Env>()
{

	/**
	 * Called during base-class construction, before the subclass's own properties are initialized.
	 */
	private val children = initChildren()
	protected abstract fun initChildren(): Collection<Child<Subject, State, Env, State, *, *, *>>

	private var setStateCount = 0L

	override fun onSetState(state: State) {
		// A child may set a newer state while it takes this one; that one is then applied whole,
		// and this older one stops here.
		val count = ++setStateCount
		children.forEach { child ->
			if (setStateCount == count && child.isActive(state))
			child.openController.state = child.getChildState(state)
		}
		// Runs only after every active child has received its state.
		children.forEach { child ->
			if (setStateCount == count && !child.isActive(state) && child.toClose(state))
			child.closeControllerIfNeeded()
		}
	}

	override fun snapshotState(): State {
		val s = super.snapshotState()
		// Only the first active child folds its state back; with none active, the stored state is
		// returned unchanged.
		val child = children.findOrNull { it.isActive(s) }
			?: return s
		return child.getParentState(s, child.openController.state)
	}

	override fun onClose() { children.forEach { it.closeControllerIfNeeded() } }

}
