/*
 * Builds a square avatar of a given size: a colored card with centered bold text over it, stacked
 * and wrapped by Material with rounded corners. The lambda-taking builder reads color and text
 * through getters on each access, so a caller can change them without rebuilding. The second
 * overload wraps fixed values in constant lambdas and delegates to it.
 */
package weltaria.pma.ui.articles.article.comments.v.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.material.Material
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

fun UserAvatar (
	size: Float,
	getColor: () -> Color,
	getText: () -> String,
	textSize: Float,
	res: PmaGuiResources
) : CardView {

	// The card comes first and the text second in the stack's children.
	val children = List<View>(

		object : CardView() {
			override val layoutWidth get() = Float.POSITIVE_INFINITY
			override val layoutHeight get() = Float.POSITIVE_INFINITY
			override val layoutWeight get() = 1F
			override val layoutHorizontalAlign = center
			override val layoutVerticalAlign = center
			override val opacity get() = 1F
			// A getter, so getColor is called on every read rather than once at construction.
			override val backgroundColor get() = getColor()
		},

		object : TextView() {
			override val layoutWidth get() = Float.NEGATIVE_INFINITY
			override val layoutHeight get() = Float.NEGATIVE_INFINITY
			override val layoutWeight get() = 1F
			override val layoutHorizontalAlign = center
			override val layoutVerticalAlign = center
			override val opacity get() = 1F
			override val textHorizontalAlign = left
			override val size get() = textSize
			// Plain initializers like this one are evaluated once when the view is built; a
			// missing bold font falls back to Font.default.
			override val font = res.fnt.bold ?: Font.default
			override val color = res.clr.contentBackground
			override val text get() = getText()
			override val maxLength get() = Int.MAX_VALUE
			override val maxLinesCount get() = Int.MAX_VALUE
			override val lineSpacingExtra get() = 0F
			override val toEllipsize get() = false
			override val toUnderscore get() = false
			override val toStrikeThrough get() = false
			override val spans = List<Span>()
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val input get() = null
			override val isSelectable get() = false
		}

	)

	val stack = object : StackView() {
		override val children get() = children
		override val layoutWidth get() = size
		override val layoutHeight get() = size
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign = center
		override val layoutVerticalAlign = top
		override val opacity get() = 1F
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}

	// Corner radius of half the size makes the avatar round
	return Material(stack, cornersRadius = size / 2)

}

/**
 * Fixed-value overload; for example UserAvatar(40F, c, "AB", 16F, res) gives a 40 by 40 avatar
 * with corner radius 20.
 */
fun UserAvatar (
	size: Float,
	color: Color,
	text: String,
	textSize: Float,
	res: PmaGuiResources
) : CardView = UserAvatar(size, { color }, { text }, textSize, res)
