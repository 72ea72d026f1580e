/*
 * Builds the home screen's bills block: a header row with a title and a show-all link, a spacer,
 * then a body chosen from the current bills state. The state is only read through getState, so the
 * body follows the state over time instead of being fixed when the block is built. Each of the
 * empty, non-empty, failure and waiting states maps to one card.
 */
package weltaria.pma.ui.home.view.bills

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1

import kotlin.Float.Companion.NEGATIVE_INFINITY
import kotlin.Float.Companion.POSITIVE_INFINITY
import kotlin.reflect.KClass

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.ShimmerCard
import weltaria.pma.ui.common.view.cards.FailureCard
import weltaria.pma.ui.home.v.HomeVCallback
import weltaria.pma.ui.home.v.HomeVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getState is a function, not a value, so the child views can re-read the bills state later; res
 * and thirdPartyViews are only passed on to the child cards.
 */
fun BillsBlockView(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    callback: HomeVCallback,
    getState: () -> HomeVState.Bills
): ColumnView = Column(
    width = POSITIVE_INFINITY,
    height = NEGATIVE_INFINITY,
    weight = 1F,
    horizontalAlign = center,
    verticalAlign = center,
    children = List(

        Row(
            width = POSITIVE_INFINITY,
            height = NEGATIVE_INFINITY,
            children = List(
                Text(
                    font = res.fnt.w500,
                    color = res.clr.titleContent,
                    size = 18F,
                    textHorizontalAlign = left,
                    text = res.str.bills,
                    width = POSITIVE_INFINITY,
                    weight = 1F,
                    horizontalAlign = center,
                    verticalAlign = center
                ),
                // The link opens the bills screen, as the votings block's "view all" does
                Clickable(
                    child = Text(
                        width = NEGATIVE_INFINITY,
                        text = res.str.showAll,
                        font = res.fnt.w500,
                        color = res.clr.link,
                        size = 14F
                    )
                ) {
                    callback.notifyClickAllBills()
                }
            )
        ),

        Space(height = res.dim.padding),

        // The child view is rebuilt only when the class of the state changes
        Switch(
            object : CachedVal1<View, KClass<out HomeVState.Bills>>() {

                // The key is the runtime class, so two NonEmpty states with different bill lists
                // give the same key and keep the same child view, which sees the new list through
                // its own getState.
                override fun getKey() = getState()::class

                // The key argument is not used; getState() is called again and its current value
                // is matched, with Empty compared by equality and the other cases by type check.
                override fun initValue(key: KClass<out HomeVState.Bills>): View = when (getState()) {

                    // The casts in the NonEmpty and Failure lambdas below rely on this view being
                    // kept only while the state's class stays the same; Waiting needs no state, so
                    // its shimmer card gets none.
                    HomeVState.Bills.Empty -> FailureCard(
                        res = res,
                        icon = res.ico.happyFace1,
                        titleText = res.str.billsNotFound
                    )

                    is HomeVState.Bills.NonEmpty -> NonEmptyBillsLayout(
                        res = res,
                        getState = { getState() as HomeVState.Bills.NonEmpty },
                        callback = callback
                    )

                    is HomeVState.Bills.Failure -> FailureCard(
                        res = res,
                        getFailure = { (getState() as HomeVState.Bills.Failure).failure }
                    )

                    is HomeVState.Bills.Waiting -> ShimmerCard(res, thirdPartyViews)

                }

            }
        )

    )
)
