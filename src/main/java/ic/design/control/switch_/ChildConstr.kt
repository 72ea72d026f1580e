/*
 * Builds a switch child from plain lambdas by forwarding each Child member to its matching
 * function, so a child needs no subclass of its own.
 */
package ic.design.control.switch_

import ic.design.control.SetStateControllerWithEnv
import ic.ifaces.condition.Condition

/**
 * The star-projected result hides the child's own types, so children of different kinds fit in one
 * switch controller's collection.
 */
fun <ParentSubject: Any, ParentState: Any, ParentEnv: Any, CastedParentState: ParentState, ChildSubject: Any, ChildState: Any, ChildEnv: Any> SwitchControllerWithEnv<ParentSubject, ParentState, ParentEnv>.Child (
	castParentState: (ParentState) -> CastedParentState,
	initChildController: () -> SetStateControllerWithEnv<ChildSubject, ChildState, ChildEnv>,
	initChildSubject: (parentSubject: ParentSubject, isActiveCondition: Condition) -> ChildSubject,
	initChildEnvironment: (parentEnv: ParentEnv) -> ChildEnv,
	getChildState: (CastedParentState) -> ChildState,
	getParentState: (oldParentState: CastedParentState, childState: ChildState) -> CastedParentState = { parentState, _ -> parentState },
	toClose: (ParentState) -> Boolean = { true }
) : Child<ParentSubject, ParentState, ParentEnv, ParentState, *, *, *> = object : Child<
	ParentSubject,
	ParentState,
	ParentEnv,
	ParentState,
	ChildSubject,
	ChildState,
	ChildEnv
>() {

	// Points to the switch controller this function was called on, not to the anonymous child
	// object.
	override val parent get() = this@Child

	// Explicit invoke() picks the lambda parameter, not the member of the same name
	override fun castParentState(parentState: ParentState) = castParentState.invoke(parentState)

	override fun initController() = initChildController()

	override fun initSubject(parentSubject: ParentSubject, isActiveCondition: Condition) =
		initChildSubject(parentSubject, isActiveCondition)

	override fun initEnvironment(parentEnv: ParentEnv) = initChildEnvironment(parentEnv)

	override fun getChildState(parentState: ParentState) = getChildState.invoke(parentState as CastedParentState)

	// By default the parent state comes back unchanged and the child state is ignored.
	override fun getParentState(oldParentState: ParentState, childState: ChildState) =
		getParentState.invoke(oldParentState as CastedParentState, childState)

	// By default every inactive child is closed once the parent state leaves it.
	override fun toClose(newParentState: ParentState) = toClose.invoke(newParentState)

}
