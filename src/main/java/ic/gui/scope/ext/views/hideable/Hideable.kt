/*
 * Wraps a view so it can be hidden. Each layout query and the subview lookup call isVisible, then
 * answer from either the child or a zero-size Space, so the wrapper follows visibility changes on
 * every read. The Space is made on first need and kept in a captured variable that all the lambdas
 * share. The second overload also builds the child lazily through initChild, so a child that is
 * never shown is never built. Opacity is 1 in both overloads.
 */
package ic.gui.scope.ext.views.hideable

import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

fun Hideable(
	child : View,
	isVisible : () -> Boolean
) : View {

	// Shared by every lambda below, so repeated hidden reads reuse one Space instead of allocating
	// a new one each time.
	var noView : View? = null

	return SizePreservingDecoratorView(

		layoutWidthBy = {
			(
				if (isVisible()) child
				else noView ?: Space(0f, 0f).also { noView = it }
			)
			.layoutWidth
		},

		layoutHeightBy = {
			(
				if (isVisible()) child
				else noView ?: Space(0f, 0f).also { noView = it }
			)
			.layoutHeight
		},

		layoutWeightBy = {
			(
				if (isVisible()) child
				else noView ?: Space(0f, 0f).also { noView = it }
			)
			.layoutWeight
		},

		layoutHorizontalAlignBy = {
			(
				if (isVisible()) child
				else noView ?: Space(0f, 0f).also { noView = it }
			)
			.layoutHorizontalAlign
		},

		layoutVerticalAlignBy = {
			(
				if (isVisible()) child
				else noView ?: Space(0f, 0f).also { noView = it }
			)
			.layoutVerticalAlign
		},

		opacityBy = { 1f },

		subviewBy = {
			if (isVisible()) child
			else noView ?: Space(0f, 0f).also { noView = it }
		}

	)

}





fun Hideable(
	isVisible : () -> Boolean,
	initChild : () -> View
) : View {

	// Filled by whichever lambda first reads while visible, then reused. Once initChild has
	// returned, it is not called again.
	var child : View? = null
	var noView : View? = null

	return SizePreservingDecoratorView(


		layoutWidthBy = {
			(
				if (isVisible()) child ?: initChild().also { child = it }
				else noView ?: Space(0f, 0f).also { noView = it }
			)
			.layoutWidth
		},

		layoutHeightBy = {
			(
				if (isVisible()) child ?: initChild().also { child = it }
				else noView ?: Space(0f, 0f).also { noView = it }
			)
			.layoutHeight
		},

		layoutWeightBy = {
			(
				if (isVisible()) child ?: initChild().also { child = it }
				else noView ?: Space(0f, 0f).also { noView = it }
			)
			.layoutWeight
		},

		layoutHorizontalAlignBy = {
			(
				if (isVisible()) child ?: initChild().also { child = it }
				else noView ?: Space(0f, 0f).also { noView = it }
			)
			.layoutHorizontalAlign
		},

		layoutVerticalAlignBy = {
			(
				if (isVisible()) child ?: initChild().also { child = it }
				else noView ?: Space(0f, 0f).also { noView = it }
			)
			.layoutVerticalAlign
		},

		opacityBy = { 1f },

		subviewBy = {
			if (isVisible()) child ?: initChild().also { child = it }
			else noView ?: Space(0f, 0f).also { noView = it }
		}

	)

}
