package ic.design.control.switch_.impl

import ic.design.control.switch_.Child

/**
 * Whether the child serves this parent state, that is castParentState accepts it.
 */
fun <ParentState: Any> Child<*, ParentState, *, *, *, *, *>.isActive (parentState: ParentState): Boolean {
	isActiveNow = try {
		castParentState(parentState)
		true
	} catch (e: ClassCastException) {
		false
	}
	return isActiveNow
}
