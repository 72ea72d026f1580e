/*
 * Builds the surveys screen as a decorator whose content is chosen from the controller's viewState
 * each time subview is read. Four screens (loading, failure, empty, loaded list) are each produced
 * by the initValue of a CachedVal. Layout properties are forwarded to whichever screen is current,
 * so the decorator sizes itself like it.
 */
package weltaria.pma.ui.surveys.view

import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.group.stack.StackView
import ic.graphics.color.Color
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.FailureScreen
import weltaria.pma.ui.surveys.SurveysViewController
import weltaria.pma.ui.surveys.view.ViewState.Failure
import weltaria.pma.ui.surveys.view.ViewState.Loaded
import weltaria.pma.ui.surveys.view.ViewState.Loading

private fun resolveLoadingView(delegate: Val<StackView>): StackView { return delegate() }

private fun resolveFailureView(delegate: Val<StackView>): StackView { return delegate() }

private fun resolveEmptyView(delegate: Val<StackView>): StackView { return delegate() }

private fun resolveNonEmptyView(delegate: Val<VerticalScrollView>): VerticalScrollView { return delegate() }

val SurveysViewController.View: SizePreservingDecoratorView
	get() {
		val loadingView = object : CachedVal<StackView>() {
			override fun initValue(): StackView = LoadingScreen(res, thirdPartyViews)
		}
		val failureView = object : CachedVal<StackView>() {
			// The lambda casts viewState to Failure when it runs, which holds while subview picks
			// this screen, since that happens only in the Failure state.
			override fun initValue(): StackView = FailureScreen(res) { (viewState as Failure).failure }
		}
		val emptyView = object : CachedVal<StackView>() {
			// The empty result reuses FailureScreen with a survey icon and the no-surveys texts
			// instead of a separate layout.
			override fun initValue(): StackView = FailureScreen(
				res,
				res.ico.survey,
				res.str.noSurveys,
				res.str.noSurveysBody,
			)
		}
		val nonEmptyView = object : CachedVal<VerticalScrollView>() {
			override fun initValue(): VerticalScrollView = LoadedSurveysView
		}
		
		// Each read of the View property creates a new decorator with its own four screen holders.
		return object : SizePreservingDecoratorView() {
			
			override val debugName: String? get() = null
			
			override val debugColor: Color? get() = null
			
			/**
			 * Read on every access, so these values follow the screen the current state selects.
			 */
			override val layoutWidth: Float get() = subview.layoutWidth
			override val layoutHeight: Float get() = subview.layoutHeight
			override val layoutWeight: Float get() = subview.layoutWeight
			override val layoutHorizontalAlign: Float get() = subview.layoutHorizontalAlign
			override val layoutVerticalAlign: Float get() = subview.layoutVerticalAlign
			
			override val touchDebugName: String? get() = null
			
			// Picks the screen matching the controller's current state
			override val subview: View get() {
				// Exhaustive over the sealed ViewState, so a new state subclass will not compile
				// until a branch is added here.
				return when (viewState) {
					is Failure -> resolveFailureView(failureView)
					is Loaded.Empty -> resolveEmptyView(emptyView)
					is Loading -> resolveLoadingView(loadingView)
					is Loaded.NonEmpty -> resolveNonEmptyView(nonEmptyView)
				}
			}
			
			override val opacity: Float get() = 1f
		}
	}
