/*
 * Builds one request's view as a padded column: the number text beside the status view, then the
 * thumbnail and text, then the rate button slot, then the subscription block. All data arrives as
 * getter lambdas, so the text, image and status views read values through them instead of
 * receiving them once. Two Switch slots pick their child from a boolean derived from a getter:
 * whether a thumbnail URL exists, and whether the rate button is visible. The click handlers go
 * straight to the button and the subscription block.
 */
package weltaria.pma.ui.requests.view

import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List
import ic.struct.value.cached.Cached
import weltaria.pma.ui.common.requests.v.RequestStatusVState
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.button.MainButton
import weltaria.pma.ui.requests.common.v.SubscriptionBlockVState
import weltaria.pma.ui.requests.common.view.RequestStatusView
import weltaria.pma.ui.res.PmaGuiResources

/**
 * One request of the list: number and status, the thumbnail (when there is one) beside the text,
 * the rate button while it is visible, and the subscription block.
 */
fun RequestView(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	requestNumberText: () -> String,
	requestText: () -> String,
	requestThumbnailImageUrl: () -> String?,
	requestStatus: () -> RequestStatusVState,
	isClickRateRequestButtonVisible: () -> Boolean,
	subscriptionBlock: () -> SubscriptionBlockVState?,
	onClickRateRequest: () -> Unit,
	onClickSubscribe: () -> Unit,
): View {
	// Read once and used for the outer padding, the half gap under the header row, the gap after
	// the thumbnail and the gap above the rate button. With 16 these are 16, 8, 16 and 16.
	val padding = res.dim.padding
	// A null thumbnail URL yields a zero-sized Space, so the text starts at the left edge.
	// Otherwise a 48 by 48 cropped image and a padding gap come first. The rate button's top gap
	// sits inside its own branch, so a hidden button leaves no gap.
	return Padding(
		padding = padding,
		child = Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = List(
				Row(
					width = Float.POSITIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					children = List(
						Text(
							textHorizontalAlign = left,
							size = 16f,
							font = res.fnt.w500,
							color = res.clr.content,
							getText = requestNumberText
						),
						RequestStatusView(res, getStatus = requestStatus)
					)
				),
				Space(height = padding / 2),
				Row(
					width = Float.POSITIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					children = List(
						Switch(
							Cached({ requestThumbnailImageUrl() != null }) { hasThumbnail ->
								if (hasThumbnail) Row(
									width = Float.NEGATIVE_INFINITY,
									height = Float.NEGATIVE_INFINITY,
									children = List(
										Image(
											width = 48f,
											height = 48f,
											scaleMode = ScaleMode.Crop,
											getImageUrl = requestThumbnailImageUrl
										),
										Space(width = padding, height = 0f)
									)
								) else Space(width = 0f, height = 0f)
							}
						),
						Text(
							textHorizontalAlign = left,
							size = 14f,
							font = res.fnt.w400,
							color = res.clr.content,
							maxLinesCount = 3,
							toEllipsize = true,
							getText = requestText
						)
					)
				),
				Switch(
					Cached({ isClickRateRequestButtonVisible() }) { isVisible ->
						if (isVisible) Column(
							Space(height = padding),
							MainButton(
								res = res,
								thirdPartyViews = thirdPartyViews,
								text = res.str.rateThisRequest,
								onClick = onClickRateRequest
							)
						) else Space(height = 0f)
					}
				),
				RequestCardSubscriptionBlock(res, subscriptionBlock, onClickSubscribe)
			)
		)
	)
}
