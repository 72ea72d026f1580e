/*
 * Shows a given list of tab views in a horizontally scrolling row, with a padding-wide space
 * between each pair of neighbouring tabs. The tabs are wrapped in a converting list that inserts
 * those spacers, and that list becomes the row's children. The row is then padded and passed to
 * PmaHorizontalScroll together with res. The tab views themselves are passed through unchanged.
 */
package weltaria.pma.ui.common.view.tabs

import ic.gui.align.center
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.decor.scroll.HorizontalScrollView
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertListWithItemsInBetween

import weltaria.pma.ui.common.v.view.PmaHorizontalScroll
import weltaria.pma.ui.res.PmaGuiResources

fun PmaTabs(
	res: PmaGuiResources,
	tabs: List<View>,
): HorizontalScrollView {

	val padding = res.dim.padding
	// Vertical insets use half the horizontal padding: with a padding of 16, the row gets 16 on
	// the left and right and 8 on the top and bottom.
	val halfPadding = res.dim.padding / 2

	// Tabs with a space between each two of them
	val tabsWithSpaces = object : CacheConvertListWithItemsInBetween<View, View>() {

		override val sourceList get() = tabs

		override fun convertItem(sourceItem: View) = sourceItem

		// Each spacer is a Space as wide as the full padding, so three tabs give the row five
		// children.
		override fun initItemInBetween(): View = Space(res.dim.padding)

		override val isListImmutable get() = true

	}

	val row = object : RowView() {

		override val layoutWidth get() = Float.NEGATIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY

		override val layoutWeight get() = 1f

		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center

		override val opacity get() = 1f

		override val children get() = tabsWithSpaces

	}

	return PmaHorizontalScroll(
		res,
		object : PaddingView() {

			override val translationY get() = 0f

			override val topPadding get() = 0f + halfPadding
			override val leftPadding get() = 0f + padding
			override val bottomPadding get() = 0f + halfPadding
			override val rightPadding get() = 0f + padding

			override val subview get() = row

			override val layoutWeight get() = 1f

		}
	)

}
