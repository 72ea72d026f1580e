/*
 * Builds a full-width button view of fixed height from a card with a rounded outline and an
 * invisible clickable layer, stacked together. The caller's state, style and text lambdas are read
 * again each time a colour, the label, the enabled flag or the content branch is asked for, so the
 * button follows changes without being rebuilt. The content switches between a loading indicator
 * while waiting and a label row with an optional right icon. The other overloads fix some of the
 * lambdas to constant values and forward to the first builder.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.common.button.ButtonStateWithText
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Every other overload ends up here. getState, getStyle and getText are kept as lambdas and called
 * whenever a view reads its properties, not once at build time.
 */
inline fun MainButton(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	backgroundColor: Color = Color.white,
	rightIcon: Image? = null,
	crossinline getState: () -> ButtonVState,
	crossinline getStyle: () -> MainButtonStyle,
	crossinline getText: () -> String,
	crossinline onClick: () -> Unit,
) : StackView {

	// Button height without the outline on both sides
	val content = Stack(
		width = Float.POSITIVE_INFINITY,
		height = 56 - res.dim.cardOutlineThickness * 2,
		children = List(
			Switch(
				object : CachedVal1<View, Boolean>() {
					// The cache key is only whether the state is Waiting. Active and Inactive
					// share the label branch and differ only in the card colour and the click
					// gate.
					override fun getKey() = getState() is ButtonVState.Waiting
					override fun initValue(key: Boolean): View {
						return if (key) {
							// The style is passed as a lambda so the indicator can follow a style
							// change while it is shown.
							Switch(
								MainButtonLoadingIndicatorCache({ getStyle() }, thirdPartyViews)
							)
						} else {
							Row(
								width = Float.NEGATIVE_INFINITY,
								height = Float.NEGATIVE_INFINITY,
								children = List(
									Text(
										width = Float.NEGATIVE_INFINITY,
										textHorizontalAlign = left,
										size = 16F,
										font = res.fnt.w600,
										getText = { getText() },
										getColor = {
											when (getStyle()) {
												// The label contrasts with the card. It is white on
												// the Solid fill and uses the button colour on an
												// Outline card, whose fill is the caller's
												// background.
												MainButtonStyle.Solid -> Color.white
												MainButtonStyle.Outline -> res.clr.button
											}
										},
									),
									if (rightIcon == null) {
										// A zero-size space stands in for the icon row, so the
										// label row has the same two children with or without an
										// icon.
										Space(0F, 0F)
									} else {
										Row(
											width = Float.NEGATIVE_INFINITY,
											height = Float.NEGATIVE_INFINITY,
											children = List(
												Space(res.dim.padding / 2),
												Image(
													width = Float.NEGATIVE_INFINITY,
													height = Float.NEGATIVE_INFINITY,
													scaleMode = ScaleMode.Fit,
													image = rightIcon,
													getTint = {
														when (getStyle()) {
															MainButtonStyle.Solid -> Color.white
															MainButtonStyle.Outline -> res.clr.button
														}
													},
												),
											),
										)
									},
								),
							)
						}
					}
				}
			),
		),
	)

	// These values are read once at build time, so later resource changes do not reach the card.
	// The local copy of backgroundColor is needed because inside the CardView object the bare name
	// would resolve to the card's own backgroundColor override and call itself.
	val cornersRadius = res.dim.cardCornersRadius
	val cardOutlineThickness = res.dim.cardOutlineThickness
	val outlineStyleBackgroundColor = backgroundColor

	// The card takes its size and alignment from the content, which is shorter than 56 by twice
	// the outline thickness. For example, an outline of 1 gives content 54 high inside a 56-high
	// card.
	val card = object: CardView() {

		override val layoutWidth       get() = content.layoutWidth
		override val layoutHeight      get() = content.layoutHeight
		override val layoutWeight      get() = 1f
		override val layoutHorizontalAlign get() = content.layoutHorizontalAlign
		override val layoutVerticalAlign   get() = content.layoutVerticalAlign

		override val opacity  get() = 1f
		override val elevation get() = 0f
		override val shadowOpacity get() = 1f
		override val inset get() = 0f
		override val blurRadius get() = 0f

		override val topLeftCornerRadius      get() = cornersRadius
		override val topRightCornerRadius     get() = cornersRadius
		override val bottomLeftCornerRadius   get() = cornersRadius
		override val bottomRightCornerRadius  get() = cornersRadius

		override val backgroundColor get() = when (getStyle()) {
			// Only Inactive dims a Solid button. Waiting keeps the normal button colour while the
			// indicator is shown.
			MainButtonStyle.Solid -> if (getState() == ButtonVState.Inactive) res.clr.buttonInactive else res.clr.button
			MainButtonStyle.Outline -> outlineStyleBackgroundColor
		}

		override val outlineColor get() = when (getStyle()) {
			// The Solid style hides the outline with a transparent colour but keeps its thickness,
			// so both styles have the same outer size.
			MainButtonStyle.Solid -> Color.transparent
			MainButtonStyle.Outline -> res.clr.cardOutline
		}
		override val outlineThickness get() = cardOutlineThickness
		override val outlineDashLength get() = 0f

		override val subview get() = content

	}

	val clickable = object: ClickableView() {

		override val layoutWidth  get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.POSITIVE_INFINITY
		override val layoutWeight get() = 1f
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign   get() = center

		// Clicks are accepted only in the Active state. Inactive and Waiting both ignore taps, and
		// secondary clicks are always off.
		override fun isClickEnabled() = getState() is ButtonVState.Active
		override fun isSecondaryClickEnabled() = false

		override fun onClick() {
			onClick.invoke()
		}

		override fun onSecondaryClick() {}

	}

	// The outer stack takes the card's layout size, which comes from the content.
	return Stack(
		width = card.layoutWidth,
		height = card.layoutHeight,
		children = List(clickable, card),
	)

}

