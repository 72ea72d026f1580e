/*
 * Builds the scrollable body of the create-request screen: a card holding a label and a text
 * input, then an images block, a public-flag block and a submit button, all stacked in one column.
 * Nothing is stored here, because every changing part reads the current state through getState
 * whenever it is queried. User actions go out through callback: text edits and submit clicks here,
 * and whatever the two blocks send. The submit button is a Card whose colors and content follow
 * submitButtonState. It is paired in a Stack with a Clickable that reacts only while that state is
 * Active.
 */
package weltaria.pma.ui.requests.create.v.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.material.Material as Card
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text as TextView
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorContent
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorWhite
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.requests.create.v.CreateRequestVCallback
import weltaria.pma.ui.requests.create.v.CreateRequestVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The text input does not keep its own text. Each change is forwarded to
 * callback.notifyTextChanged, and getText reads state.text back, so the field shows whatever the
 * state holds.
 */
fun WindowScope.ContentView (
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	getState: () -> CreateRequestVState,
	callback: CreateRequestVCallback,
): VerticalScrollView {
	val padding = res.dim.padding
	// The sizes are worked out from resources. The input card's column is 140 minus half the
	// padding, so a padding of 16 gives 132. The button stack is 56 minus twice the card outline
	// thickness, so a thickness of 1 gives 54.
	return VerticalScroll(
		child = Padding(
			padding = padding,
			child = Column(
				width = Float.POSITIVE_INFINITY,
				height = Float.POSITIVE_INFINITY,
				children = List(
					PmaCard(
						res,
						content = Padding(
							padding = res.dim.padding,
							child = Column(
								width = Float.POSITIVE_INFINITY,
								height = 140 - res.dim.padding / 2,
								children = List(
									TextView(
										width = Float.POSITIVE_INFINITY,
										size = 12F,
										font = res.fnt.w400,
										color = res.clr.contentInactive,
										text = res.str.requestText,
									),
									Space(height = 4F),
									TextView(
										width = Float.POSITIVE_INFINITY,
										height = Float.POSITIVE_INFINITY,
										size = 14F,
										font = res.fnt.w500,
										getColor = { res.clr.content },
										input = TextInput(
											type = TextInput.Type.CommonText,
											toFocusByDefault = true,
											onOkayAction = OnOkayAction.HideKeyboard,
											onTextChange = { newText ->
												callback.notifyTextChanged(newText)
											},
										),
										touchExtraRadius = res.dim.padding,
										getText = {
											getState().text
										},
									),
								),
							),
						),
					),
					Space(height = res.dim.padding),
					ImagesBlock(res, getState, callback),
					Space(),
					Space(height = res.dim.padding),
					IsPublicBlock(res, getState, callback),
					Space(height = res.dim.padding),
					run {
						val text = res.str.createRequest
						val style: MainButtonStyle = MainButtonStyle.Solid
						// The background is chosen again from the state on every query. For Solid,
						// only Inactive gets buttonInactive, and any other state, Waiting
						// included, keeps the normal button color.
						val card = Card(
							cornersRadius = res.dim.cardCornersRadius,
							outlineThickness = res.dim.cardOutlineThickness,
							getBackgroundColor = {
								when (style) {
									MainButtonStyle.Solid -> {
										if (getState().submitButtonState == ButtonVState.Inactive) {
											res.clr.buttonInactive
										} else {
											res.clr.button
										}
									}
									MainButtonStyle.Outline -> Color.white
								}
							},
							getOutlineColor = {
								when (style) {
									MainButtonStyle.Solid -> Color.transparent
									MainButtonStyle.Outline -> res.clr.cardOutline
								}
							},
							child = Stack(
								width = Float.POSITIVE_INFINITY,
								height = 56 - res.dim.cardOutlineThickness * 2,
								children = List(
									Switch(
										object : CachedVal1<View, Boolean>() {
											// The key is true only while the submit state is
											// Waiting. initValue gets this key and builds either a
											// loading indicator or the text label.
											override fun getKey() = getState().submitButtonState is ButtonVState.Waiting
											override fun initValue (isWaiting: Boolean): View {
												return if (isWaiting) {
													Switch(
														object : CachedVal1<View, MainButtonStyle>() {
															override fun getKey() = style
															// The indicator's tint follows the style, so that it
															// contrasts with the background. A white indicator
															// of size 25 goes on a Solid button and a
															// content-colored one on an Outline button.
															override fun initValue (buttonStyle: MainButtonStyle): View {
																return when (buttonStyle) {
																	MainButtonStyle.Solid -> thirdPartyViews.LoadingIndicatorWhite(25f)
																	MainButtonStyle.Outline -> thirdPartyViews.LoadingIndicatorContent(25f)
																}
															}
														}
													)
												} else {
													Row(
														width = Float.NEGATIVE_INFINITY,
														height = Float.NEGATIVE_INFINITY,
														children = List(
															TextView(
																width = Float.NEGATIVE_INFINITY,
																size = 16F,
																font = res.fnt.w600,
																getColor = {
																	when (style) {
																		// The label color mirrors the indicator choice:
																		// white text on a Solid background, and the content
																		// color on an Outline button.
																		MainButtonStyle.Solid -> Color.white
																		MainButtonStyle.Outline -> res.clr.content
																	}
																},
																text = text,
															),
															// No icon to the right of the label
															Space(width = 0F, height = 0F),
														),
													)
												}
											}
										}
									),
								),
							),
						)
						// The Clickable takes the card's layout size, so the touch area covers the
						// whole button. Clicks are ignored unless the state is Active, which means
						// a press while Waiting or Inactive sends no notifyClickSubmit.
						Stack(
							width = card.layoutWidth,
							height = card.layoutHeight,
							children = List(
								Clickable(
									width = Float.POSITIVE_INFINITY,
									height = Float.POSITIVE_INFINITY,
									isClickEnabled = { getState().submitButtonState is ButtonVState.Active },
									onClick = { callback.notifyClickSubmit() },
								),
								card,
							),
						)
					},
				),
			),
		),
	)
}
