/*
 * Builds the bills screen under a top bar. A Switch keyed by the state's class chooses among the
 * loading, failure, empty and list content. In the list case, each day group of the state current
 * at read time is converted into a DayGroupView. Bill taps go straight to the callback, together
 * with the back button.
 */
package weltaria.pma.ui.bills.view

import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import ic.struct.list.cache.CacheConvertList
import ic.struct.value.cached.Cached
import weltaria.pma.ui.bills.v.BillsVCallback
import weltaria.pma.ui.bills.v.BillsVState
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.ConnectionFailureScreen
import weltaria.pma.ui.common.view.screens.FailureScreen
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.common.view.screens.UnknownFailureScreen
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The bills of the selected address by day, each day a card of bills; a tap on a bill reports its
 * id. Loading and failures have their own screens.
 */
fun WindowScope.BillsView(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	getState: () -> BillsVState,
	callback: BillsVCallback
): View = ScreenWithTopBar(
	res = res,
	titleText = res.str.bills,
	onClickBack = { callback.notifyClickBack() },
	initContent = {
		Switch(
			Cached({ getState()::class }) {
				// This builds the content for the state class that is the Switch's key. Every
				// BillsVState case listed here gets its own screen.
				when (getState()) {
					BillsVState.Loading -> LoadingScreen(res, thirdPartyViews)
					BillsVState.ConnectionError -> ConnectionFailureScreen(res)
					BillsVState.UnknownError -> UnknownFailureScreen(res)
					// An empty result reuses the generic failure screen, with the bill icon, the
					// not-found text and an empty body.
					BillsVState.Loaded.Empty -> FailureScreen(res, res.ico.billDefault, res.str.billsNotFound, "")
					is BillsVState.Loaded.NonEmpty -> VerticalScroll(
						child = Padding(
							horizontal = res.dim.padding,
							child = Column(
								height = Float.NEGATIVE_INFINITY,
								children = object : CacheConvertList<View, BillsVState.DayGroup>() {
									// The cast relies on this column being built only for a
									// NonEmpty state. Reading through getState lets each access
									// see the current day groups.
									override val sourceList get() = (getState() as BillsVState.Loaded.NonEmpty).dayGroups
									// The value is false because the groups come from whatever
									// state getState returns, so two reads can give different
									// lists.
									override val isListImmutable get() = false
									// Each group view gets the same callback, so bill taps from
									// every day reach one handler.
									override fun convertItem(sourceItem: BillsVState.DayGroup): View = DayGroupView(res, sourceItem, callback)
								}
							)
						)
					)
				}
			}
		)
	}
)
