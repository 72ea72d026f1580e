/*
 * Builds a titled votings section: a left-aligned heading, a 16-unit gap, then an outlined card
 * whose column holds one VotingsItemView per item. Each row forwards its clicks to the callback
 * with its voting id. The ViewScope overload wraps a fixed list in the lambda that the base
 * builder expects.
 */
package weltaria.pma.ui.votings.view

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList

import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.common.v.VotingsItemVState
import weltaria.pma.ui.votings.common.view.VotingsItemView
import weltaria.pma.ui.votings.v.VotingsVCallback

/**
 * res supplies the heading font and colors, plus the card's corner radius, outline color and
 * background color; callback receives the clicks from every item row.
 */
fun SectionView(
   res: PmaGuiResources,
   title: String,
   getItems: () -> List<VotingsItemVState>,
   callback: VotingsVCallback
) = Column(
   width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
   horizontalAlign = center, verticalAlign = center,
   children = List(
      Text(
         width = Float.POSITIVE_INFINITY,
         horizontalAlign = center, verticalAlign = center,
         textHorizontalAlign = left,
         font = res.fnt.w500, size = 18f, text = title, color = res.clr.content
      ),
      Space(height = 16f),
      Material(
         child = Column(
            width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY, weight = 1f,
            horizontalAlign = center, verticalAlign = center,
            // Items are re-read from getItems on each access, their views are cached
            children = object : CacheConvertList<View, VotingsItemVState>() {
               override val sourceList: List<VotingsItemVState> get() = getItems()
               // The click handler captures the item the view was built from, so a cached view
               // keeps reporting that item's votingId.
               override fun convertItem(sourceItem: VotingsItemVState): View = VotingsItemView(
                  res = res,
                  item = sourceItem,
                  onClick = { callback.notifyClickItem(sourceItem.votingId) }
               )
               // Reported as mutable, to match a source list that getItems may return anew on each
               // read.
               override val isListImmutable: Boolean get() = false
            }
         ),
         cornersRadius = res.dim.cardCornersRadius,
         outlineThickness = 1f,
         outlineColor = res.clr.cardOutline,
         backgroundColor = res.clr.votingCard
      )
   )
)

/**
 * The lambda always returns the same items list, so the section shows whatever that list holds
 * when it is read.
 */
fun ViewScope.SectionView(
   res: PmaGuiResources,
   title: String,
   items: List<VotingsItemVState>,
   callback: VotingsVCallback
) = SectionView(
   res = res,
   title = title,
   getItems = { items } ,
   callback = callback
)
