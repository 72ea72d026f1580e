/*
 * Builds a tappable, outlined field that shows either a text value or a greyed placeholder, with a
 * trailing spinner, a dropdown chevron or nothing. Both public FieldButton overloads end in the
 * text-based one. It returns the plain field when there is no hint. When there is a hint, it
 * stacks the field under a small uppercase label laid over the field's top edge. Values arrive as
 * lambdas, so text, colour and loading are read through calls rather than captured once.
 */
package weltaria.pma.ui.common.v.view

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.card.CardView
import ic.gui.view.container.ContainerView
import ic.struct.list.List
import ic.struct.value.cached.Cached

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorContent
import weltaria.pma.ui.common.v.FieldButtonState
import weltaria.pma.ui.res.PmaGuiResources
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text

/**
 * The weight goes to the returned field when there is no hint, and to the outer Stack when there
 * is one.
 */
fun ViewScope.FieldButton(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	width: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1f,
	isDropdown: Boolean,
	toShowLoading: () -> Boolean = { false },
	hint: String? = null,
	onClick: () -> Unit,
	getText: () -> String
): ContainerView = if (hint == null) {
	FieldButtonWithoutHint(
		res,
		thirdPartyViews,
		width,
		weight,
		isDropdown,
		toShowLoading,
		onClick = onClick,
		getValue = getText
	)
} else {
	// Serves as both the gap above the field, which leaves room for the label over its border, and
	// the label's side padding.
	val spacing = 6f
	// The hint is also passed to the inner field. While the text is empty, it appears there as a
	// placeholder and the floating label stays hidden, so the hint shows in only one place at a
	// time.
	Stack(
		width = width,
		height = Float.NEGATIVE_INFINITY,
		weight = weight,
		horizontalAlign = center,
		verticalAlign = center,
		children = List(
			Column(
				width = Float.POSITIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				children = List(
					Space(height = spacing),
					FieldButtonWithoutHint(
						res,
						thirdPartyViews,
						width,
						isDropdown = isDropdown,
						toShowLoading = toShowLoading,
						hint = hint,
						onClick = onClick,
						getValue = getText
					)
				)
			),
			// Hint label over the top edge, shown only while the field has a value
			Hideable(
				isVisible = { getText().isNotEmpty() },
				child = Padding(
					left = 12f,
					child = Stack(
						width = Float.NEGATIVE_INFINITY,
						height = Float.NEGATIVE_INFINITY,
						horizontalAlign = left,
						verticalAlign = top,
						children = List(
							Solid(res.clr.contentBackground),
							Padding(
								horizontal = spacing,
								child = Text(
									width = Float.POSITIVE_INFINITY,
									weight = 1f,
									size = 10f,
									font = res.fnt.regular,
									color = res.clr.contentInactive,
									text = hint.uppercase(),
									maxLinesCount = 1,
									toEllipsize = false,
									isSelectable = false
								)
							)
						)
					)
				)
			)
		)
	)
}

/**
 * Each of the two lambdas calls getState separately, so state is read twice per refresh. Every
 * FieldButtonState, including Loading, must supply text.
 */
fun ViewScope.FieldButton(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	width: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1f,
	isDropdown: Boolean,
	hint: String? = null,
	onClick: () -> Unit,
	getState: () -> FieldButtonState
): ContainerView = FieldButton(
	res,
	thirdPartyViews,
	width,
	weight,
	isDropdown,
	toShowLoading = { getState() is FieldButtonState.Loading },
	hint = hint,
	onClick = onClick,
	getText = { getState().text }
)

/**
 * Draws a 10-radius card with a 1-wide outline. The Clickable is listed last and sized to fill the
 * Stack, so it spans the whole field for onClick.
 */
private fun ViewScope.FieldButtonWithoutHint(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	width: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1f,
	isDropdown: Boolean,
	toShowLoading: () -> Boolean,
	hint: String? = null,
	onClick: () -> Unit,
	getValue: () -> String
): CardView = Material(
	Stack(
		width = width,
		height = Float.NEGATIVE_INFINITY,
		horizontalAlign = center,
		verticalAlign = center,
		children = List(
			Solid(res.clr.contentBackground),
			Padding(
				horizontal = 12f,
				child = Row(
					width = Float.POSITIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					horizontalAlign = center,
					verticalAlign = center,
					children = List(
						Padding(
							vertical = 14f,
							child = Text(
								width = Float.POSITIVE_INFINITY,
								weight = 1f,
								size = 13f,
								font = res.fnt.regular,
								maxLinesCount = 1,
								toEllipsize = true,
								getColor = {
									if (getValue().isEmpty()) {
										// Inactive colour marks the placeholder. For example,
										// value "" with hint "City" shows "City" in this colour.
										res.clr.contentInactive
									} else {
										res.clr.content
									}
								},
								getText = {
									val value = getValue()
									if (value.isEmpty()) {
										// With an empty value and no hint, the field shows empty
										// text.
										hint ?: ""
									} else {
										value
									}
								}
							)
						),
						Switch(
							Cached({ toShowLoading() }) { isLoading ->
								if (isLoading) {
									// Loading is checked first, so a dropdown field shows the
									// 24-size spinner instead of its chevron while loading.
									thirdPartyViews.LoadingIndicatorContent(24F)
								} else if (isDropdown) {
									Image(
										width = Float.NEGATIVE_INFINITY,
										height = Float.NEGATIVE_INFINITY,
										image = res.ico.chevronDown
									)
								} else {
									// A zero-size Space leaves a non-dropdown field with no
									// visible trailing content when it is not loading.
									Space(0f, 0f)
								}
							}
						)
					)
				)
			),
			Clickable(
				width = Float.POSITIVE_INFINITY,
				height = Float.POSITIVE_INFINITY,
				onClick = onClick
			)
		)
	),
	weight = weight,
	cornersRadius = 10f,
	outlineThickness = 1f,
	outlineColor = res.clr.content
)
