/*
 * Builds a 60-unit-tall row holding an underlined "leave comment" label, and forwards clicks on it
 * to the rate-request callback. The outer stack centers an inner stack, which layers a
 * ClickableView and a TextView. The only state shared by these anonymous views is the resources
 * and callback captured from the function's parameters.
 */
package weltaria.pma.ui.requests.rate.v.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.requests.rate.v.RateRequestVCallback
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Each call returns a new anonymous StackView. The res argument supplies the font, color and
 * string, and callback receives the click.
 */
fun LeaveCommentButtonBlock(
	res: PmaGuiResources,
	callback: RateRequestVCallback
): StackView = object : StackView() {

	override val debugName: String? = null
	override val debugColor: Color? = null

	override val touchDebugName: String? = null

	override val layoutWidth = Float.POSITIVE_INFINITY

	override val layoutHeight = 60f

	override val layoutWeight = 1f

	override val layoutHorizontalAlign = center

	override val layoutVerticalAlign = center

	override val opacity = 1f

	override val children: List<View> = List(

		// Wraps the text, with a click area stretched over it
		object : StackView() {

			override val debugName: String? = null
			override val debugColor: Color? = null

			override val touchDebugName: String? = null

			override val layoutWidth = Float.NEGATIVE_INFINITY

			override val layoutHeight = Float.NEGATIVE_INFINITY

			override val layoutWeight = 1f

			override val layoutHorizontalAlign = center

			override val layoutVerticalAlign = center

			override val opacity = 1f

			override val children: List<View> = List(

				object : ClickableView() {

					// Only primary clicks are acted on. Secondary clicks are disabled and
					// onSecondaryClick does nothing.
					override fun isClickEnabled() = true
					override fun isSecondaryClickEnabled() = false

					// A zero radius adds no extra touch margin beyond this view's own bounds.
					override val touchExtraRadius = 0f

					override val debugName: String? = null
					override val debugColor: Color? = null

					override val layoutWidth = Float.POSITIVE_INFINITY
					override val layoutHeight = Float.POSITIVE_INFINITY

					override val layoutWeight = 1f

					override val layoutHorizontalAlign = center

					override val layoutVerticalAlign = center

					override val touchDebugName: String? = null

					override fun onClick() {
						// The view does no work itself on click; whatever leaving a comment means
						// is decided by the callback.
						callback.notifyClickLeaveComment()
					}

					override fun onSecondaryClick() {
					}

				},


				object : TextView() {

					override val debugName: String? = null
					override val debugColor: Color? = null

					override val input = null

					override val isSelectable = false

					override val layoutHeight = Float.NEGATIVE_INFINITY
					override val layoutWidth = Float.NEGATIVE_INFINITY

					override val layoutWeight = 1f

					override val layoutHorizontalAlign = center
					override val layoutVerticalAlign = center

					override val size = 15f

					// When the resources have no medium font, the library default font is used
					// instead.
					override val font = res.fnt.medium ?: Font.default
					override val color = res.clr.content

					override val text = res.str.leaveComment

					// With no length or line cap and no ellipsizing, the whole label string is
					// shown however long it is.
					override val maxLength = Int.MAX_VALUE

					override val maxLinesCount = Int.MAX_VALUE

					override val lineSpacingExtra = 0f

					override val opacity = 1f

					override val toEllipsize = false
					override val toStrikeThrough = false
					override val toUnderscore = true

					// The text is left-aligned inside the TextView's own bounds, while the view
					// itself is centered in its parent.
					override val textHorizontalAlign: Float = left

					override val spans: List<Span> = List()

				}

			)

		}

	)

}
