/*
 * Builds a column with a padded 18-size title above an inner column whose children come from a
 * caching list that turns each item from getItems into a view through itemView.
 */
package weltaria.pma.ui.common.v.view.profilelike

import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList
import weltaria.pma.ui.res.PmaGuiResources

/**
 * A titled list of rows, one per item that getItems gives on each read; each item's row is made
 * once by itemView and kept.
 */
fun <Item> ProfileLikeList(
	res: PmaGuiResources,
	title: String,
	getItems: () -> List<Item>,
	itemView: (Item) -> View
): ColumnView = Column(
	width = Float.POSITIVE_INFINITY,
	height = Float.NEGATIVE_INFINITY,
	children = List(
		Padding(
			horizontal = res.dim.padding,
			vertical = res.dim.padding,
			child = Text(
				width = Float.POSITIVE_INFINITY,
				textHorizontalAlign = left,
				size = 18f,
				font = res.fnt.w600,
				color = res.clr.content,
				getText = { title }
			)
		),
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = object : CacheConvertList<View, Item>() {
				// This is a getter, so getItems runs again each time the cache list reads its
				// source, and added or removed items show up.
				override val sourceList get() = getItems()
				// itemView is called only here, so the row views the cache list keeps are exactly
				// the ones it returns.
				override fun convertItem(sourceItem: Item): View = itemView(sourceItem)
				// Marks the source as changeable, which matches the getter above that re-reads
				// getItems.
				override val isListImmutable get() = false
			}
		)
	)
)
