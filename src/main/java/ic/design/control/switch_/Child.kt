package ic.design.control.switch_

import ic.design.control.BaseSetStateControllerWithTransAndEnv
import ic.design.control.SetStateControllerWithEnv
import ic.design.control.switch_.impl.isActive
import ic.ifaces.condition.Condition
import ic.ifaces.state.HasSettableState

/**
 * One part of a [SwitchControllerWithEnv]: a child controller that is active for some parent
 * states (those that castParentState accepts), opened when first needed and given its part of
 * the parent state.
 */
abstract class Child<
	ParentSubject: Any, ParentState: Any, ParentEnv: Any, out CastedParentState: ParentState,
	out ChildSubject: Any, out ChildState: Any, out ChildEnv: Any
> {

	abstract val parent: SwitchControllerWithEnv<ParentSubject, ParentState, ParentEnv>

	/**
	 * Throws ClassCastException for a parent state that this child doesn't serve.
	 */
	abstract fun castParentState (parentState: ParentState): CastedParentState

	abstract fun initController(): SetStateControllerWithEnv<@UnsafeVariance ChildSubject, @UnsafeVariance ChildState, @UnsafeVariance ChildEnv>

	abstract fun initSubject (parentSubject: ParentSubject, isActiveCondition: Condition): ChildSubject

	abstract fun initEnvironment (parentEnv: ParentEnv): ChildEnv

	abstract fun getChildState (parentState: @UnsafeVariance CastedParentState): ChildState

	abstract fun getParentState (oldParentState: @UnsafeVariance CastedParentState, childState: @UnsafeVariance ChildState): ParentState

	/**
	 * Whether the child's controller is closed when the parent goes to a state it doesn't serve.
	 */
	abstract fun toClose (newParentState: ParentState): Boolean

	/** Whether the last parent state looked at was served by this child. */
	internal var isActiveNow = false

	private var controller: SetStateControllerWithEnv<@UnsafeVariance ChildSubject, @UnsafeVariance ChildState, @UnsafeVariance ChildEnv>? = null

	private val isActiveCondition = object : Condition {
		override val booleanValue get() = isActiveNow
	}

	/** The state the parent is handing down now, and whether a state the child set itself is going up. */
	private var pushedState: Any? = null
	private var isRelaying = false

	/**
	 * A state the child's controller sets itself becomes the parent's state, folded in; the parent
	 * doesn't hand it down again.
	 */
	private fun relay(childState: Any) {
		if (childState === pushedState || controller?.isOpen != true || !parent.isOpen) return
		val parentState = parent.state
		if (!isActive(parentState)) return
		isRelaying = true
		try {
			@Suppress("UNCHECKED_CAST")
			parent.setState(getParentState(castParentState(parentState), childState as ChildState))
		} finally {
			isRelaying = false
		}
	}

	/**
	 * The child's controller, opened if it is not.
	 */
	val openController: HasSettableState<@UnsafeVariance ChildState> get() {
		val controller = this.controller ?: initController().also { this.controller = it }.also {
			@Suppress("UNCHECKED_CAST")
			(it as? BaseSetStateControllerWithTransAndEnv<*, Any, *, *>)?.stateListener = ::relay
		}
		if (!controller.isOpen) {
			val parent = this.parent
			controller.open(
				environment = initEnvironment(parent.environment),
				subject = initSubject(parent.subject, isActiveCondition)
			)
		}
		return object : HasSettableState<@UnsafeVariance ChildState> {
			override var state: @UnsafeVariance ChildState
				get() = controller.state
				set(value) {
					if (isRelaying) return
					pushedState = value
					try { controller.setState(value) } finally { pushedState = null }
				}
		}
	}

	fun closeControllerIfNeeded() {
		controller?.closeIfNeeded()
	}

}
