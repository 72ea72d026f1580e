package ic.design.control

/**
 * A controller whose state is set without a transition; subclasses react in onSetState(state).
 */
abstract class BaseSetStateControllerWithEnv<Subject: Any, State: Any, Environment: Any>
	: BaseSetStateControllerWithTransAndEnv<Subject, State, Unit, Environment>(),
	SetStateControllerWithEnv<Subject, State, Environment>
{

	protected open fun onSetState (state: State) {}

	final override fun onSetState (state: State, transition: Unit?) = onSetState(state)

	override fun setState (state: State) = setState(state, Unit)

	override fun setState (state: State, transition: Unit) = super<BaseSetStateControllerWithTransAndEnv>.setState(state, transition)

}
