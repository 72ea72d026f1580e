/*
 * Builds the view for loaded residents: a card holding a column with one ItemView per resident,
 * padded and wrapped in a vertical scroll. The column's children are a converting list over
 * getState().residents, so the rows come from whichever Loaded state is current when the list is
 * read, and every row gets the same callback.
 */
package weltaria.pma.ui.residents.view

import ic.gui.align.center
import ic.gui.align.top
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.column.Column as ColumnView
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.struct.list.cache.CacheConvertList
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.residents.v.ResidentsVCallback
import weltaria.pma.ui.residents.v.ResidentsVState

@Suppress("FunctionName")
fun ViewScope.LoadedContent(
	res: PmaGuiResources,
	getState: () -> ResidentsVState.Content.Loaded,
	callback: ResidentsVCallback
): VerticalScrollView {

	val card = PmaCard(
		res = res,
		content = ColumnView(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			verticalAlign = top,
			children = object : CacheConvertList<View, ResidentsVState.Resident>() {
				// This is a getter, so each read returns the latest Loaded state's residents
				// rather than the list present when the view was built.
				override val sourceList get() = getState().residents
				// Turns one resident into its row view, passing it the shared callback so row
				// actions reach the same handler.
				override fun convertItem(sourceItem: ResidentsVState.Resident): View {
					return ItemView(
						res = res,
						item = sourceItem,
						callback = callback
					)
				}
				// Reported as mutable because sourceList is re-read from getState() and may return
				// a different list between reads.
				override val isListImmutable get() = false
			},
			horizontalAlign = center
		)
	)

	// The card is inset by the padding from the resources before it goes into the scroll.
	val paddedCard = Padding(
		padding = res.dim.padding,
		child = card
	)

	// A centred vertical scroll holds the padded card, so rows beyond the visible height can be
	// scrolled to.
	return VerticalScroll(
		width = Float.POSITIVE_INFINITY,
		height = Float.POSITIVE_INFINITY,
		horizontalAlign = center,
		verticalAlign = center,
		child = paddedCard
	)
}
