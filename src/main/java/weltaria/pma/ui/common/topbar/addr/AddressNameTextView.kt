/*
 * Builds a fixed-style text view for an address name: bold at size 13 in the title color,
 * left-aligned, with unlimited length and lines and no ellipsis. The text is read through
 * getAddressName on every access, not captured once.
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

fun AddressNameTextView(
	res: PmaGuiResources,
	width: Float,
	getAddressName: () -> String
): TextView =
	object : TextView() {

		// The caller's width is used unchanged, alongside a weight of 1.
		override val layoutWidth: Float =
			width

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
				getAddressName()

		// Size 13 in bold sets the name above the description's size 12 in regular.
		override val size: Float =
			13f

		override val color: Color =
			res.clr.titleContent

		override val font: Font =
			res.fnt.bold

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

		override val layoutHeight: Float =
			Float.NEGATIVE_INFINITY

		override val isSelectable: Boolean =
			false

	}
