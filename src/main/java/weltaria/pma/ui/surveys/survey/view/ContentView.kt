/*
 * Builds the survey window's content area as a decorator whose subview is chosen from viewState
 * each time it is read. Loading maps to a loading screen, Failure to a failure screen and Loaded
 * to the window's loadedView. Each screen sits behind a CachedVal delegate. The decorator copies
 * its layout values from whichever screen is current.
 */
package weltaria.pma.ui.surveys.survey.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.value.cached.CachedVal

import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.FailureScreen
import weltaria.pma.ui.surveys.survey.SurveyWindow

internal val SurveyWindow.ContentView : SizePreservingDecoratorView
	get() = run {

		val loadingView by CachedVal {
			LoadingScreen(res = res, thirdPartyViews = thirdPartyViews)
		}

		val failureView by CachedVal {
			// The getFailure lambda casts viewState to Failure, so it must only be called while
			// the state is Failure, or the cast throws ClassCastException.
			FailureScreen(res = res, getFailure = {
				(viewState as ViewState.Failure).failure
			})
		}

		val loadedView by CachedVal {
			// The local val of the same name hides the window property here, so this@ContentView
			// is needed to reach SurveyWindow's loadedView.
			this@ContentView.loadedView
		}

		// Shows the view matching the current state and takes its layout from it
		object : SizePreservingDecoratorView() {

			override val subview : View get() = when (viewState) {
				is ViewState.Loading -> loadingView
				is ViewState.Failure -> failureView
				is ViewState.Loaded -> loadedView
			}

			/**
			 * Size, weight and alignment follow the current screen, so switching state can change
			 * the layout.
			 */
			override val layoutWidth get() = subview.layoutWidth
			override val layoutHeight get() = subview.layoutHeight
			override val layoutWeight get() = subview.layoutWeight
			override val layoutHorizontalAlign get() = subview.layoutHorizontalAlign
			override val layoutVerticalAlign get() = subview.layoutVerticalAlign

			override val debugName : String? get() = null
			override val debugColor : Color? get() = null
			override val touchDebugName : String? get() = null

			override val opacity get() = 1F

		}

	}
