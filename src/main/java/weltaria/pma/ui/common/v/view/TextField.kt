/*
 * Builds an outlined single-line text input whose optional hint serves two roles: a placeholder
 * inside the card while the value is empty, and a small uppercase label over the card's top edge
 * once text exists. An outer Stack layers the field column with that label overlay. The
 * placeholder, the input text and the label's visibility all read the current value through
 * getValue, not a captured string. Edits leave only through onValueChanged, so the caller must
 * store them and return them from getValue.
 */
package weltaria.pma.ui.common.v.view

import ic.gui.align.left
import ic.gui.align.top
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text

/**
 * maxLength limits only the editable text; both hint texts use Int.MAX_VALUE, so they are not cut
 * by it.
 */
fun ViewScope.TextField(
	res: PmaGuiResources,
	width: Float = Float.POSITIVE_INFINITY,
	hint: String? = null,
	onValueChanged: ((String) -> Unit),
	getValue: () -> String,
	maxLength: Int = 100,
	inputMode: TextInput.Type = TextInput.Type.CommonText,
	toRequestKeyboard: Boolean = false,
): View = run {

	// Both values are passed only to the card, as its corner radius and outline thickness.
	val cornerRadius: Float = 10f
	val borderWidth: Float = 1f

	// Children draw in list order, so the label overlay comes after the field column and sits
	// above it.
	Stack(
		width = width,
		height = Float.NEGATIVE_INFINITY,
		children = List(
			Column(
				width = Float.POSITIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				children = List(
					if (hint == null) {
						// With no hint, a zero-size space keeps the column's shape without leaving
						// a top gap.
						Space(
							width = 0f,
							height = 0f
						)
					} else {
						// A 6-unit gap above the card gives the top-aligned floating label room to
						// overlap the outline.
						Space(
							height = 6f
						)
					},
					Material(
						cornersRadius = cornerRadius,
						outlineThickness = borderWidth,
						outlineColor = res.clr.content,
						child = Padding(
							horizontal = 12f,
							vertical = 14f,
							child = Stack(
								width = Float.POSITIVE_INFINITY,
								height = Float.NEGATIVE_INFINITY,
								children = List(
									// Placeholder shown inside the field while the value is empty
									Text(
										width = Float.POSITIVE_INFINITY,
										textHorizontalAlign = left,
										size = 13f,
										font = res.fnt.regular,
										color = res.clr.contentInactive,
										maxLength = Int.MAX_VALUE,
										maxLinesCount = 1,
										toEllipsize = true,
										getText = {
										getValue().let {
											// Empty value with hint "Name" yields "Name"; with no
											// hint it yields an empty string.
											if (it.isEmpty()) {
												hint ?: ""
											} else {
												// A non-empty value gives null, which the outer
												// elvis turns into "", so the placeholder goes blank
												// while typed text shows.
												null
											}
										} ?: ""
									}),
									Text(
										width = Float.POSITIVE_INFINITY,
										height = Float.NEGATIVE_INFINITY,
										textHorizontalAlign = left,
										size = 15f,
										font = res.fnt.regular,
										getColor = { res.clr.content },
										getText = getValue,
										maxLength = maxLength,
										maxLinesCount = 1,
										toEllipsize = false,
										input = TextInput(
											type = inputMode,
											onTextChange = onValueChanged,
											toFocusByDefault = toRequestKeyboard,
											onOkayAction = OnOkayAction.HideKeyboard,
										),
									),
								)
							)
						)
					)
				)
			),
			if (hint == null) {
				// Without a hint there is no floating label, only a zero-size space in the stack.
				Space(
					width = 0f,
					height = 0f
				)
			} else {
				// Floating label over the card border, visible once a value is entered
				Hideable(
					isVisible = { getValue().isNotEmpty() },
					child = Padding(
						left = 12f,
						child = Stack(
							width = Float.NEGATIVE_INFINITY,
							height = Float.NEGATIVE_INFINITY,
							horizontalAlign = left,
							verticalAlign = top,
							children = List(
								Solid(
									color = res.clr.contentBackground
								),
								Padding(
									horizontal = 6f,
									child = Text(
										width = Float.POSITIVE_INFINITY,
										textHorizontalAlign = left,
										size = 10f,
										font = res.fnt.regular,
										color = res.clr.contentInactive,
										maxLength = Int.MAX_VALUE,
										maxLinesCount = 1,
										toEllipsize = false,
										text =
										hint.uppercase()
									)
								)
							)
						)
					)
				)
			},
		)
	)

}
