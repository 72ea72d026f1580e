/*
 * Builds a fixed-style text view for an address description: regular font at size 12 in the
 * inactive title color, left-aligned, with no length or line limit and no ellipsis. The text is a
 * getter, so getAddressDescription runs again each time the view reads it.
 */
package weltaria.pma.ui.common.topbar.addr

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.graphics.color.Color
import ic.struct.list.List

import weltaria.pma.ui.res.PmaGuiResources

fun AddressDescriptionTextView(
	res: PmaGuiResources,
	getAddressDescription: () -> String
): TextView =
	object : TextView() {

		// The width is positive infinity with weight 1, unlike AddressNameTextView, which takes
		// its width from the caller.
		override val layoutWidth: Float =
			Float.POSITIVE_INFINITY

		override val layoutWeight: Float =
			1f

		override val layoutHorizontalAlign: Float =
			center

		override val layoutVerticalAlign: Float =
			center

		override val opacity: Float =
			1f

		override val text: String
			get() =
				getAddressDescription()

		override val size: Float =
			12f

		// The color is the inactive variant of the title color that AddressNameTextView uses.
		override val color: Color =
			res.clr.titleContentInactive

		override val font: Font =
			res.fnt.regular

		override val textHorizontalAlign: Float =
			left

		override val maxLength: Int =
			Int.MAX_VALUE

		override val maxLinesCount: Int =
			Int.MAX_VALUE

		override val lineSpacingExtra: Float =
			0f

		override val toEllipsize: Boolean =
			false

		override val toUnderscore: Boolean =
			false

		override val toStrikeThrough: Boolean =
			false

		override val spans: List<Span> =
			List()

		override val debugName: String? =
			null

		override val debugColor: Color? =
			null

		override val input: Nothing? =
			null

		// The height is negative infinity, the same value AddressNameTextView uses.
		override val layoutHeight: Float =
			Float.NEGATIVE_INFINITY

		override val isSelectable: Boolean =
			false

	}
