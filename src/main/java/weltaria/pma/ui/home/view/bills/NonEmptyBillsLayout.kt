/*
 * Shows the bills of a non-empty state as a card whose column children are built from the current
 * bills, with one BillsItemView for each bill.
 */
package weltaria.pma.ui.home.view.bills

import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.view.View
import ic.gui.view.container.ContainerView
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList

import kotlin.Float.Companion.NEGATIVE_INFINITY
import kotlin.Float.Companion.POSITIVE_INFINITY

import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.home.v.HomeVCallback
import weltaria.pma.ui.home.v.HomeVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getState must return a NonEmpty state on every call, and BillsBlockView only builds this layout
 * while the state has that class.
 */
fun NonEmptyBillsLayout(
    res: PmaGuiResources,
    getState: () -> HomeVState.Bills.NonEmpty,
    callback: HomeVCallback
): ContainerView = PmaCard(
    res,
    content = Column(
        width = POSITIVE_INFINITY,
        height = NEGATIVE_INFINITY,
        weight = 1F,
        horizontalAlign = center,
        verticalAlign = center,
        children = List(
            Column(
                width = POSITIVE_INFINITY,
                height = NEGATIVE_INFINITY,
                weight = 1F,
                horizontalAlign = center,
                verticalAlign = center,
                // Live view of the current bills, item views are cached per bill
                children = object : CacheConvertList<View, HomeVState.Bill>() {

                    // The list is read through getState on every access, so a new bills list in
                    // the state becomes the source without rebuilding this layout.
                    override val sourceList get() = getState().bills

                    override fun convertItem(sourceItem: HomeVState.Bill): View {
                        return BillsItemView(res, sourceItem, callback)
                    }

                    // This is false because sourceList can change between reads, so its contents
                    // must not be treated as fixed.
                    override val isListImmutable get() = false

                }
            )
        )
    )
)
