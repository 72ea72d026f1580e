/*
 * Builds the survey window's whole screen from ScreenWithTopBar. The title is the survey question
 * once the state is Loaded and is empty before that. The back action calls goBack. The content is
 * a stack holding one column, which places ContentView above a bottom decor space.
 */
package weltaria.pma.ui.surveys.survey.view

import ic.gui.align.center
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.graphics.color.Color
import ic.struct.list.List

import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.surveys.survey.SurveyWindow

internal val SurveyWindow.View
	get() = run {

		ScreenWithTopBar(
			res = res,
			getTitleText = {
				when (val state = viewState) {
					is ViewState.Loaded -> state.survey.question
					else -> ""
				}
			},
			onClickBack = ::goBack,
			initContent = {

			// Content above the bottom decor space, filling the screen
			val columnChildren = List<View>(ContentView, BottomDecorSpace())

			val stackChildren = List<View>(
				object : ColumnView() {
					// The column has infinite width and height with weight 1 and is centred.
					// Unlike ContentView, it fixes these values instead of copying them from a
					// child.
					override val layoutWidth get() = Float.POSITIVE_INFINITY
					override val layoutHeight get() = Float.POSITIVE_INFINITY
					override val layoutWeight get() = 1F
					override val layoutHorizontalAlign get() = center
					override val layoutVerticalAlign get() = center
					override val opacity get() = 1F
					// The child list is built once outside the object, so every read returns the
					// same list.
					override val children get() = columnChildren
					// Layout changes inside the column are not animated, even when ContentView
					// switches screens.
					override val toAnimateLayoutChanges get() = false
					override val debugName : String? get() = null
					override val debugColor : Color? get() = null
					override val touchDebugName : String? get() = null
					// All three container lifecycle hooks are left empty.
					override fun beforeUpdateContainer() {}
					override fun onCloseContainer() {}
					override fun onOpenContainer() {}
				}
			)

			object : StackView() {
				// The stack's only child is the column, using the same fixed sizing and centring.
				override val children get() = stackChildren
				override val layoutWidth get() = Float.POSITIVE_INFINITY
				override val layoutHeight get() = Float.POSITIVE_INFINITY
				override val layoutWeight get() = 1F
				override val layoutHorizontalAlign get() = center
				override val layoutVerticalAlign get() = center
				override val opacity get() = 1F
				override val debugName : String? get() = null
				override val debugColor : Color? get() = null
				override val touchDebugName : String? get() = null
			}

		})

	}
