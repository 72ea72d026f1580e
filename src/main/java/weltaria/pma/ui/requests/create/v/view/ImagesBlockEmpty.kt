/*
 * Builds the empty-state placeholder: a card with a dashed outline that shows a plus icon and the
 * upload label. A clickable layer that calls notifyClickAddFile sits in the same stack as the
 * card. The stack takes its width and height from the card's own layout size, so the click area
 * matches the card.
 */
package weltaria.pma.ui.requests.create.v.view

import ic.base.strings.ext.replaceAll
import ic.gui.align.center
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.struct.list.List
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.requests.create.v.CreateRequestVCallback
import weltaria.pma.ui.res.PmaGuiResources

internal fun ImagesBlockEmpty(
	res: PmaGuiResources,
	callback: CreateRequestVCallback
): View {

	// Zero, so touches count only inside the clickable layer's bounds.
	val enabledExtraRadius: Float = 0F

	// Each space in the label is replaced by a newline, so every word sits on its own centered
	// line under the icon.
	val card = PmaCard(
		res,
		outlineDashLength = 4F,
		content = ColumnView(
			width = Float.POSITIVE_INFINITY,
			height = Float.POSITIVE_INFINITY,
			children = List(
				Space(),
				Image(
					width = Float.NEGATIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					image = res.ico.imagePlus,
					tint = res.clr.content
				),
				Space(height = res.dim.padding / 2),
				TextView(
					width = Float.POSITIVE_INFINITY,
					text = res.str.uploadImage.replaceAll(old = ' ', new = '\n'),
					size = 12F,
					font = res.fnt.w400,
					color = res.clr.contentInactive,
					textHorizontalAlign = center
				),
				Space()
			)
		)
	)

	// The card is laid over a clickable layer of the same size
	return StackView(
		width = card.layoutWidth,
		height = card.layoutHeight,
		children = List(
			ClickableView(
				width = Float.POSITIVE_INFINITY,
				height = Float.POSITIVE_INFINITY,
				extraTouchRadius = enabledExtraRadius,
				onClick = { callback.notifyClickAddFile() }
			),
			card
		)
	)

}
