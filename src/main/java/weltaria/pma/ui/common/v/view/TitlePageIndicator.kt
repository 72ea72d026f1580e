/*
 * Builds a centered row of small rounded dots that marks the current page, one dot per page with
 * 10-wide spaces between them. The first overload reads the page count through a callback; the
 * second takes a fixed count. Each dot is a CardView wrapping a 6-by-6 Space, and its fill and
 * outline getters call getCurrentPageIndex on every read. This lets the highlighted dot follow the
 * current page without recreating the cached items. For three pages the row's children run dot,
 * space, dot, space, dot.
 */
package weltaria.pma.ui.common.v.view

import ic.gui.align.Center
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.card.CardView
import ic.gui.view.container.ContainerView
import ic.gui.view.container.group.row.RowView
import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.struct.list.cached.CachedList
import weltaria.pma.ui.res.PmaGuiResources

fun TitlePageIndicator(
	res: PmaGuiResources,
	getPagesCount: () -> Int,
	getCurrentPageIndex: () -> Int
): RowView {

	// One dot per page, separated by spaces; the current page's dot is filled
	val list = object : CachedList<ContainerView>(
		hasItemsInBetween = true
	) {

		// Calls getPagesCount on every read, so the number of dots can differ between reads.
		override val itemsCount: Long get() {
			return getPagesCount().toLong()
		}

		override fun initItem(index: Long): ContainerView {
			val view = Space(
				width = 6f,
				height = 6f
			)
			return object : CardView() {

				// Size and alignment come from the wrapped Space, so each dot takes the 6-by-6
				// size given to it.
				override val layoutWidth get() = view.layoutWidth

				override val layoutHeight get() = view.layoutHeight

				override val layoutWeight get() = 1f

				override val layoutHorizontalAlign get() = view.layoutHorizontalAlign

				override val layoutVerticalAlign get() = view.layoutVerticalAlign

				override val opacity get() = 1f

				override val elevation get() = 0f

				override val shadowOpacity get() = 1f

				override val inset get() = 0f

				override val blurRadius get() = 0f

				override val topLeftCornerRadius get() = 4f

				override val topRightCornerRadius get() = 4f

				override val bottomLeftCornerRadius get() = 4f

				override val bottomRightCornerRadius get() = 4f

				override val outlineThickness get() = 1f

				override val outlineDashLength get() = 0f

				override val subview get() = view

				override val backgroundColor: Color get() {
					// The dot's Long position is compared with the widened Int index: with current
					// index 2, only the third dot gets the titleContent fill and the others stay
					// white.
					return if (index == getCurrentPageIndex().toLong())
						res.clr.titleContent
					else Color.white
				}

				override val outlineColor: Color get() {
					// The current dot's outline is solid titleContent, while the other dots use
					// the same color at alpha 0.3, giving a faint ring around a white fill.
					return if (index == getCurrentPageIndex().toLong())
						res.clr.titleContent
					else res.clr.titleContent.copy(alpha = 0.3f)
				}

			}
		}

		// The spacer placed between neighbouring dots, cast so it matches the list's ContainerView
		// item type.
		override fun initItemInBetween()
		= Space(width = 10f) as ContainerView

		// Returns false, matching an item count that is re-read from the callback.
		override fun isItemsCountImmutable() = false

	}



	return object : RowView() {

		override val layoutWidth = Float.NEGATIVE_INFINITY
		override val layoutHeight = Float.NEGATIVE_INFINITY
		override val layoutWeight = 1f
		override val layoutHorizontalAlign = Center
		override val layoutVerticalAlign = Center
		override val opacity = 1f
		/**
		 * The row's children are the cached list itself, so dots and spacers appear in list order.
		 */
		override val children = list
		override val debugName = null
		override val debugColor = null
		override val touchDebugName: String? = null

	}

}

/**
 * Same dot row, except the page count is fixed when the row is built and only the current index is
 * read through a callback.
 */
fun TitlePageIndicator(
	res: PmaGuiResources,
	pagesCount: Int,
	getCurrentPageIndex: () -> Int
): RowView {

	// One dot per page, separated by spaces; the current page's dot is filled
	val list = object : CachedList<ContainerView>(
		hasItemsInBetween = true
	) {

		override fun initItem(index: Long): ContainerView {
			val view = Space(
				width = 6f,
				height = 6f
			)
			return object : CardView() {

				override val layoutWidth get() = view.layoutWidth

				override val layoutHeight get() = view.layoutHeight

				override val layoutWeight get() = 1f

				override val layoutHorizontalAlign get() = view.layoutHorizontalAlign

				override val layoutVerticalAlign get() = view.layoutVerticalAlign

				override val opacity get() = 1f

				override val elevation get() = 0f

				override val shadowOpacity get() = 1f

				override val inset get() = 0f

				override val blurRadius get() = 0f

				override val topLeftCornerRadius get() = 4f

				override val topRightCornerRadius get() = 4f

				override val bottomLeftCornerRadius get() = 4f

				override val bottomRightCornerRadius get() = 4f

				override val outlineThickness get() = 1f

				override val outlineDashLength get() = 0f

				override val subview get() = view

				override val backgroundColor: Color get() {
					return if (index == getCurrentPageIndex().toLong())
						res.clr.titleContent
					else Color.white
				}

				override val outlineColor: Color get() {
					return if (index == getCurrentPageIndex().toLong())
						res.clr.titleContent
					else res.clr.titleContent.copy(alpha = 0.3f)
				}

			}
		}

		// Returns the same captured count on every read, unlike the callback-based overload.
		override val itemsCount: Long get() {
			return pagesCount.toLong()
		}

		override fun initItemInBetween()
		= Space(width = 10f) as ContainerView

		override fun isItemsCountImmutable() = false

	}



	return object : RowView() {

		override val layoutWidth = Float.NEGATIVE_INFINITY
		override val layoutHeight = Float.NEGATIVE_INFINITY
		override val layoutWeight = 1f
		override val layoutHorizontalAlign = Center
		override val layoutVerticalAlign = Center
		override val opacity = 1f
		override val children = list
		override val debugName = null
		override val debugColor = null
		override val touchDebugName: String? = null

	}

}
