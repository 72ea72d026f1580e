/*
 * Wraps one child view in a PaddingView whose getters return the values passed to this function,
 * so translation, weight, padding and debug fields stay fixed once the view is built.
 */
package ic.gui.scope.ext.views.padding

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

inline fun Padding (
	weight: Float = 1f,
	translationY: Float = 0f,
	left: Float = 0f,
	right: Float = 0f,
	top: Float = 0f,
	bottom: Float = 0f,
	horizontal: Float = 0f,
	vertical: Float = 0f,
	padding: Float = 0f,
	child: View,
	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null
) : PaddingView =

	object : PaddingView() {

		override val translationY get() = translationY

		// Each edge adds its own value, its axis value and the shared padding; for example left 4,
		// horizontal 2 and padding 1 give a left padding of 7.
		override val leftPadding get() = left + horizontal + padding
		override val rightPadding get() = right + horizontal + padding
		override val topPadding get() = top + vertical + padding
		override val bottomPadding get() = bottom + vertical + padding

		override val subview get() = child
		override val layoutWeight get() = weight

		override val debugName get() = debugName
		override val debugColor get() = debugColor
		override val touchDebugName get() = touchDebugName
	}
