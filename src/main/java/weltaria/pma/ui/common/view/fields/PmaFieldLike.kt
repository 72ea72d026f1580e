/*
 * Builds a column holding a white PmaCard and, below it, an error line. Inside the card a
 * Clickable gated by toClick wraps a row with the label-and-value column and the overlay. error()
 * is checked separately for the outline colour and for the error line's visibility, so both follow
 * its current value. Whether input is null decides if the value line is editable or display-only.
 */
package weltaria.pma.ui.common.view.fields

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Outlined card with a small label above the value and an optional overlay on the right, and the
 * error below it while error() gives one. With an input the value is editable; taps on the card
 * reach onClick only while toClick() holds.
 */
fun PmaFieldLike(
	res: PmaGuiResources,
	label: String,
	input: TextInput?,
	weight: Float = 1f,
	maxLength: Int = Int.MAX_VALUE,
	toClick: () -> Boolean,
	onClick: () -> Unit,
	text: () -> String,
	error: () -> String?,
	overlay: View?,
	hasShadow: Boolean = false,
	debugName: String? = null,
): ColumnView {
	// Subclassed so input, maxLength and selectability can be set. Properties with initialisers
	// are fixed when the view is built; only color and text are getters that are read again.
	val valueView = object : TextView() {
		override val layoutWidth = Float.POSITIVE_INFINITY
		override val layoutHeight = Float.NEGATIVE_INFINITY
		override val layoutWeight = 1f
		override val layoutHorizontalAlign = left
		override val layoutVerticalAlign = center
		override val opacity = 1f
		override val textHorizontalAlign = left
		override val size = 16f
		override val font: Font = res.fnt.regular
		override val color get() = res.clr.content
		override val text get() = text()
		override val maxLength = maxLength
		override val maxLinesCount = 1
		override val lineSpacingExtra = 0f
		// A display-only value is ellipsized on its single line. An editable one is not, and only
		// then is it selectable.
		override val toEllipsize = input == null
		override val toUnderscore = false
		override val toStrikeThrough = false
		override val spans: List<Span> = List()
		override val isSelectable = input != null
		override val input = input
		// The view's own debug name is null; the debugName parameter goes to the outer Column
		// instead.
		override val debugName: String? = null
		override val debugColor: Color? = null
	}
	// A missing overlay becomes a zero-size space, so the row always has two children.
	return Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		weight = weight,
		debugName = debugName,
		children = List(
			PmaCard(
				res = res,
				getOutlineColor = { if (error() == null) res.clr.cardOutline else res.clr.cardOutlineBad },
				hasShadow = hasShadow,
				getBackgroundColor = { Color.white },
				content = Clickable(
					isClickEnabled = toClick,
					onClick = onClick,
					child = Padding(
						horizontal = res.dim.padding,
						vertical = res.dim.padding / 2,
						child = Row(
							width = Float.POSITIVE_INFINITY,
							height = Float.NEGATIVE_INFINITY,
							children = List(
								Column(
									width = Float.POSITIVE_INFINITY,
									height = Float.NEGATIVE_INFINITY,
									children = List(
										Text(
											width = Float.POSITIVE_INFINITY,
											size = 12F,
											font = res.fnt.regular,
											color = res.clr.contentInactive,
											text = label,
										),
										valueView,
									),
								),
								overlay ?: Space(0F, 0F),
							),
						),
					),
				),
			),
			Hideable(
				isVisible = { error() != null },
				child = Padding(
					top = res.dim.padding / 2,
					child = Text(
						width = Float.POSITIVE_INFINITY,
						size = 12F,
						font = res.fnt.regular,
						color = res.clr.contentBad,
						getText = { error() ?: "" },
					),
				),
			),
		),
	)
}
