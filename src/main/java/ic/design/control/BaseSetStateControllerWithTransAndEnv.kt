/*
 * Stores a controller's current state and turns each setState call into a fixed sequence of
 * subclass hooks. The first set after opening, or openWithState, initializes: it runs onInitState,
 * then set, transit and change hooks with a null old state and transition. Later sets run set,
 * transit, change and update hooks with the previous state. Closing clears the stored state, so
 * the next set initializes again.
 */
package ic.design.control

import ic.app.tier.Tier
import ic.app.tier.tier

@Suppress("UNCHECKED_CAST")
abstract class BaseSetStateControllerWithTransAndEnv<
    Subject: Any, State: Any, Transition: Any, Environment: Any>
    : BaseStatefulControllerWithEnv<Subject, State, Environment>(),
    SetStateControllerWithTransAndEnv<Subject, State, Transition, Environment>
{
    override fun snapshotState(): State {
        // Outside the Production tier, reading the state before any has been set throws an
        // AssertionError that names the class.
        if (tier != Tier.Production && !isStateApplied) throw AssertionError(
            "${this::class.qualifiedName ?: "Unknown"}: No state applied"
        )
        return stateField as State
    }

    private var stateField: State? = null
    private var isStateApplied = false

    private fun initState(state: State) {
        stateField = state
        isStateApplied = true
        onInitState(state)
        onSetState(state, null)
        onTransitState(null, state, null)
        onChangeState(null, state, null)
    }

    protected open fun onInitState(state: State) { }

    private fun updateState(state: State, transition: Transition) {

        if (tier != Tier.Production && !isStateApplied) throw AssertionError(null)

        val stateBeforeUpdate = stateField
        stateField = state

        onSetState(state, transition)
        onTransitState(stateBeforeUpdate, state, transition)

        // The comparison uses equals, so setting a state equal to the current one still runs the
        // set, transit and update hooks but skips onChangeState; for example, 3 followed by 3
        // skips it.
        if (state != stateBeforeUpdate) {
            onChangeState(stateBeforeUpdate, state, transition)
        }

        onUpdateState(stateBeforeUpdate, state, transition)
    }

    /**
     * Told of each state set on this controller; a switch's child uses it to tell its parent.
     */
    internal var stateListener: ((State) -> Unit)? = null

    override fun setState(state: State, transition: Transition) {
        if (isStateApplied) updateState(state, transition)
        else initState(state)
        // The listener runs after the hooks, on both the initializing set and later sets.
        stateListener?.invoke(state)
    }

    protected open fun onSetState(state: State, transition: Transition?) { }

    protected open fun onChangeState(oldState: State?, newState: State, transition: Transition?) { }

    protected open fun onTransitState(
        oldState: State?, newState: State, transition: Transition?
    ) { }

    protected open fun onUpdateState(
        oldState: State?, newState: State, transition: Transition?
    ) { }

    final override fun onOpenWithState(state: State) = initState(state)

    override fun internalOnClose() {
        isStateApplied = false
        stateField = null
    }
}
