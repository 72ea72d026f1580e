/*
 * Two factories build a SisiViewController from lambdas: one maps state to a separate view state,
 * the other uses the state itself as view state. In both, onOpen runs init with the controller as
 * HasState receiver and hands the resulting StateIntent to invoke, and onIntent is delegated to
 * the given lambda. The default init throws NotNeededException, which onOpen catches, so leaving
 * init out makes opening do nothing beyond building the view. Because open calls onOpen only after
 * initView, init runs once the view already exists.
 */
package ic.gui.vc.sisi

import ic.base.throwables.NotNeededException
import ic.design.sisi.StateIntent
import ic.design.sisi.ext.invoke
import ic.gui.view.View
import ic.ifaces.state.HasState

fun <State : Any, Intent : Any, ViewState : Any> SisiViewController(
	getViewState: (State) -> ViewState,
	initView: SisiViewScope<ViewState, Intent>.() -> View,
	init: HasState<State>.() -> StateIntent<out State, out Intent> = { throw NotNeededException },
	onIntent: SisiViewController<State, Intent, ViewState>.(
		state : State,
		intent : Intent
	) -> StateIntent<out State, out Intent>
) : SisiViewController<State, Intent, ViewState> = object : SisiViewController<State, Intent, ViewState>() {

	override fun getViewState(state : State) : ViewState = getViewState.invoke(state)

	override fun onOpen() {
		try {
			invoke(init())
		} catch (notNeededException : NotNeededException) {}
	}

	override fun SisiViewScope<ViewState, Intent>.initView() : View = initView.invoke(this)

	override fun onIntent(
		state : State,
		intent : Intent
	): StateIntent<out State, out Intent> = onIntent.invoke(this, state, intent)

}

fun <State : Any, Intent : Any> SisiViewController(
	initView: SisiViewScope<State, Intent>.() -> View,
	init: HasState<State>.() -> StateIntent<out State, out Intent> = { throw NotNeededException },
	onIntent: SisiViewController<State, Intent, State>.(
		state: State,
		intent: Intent
	) -> StateIntent<out State, out Intent>
) : SisiViewController<State, Intent, State> = object : SisiViewController<State, Intent, State>() {

	override fun onOpen() {
		try {
			invoke(init())
		} catch (notNeededException : NotNeededException) {}
	}

	override fun SisiViewScope<State, Intent>.initView() : View = initView.invoke(this)

	override fun onIntent(
		state : State,
		intent : Intent
	): StateIntent<out State, out Intent> = onIntent.invoke(this, state, intent)

	// Identity mapping, so the views receive the raw state as their view state.
	override fun getViewState(state : State) : State = state

}
