/*
 * Builds the scrolling view for a loaded, non-empty announcements state, where each group in the
 * state becomes a heading followed by a card of its items. The groups are read through getState
 * whenever the converting list asks for its source, not captured once. Each converted group view
 * is stacked in a top-aligned column, wrapped in padding and placed inside a vertical scroll.
 */
package weltaria.pma.ui.announcements.view

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.ContainerView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertListWithItemsInBetween
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import weltaria.pma.ui.announcements.common.v.AnnouncementsItemVState
import weltaria.pma.ui.announcements.common.v.view.AnnouncementsItemView
import weltaria.pma.ui.announcements.v.AnnouncementsVEnv
import weltaria.pma.ui.announcements.v.AnnouncementsVState
import weltaria.pma.ui.common.view.GroupViewState
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

fun LoadedAnnouncementsScreen (
	res: PmaGuiResources,
	getState: () -> AnnouncementsVState.Loaded.NonEmpty,
	callback: AnnouncementsVEnv
): VerticalScrollView {

	val padding = res.dim.padding

	val cardsList = object : CacheConvertListWithItemsInBetween<
		ContainerView,
		GroupViewState<AnnouncementsItemVState>
		>() {

		// Spacing between consecutive groups
		override fun initItemInBetween(): ContainerView = Space(height = res.dim.padding * 2)

		// Returns false because sourceList is re-read from getState on every access, so the groups
		// behind it can change between reads.
		override val isListImmutable: Boolean get() = false

		override val sourceList: List<GroupViewState<AnnouncementsItemVState>> get() = getState().groups

		// Produces one group view: the group text as a heading, a gap of one padding, then a card
		// whose column holds one AnnouncementsItemView per item in source order. For example, a
		// group with 3 items yields a card with 3 rows.
		override fun convertItem(sourceItem: GroupViewState<AnnouncementsItemVState>): ContainerView {
			val items = sourceItem.items
			val itemViews: EditableList<View> = DefaultEditableList()
			for (index in 0L until items.length) {
				// Holding the item in a local val gives each lambda below its own announcement
				// instead of reading by a shared index later.
				val announcement = items[index]
				itemViews.add(
					AnnouncementsItemView(res) { announcement }
				)
			}
			return Column(
				width = Float.POSITIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				horizontalAlign = center,
				verticalAlign = center,
				children = List(
					Text(
						width = Float.POSITIVE_INFINITY,
						horizontalAlign = center,
						verticalAlign = center,
						textHorizontalAlign = left,
						size = 18F,
						font = res.fnt.w500,
						color = res.clr.content,
						text = sourceItem.text,
						spans = List()
					),
					Space(height = res.dim.padding),
					PmaCard(
						res = res,
						backgroundColor = res.clr.announcementCard,
						content = Column(
							width = Float.POSITIVE_INFINITY,
							height = Float.NEGATIVE_INFINITY,
							horizontalAlign = center,
							verticalAlign = center,
							children = itemViews
						)
					)
				)
			)
		}

	}

	// The converted groups and their spacers become this column's children, so groups stack from
	// the top.
	val column = Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		horizontalAlign = center,
		verticalAlign = top,
		children = cardsList
	)

	// The padding sits inside the scroll, so the outer inset scrolls along with the content.
	return VerticalScroll(
		width = Float.POSITIVE_INFINITY,
		height = Float.POSITIVE_INFINITY,
		horizontalAlign = center,
		verticalAlign = center,
		child = Padding(
			padding = padding,
			child = column
		)
	)
}
