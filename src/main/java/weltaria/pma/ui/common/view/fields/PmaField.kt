/*
 * Builds a labelled text-entry field by handing PmaFieldLike a TextInput whose hooks forward to
 * the caller's lambdas, plus an optional clear-button overlay. The field's text is never stored
 * here: it is read through getText and every edit, including clearing, is sent to onTextChange, so
 * the caller's state decides what is shown. PmaFieldLike is given a toClick that always returns
 * false and an empty onClick. When hasClearButton is true, the overlay is a stack sized to the
 * clear icon that holds a clickable view and the icon.
 */
package weltaria.pma.ui.common.view.fields

import ic.base.kfunctions.ReturnNull
import ic.gui.align.center
import ic.gui.scope.ext.views.image.Image
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.graphics.color.Color
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

fun PmaField(
	res: PmaGuiResources,
	label: String,
	inputType: TextInput.Type = TextInput.Type.CommonText,
	hasClearButton: Boolean = true,
	maxLength: Int = Int.MAX_VALUE,
	getText: () -> String,
	onTextChange: (String) -> Unit,
	getError: () -> String? = ReturnNull,
	hasShadow: Boolean = false,
	toFocusByDefault: Boolean = false,
): ColumnView {
	// Inside the input object its own property would shadow the parameter
	val focusByDefault = toFocusByDefault
	return PmaFieldLike(
		res = res,
		label = label,
		input = object : TextInput() {
			override fun getType() = inputType
			// Inside this object the bare name onTextChange is the overriding method, so the
			// parameter lambda is called explicitly with invoke.
			override fun onTextChange(newText: String) = onTextChange.invoke(newText)
			override fun getToFocusByDefault() = focusByDefault
			// Pressing the keyboard's okay key only hides the keyboard.
			override fun getOnOkayAction(): OnOkayAction = OnOkayAction.HideKeyboard
		},
		maxLength = maxLength,
		toClick = { false },
		onClick = {},
		text = getText,
		error = getError,
		overlay = if (hasClearButton) {
			val clearButtonPadding = res.dim.padding
			// The icon's layout size is read once, just below, to fix the stack's size.
			val clearImage: ImageView = Image(
				Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
				image = res.ico.fieldClear
			)
			// The stack takes the size of the clear icon
			val stackWidth = clearImage.layoutWidth
			val stackHeight = clearImage.layoutHeight
			// Clickable layer of the clear stack; its touch radius is widened by res.dim.padding,
			// so taps slightly outside the icon still count.
			val clearButton = object : ClickableView() {
				override fun isClickEnabled() = true
				override val touchExtraRadius get() = clearButtonPadding
				override val layoutWidth get() = Float.POSITIVE_INFINITY
				override val layoutHeight get() = Float.POSITIVE_INFINITY
				override val layoutWeight get() = 1f
				override val layoutHorizontalAlign get() = center
				override val layoutVerticalAlign get() = center
				override val debugName: String? get() = null
				override val debugColor: Color? get() = null
				override val touchDebugName: String? get() = null
				override fun onClick() {
					// Clearing sends an empty string through the caller's onTextChange, so the
					// field empties only if the caller's state does and getText then returns "".
					onTextChange("")
				}
				override fun isSecondaryClickEnabled() = false
				override fun onSecondaryClick() {}
			}
			// The clickable view is listed before the icon image.
			val stackChildren = List<View>(clearButton, clearImage)
			// Width and height are the icon sizes captured above, so the stack stays the icon's
			// size even though its clickable child reports infinite layout sizes.
			object : StackView() {
				override val children: List<View> get() = stackChildren
				override val layoutWidth get() = stackWidth
				override val layoutHeight get() = stackHeight
				override val layoutWeight get() = 1f
				override val layoutHorizontalAlign get() = center
				override val layoutVerticalAlign get() = center
				override val opacity get() = 1f
				override val debugName: String? get() = null
				override val debugColor: Color? get() = null
				override val touchDebugName: String? get() = null
			}
		} else null,
		hasShadow = hasShadow,
	)
}
