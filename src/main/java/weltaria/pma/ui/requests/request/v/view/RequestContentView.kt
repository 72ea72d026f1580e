/*
 * Builds the scrollable content of the request screen from getState, which the text and each block
 * call through lambdas instead of capturing one state. The request text sits in a card at the top.
 * Every optional block below it is wrapped by shownIf, which uses Switch with a Cached flag to
 * pick either the block or a zero-height Space. This way a block whose part of the state is null
 * or hidden is never built.
 */
package weltaria.pma.ui.requests.request.v.view

import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.value.cached.Cached
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.button.MainButton
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.requests.request.v.RequestVCallback
import weltaria.pma.ui.requests.request.v.RequestVState
import weltaria.pma.ui.requests.view.RequestCardSubscriptionBlock
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The request screen's content: the request text, then the gallery, workers, history,
 * subscription, chat and rate blocks, each one present only while the state holds it.
 */
fun WindowScope.RequestContentView(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	getState: () -> RequestVState,
	callback: RequestVCallback,
): View {
	// The blocks read their part of the state with !!, so each is built only while it is present
	fun shownIf(isShown: () -> Boolean, init: () -> View): View = Switch(
		Cached({ isShown() }) { shown -> if (shown) init() else Space(height = 0f) }
	)
	return VerticalScroll(
		child = Padding(
			padding = res.dim.padding,
			child = Column(
				width = Float.POSITIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				children = List(
					PmaCard(
						res,
						backgroundColor = res.clr.requestDetailsCard,
						content = Padding(
							padding = res.dim.padding,
							child = Text(
								textHorizontalAlign = left,
								size = 14f,
								font = res.fnt.w400,
								color = res.clr.content,
								getText = { getState().text }
							)
						)
					),
					shownIf({ getState().images != null }) { GalleryBlock(res, getState) },
					shownIf({ getState().workers != null }) { WorkersBlock(res, getState) },
					shownIf({ getState().history != null }) { HistoryBlockView(res, getState) },
					shownIf({ getState().subscriptionBlock != null }) {
						// The subscription block gets a getter instead of a value, so it reads the
						// state's current subscriptionBlock each time; taps are passed on to
						// notifyClickSubscription.
						RequestCardSubscriptionBlock(res, { getState().subscriptionBlock }, callback::notifyClickSubscription)
					},
					shownIf({ getState().isChatButtonVisible }) { ChatBlock(callback, res, thirdPartyViews) },
					shownIf({ getState().isRateButtonVisible }) {
						// The rate block is shown only while isRateButtonVisible is true; 20 units
						// of space separate its button from the block above, and a tap reports
						// notifyClickRateRequest.
						Column(
							Space(height = 20f),
							MainButton(
								res = res,
								thirdPartyViews = thirdPartyViews,
								text = res.str.rateThisRequest,
								onClick = { callback.notifyClickRateRequest() }
							)
						)
					}
				)
			)
		)
	)
}