/**
 * This overload uses a fixed state with a dynamic style. backgroundColor is not forwarded, so
 * Outline buttons get the white default.
 */
inline fun MainButton(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	state: ButtonVState = ButtonVState.Active,
	rightIcon: Image? = null,
	crossinline getStyle: () -> MainButtonStyle,
	crossinline getText: () -> String,
	crossinline onClick: () -> Unit,
) = MainButton(
	res = res,
	thirdPartyViews = thirdPartyViews,
	rightIcon = rightIcon,
	getState = { state },
	getStyle = getStyle,
	getText = getText,
	onClick = onClick,
)

/**
 * This overload uses a fixed style with a dynamic state and text. The background also falls back
 * to white.
 */
inline fun MainButton(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	crossinline getState: () -> ButtonVState,
	rightIcon: Image? = null,
	style: MainButtonStyle = MainButtonStyle.Solid,
	crossinline getText: () -> String,
	crossinline onClick: () -> Unit,
) = MainButton(
	res = res,
	thirdPartyViews = thirdPartyViews,
	rightIcon = rightIcon,
	getState = getState,
	getStyle = { style },
	getText = getText,
	onClick = onClick,
)

inline fun MainButton(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	crossinline getState: () -> ButtonVState,
	style: MainButtonStyle = MainButtonStyle.Solid,
	text: String,
	rightIcon: Image? = null,
	crossinline onClick: () -> Unit,
) = MainButton(
	res = res,
	thirdPartyViews = thirdPartyViews,
	rightIcon = rightIcon,
	getState = getState,
	getStyle = { style },
	getText = { text },
	onClick = onClick,
)

inline fun MainButton(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	crossinline getStyle: () -> MainButtonStyle,
	state: ButtonVState = ButtonVState.Active,
	text: String,
	rightIcon: Image? = null,
	crossinline onClick: () -> Unit,
) = MainButton(
	res = res,
	thirdPartyViews = thirdPartyViews,
	rightIcon = rightIcon,
	getState = { state },
	getStyle = getStyle,
	getText = { text },
	onClick = onClick,
)

/**
 * This overload is not inline and is always Active. Unlike the inline overloads, it defaults the
 * Outline background to res.clr.contentBackground.
 */
fun MainButton(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	backgroundColor: Color = res.clr.contentBackground,
	style: MainButtonStyle = MainButtonStyle.Solid,
	text: String,
	rightIcon: Image? = null,
	onClick: () -> Unit,
) = MainButton(
	res = res,
	thirdPartyViews = thirdPartyViews,
	backgroundColor = backgroundColor,
	rightIcon = rightIcon,
	getState = { ButtonVState.Active },
	getStyle = { style },
	getText = { text },
	onClick = onClick,
)

/**
 * This overload maps the older state type to ButtonVState case by case. The label is empty when
 * the current state does not carry text.
 */
@Deprecated(message = "Use ButtonState")
fun MainButton(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	getState: () -> ButtonStateWithText,
	onClick: () -> Unit,
) = MainButton(
	res = res,
	thirdPartyViews = thirdPartyViews,
	getState = {
		when (getState()) {
			is ButtonStateWithText.Active -> ButtonVState.Active
			is ButtonStateWithText.Inactive -> ButtonVState.Inactive
			is ButtonStateWithText.Waiting -> ButtonVState.Waiting
		}
	},
	getStyle = { MainButtonStyle.Solid },
	getText = { (getState() as? ButtonStateWithText.WithText)?.text ?: "" },
	onClick = onClick,
)
