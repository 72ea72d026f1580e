/*
 * Syncs an editable text view's focusability, keyboard class, IME action, password masking and
 * line limits with the framework view's input, max lines and selectable flag. It does nothing when
 * all four equal the cached values. It ends by asking for default focus if the previous input did
 * not want it.
 */
package ic.gui.adapters.text.impl

import android.text.method.PasswordTransformationMethod

import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput

internal fun AndroidTextViewImplEditable.updateInputIfNeeded() {

	val input = view.input
	val maxLinesCount = view.maxLinesCount
	val selectable = view.isSelectable

	val inputType = input?.getType()

	if (input == cachedInput && inputType == cachedInputType && maxLinesCount == cachedMaxLinesCount && selectable == cachedIsSelectable) return

	// Read before the cache is overwritten, so this reflects the previous input.
	val wasToFocusByDefault = cachedInput?.getToFocusByDefault() ?: false

	this.cachedInput = input
	this.cachedInputType = inputType
	this.cachedMaxLinesCount = maxLinesCount
	this.cachedIsSelectable = selectable

	// Static, unselectable text is clickable but takes no focus.
	if (inputType == null && !selectable) {
		isFocusable = false
		isClickable = true
	}
	else {
		isFocusable = true
		isClickable = false
	}

	when (inputType) {
		null -> {
			keyListener          = null
			transformationMethod = null
			this.inputType = 0
		}
		else -> {
			keyListener = defaultKeyListener
			// E.g. Decimal with maxLinesCount 3 gives TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL
			// | TYPE_TEXT_FLAG_MULTI_LINE.
			this.inputType = (
				when (inputType) {
					is TextInput.Type.CommonText  -> android.text.InputType.TYPE_CLASS_TEXT
					is TextInput.Type.Password    -> android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
					is TextInput.Type.Integer     -> android.text.InputType.TYPE_CLASS_NUMBER
					is TextInput.Type.Decimal     -> android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
					is TextInput.Type.PhoneNumber -> android.text.InputType.TYPE_CLASS_PHONE
				} or (
						if (maxLinesCount == 1) 0
						else android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
				)
			)
			// input is non-null here because inputType came from input?.getType().
			imeOptions =
				when (input!!.getOnOkayAction()) {
					is OnOkayAction.HideKeyboard -> when {
						maxLinesCount == 1  -> android.view.inputmethod.EditorInfo.IME_ACTION_DONE
						else                -> android.view.inputmethod.EditorInfo.IME_ACTION_NONE
					}
					is OnOkayAction.Done -> android.view.inputmethod.EditorInfo.IME_ACTION_DONE
					is OnOkayAction.Send -> android.view.inputmethod.EditorInfo.IME_ACTION_SEND
				}
			when (inputType) {
				TextInput.Type.Password -> transformationMethod = PasswordTransformationMethod()
				else                    -> transformationMethod = defaultTransformationMethod
			}
		}
	}

	// With an input, only HideKeyboard with more than one line stays multi-line; e.g. Send with 5
	// lines becomes single-line.
	isSingleLine = when (input) {
		null -> maxLinesCount == 1
		else -> input.getOnOkayAction() != OnOkayAction.HideKeyboard || maxLinesCount == 1
	}

	maxLines = maxLinesCount

	// requestFocusIfNeeded itself checks whether the new input wants focus.
	if (!wasToFocusByDefault && isAttachedToWindow) requestFocusIfNeeded()

}
