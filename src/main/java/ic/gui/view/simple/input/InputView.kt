/*
 * Turns a text field into a raw keystroke source. The field's text is fixed to a single space, and
 * each change the platform reports through the TextInput is turned into calls to onInputEvent.
 * Styling and limit members are final, so subclasses supply only the input type, default focus,
 * okay action and the event handler.
 */
package ic.gui.view.simple.input

import ic.base.strings.ext.startsWith
import ic.graphics.color.Color
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.struct.list.empty.EmptyList

abstract class InputView: TextView() {

    protected abstract val inputType: TextInput.Type
    protected abstract val toFocusByDefault: Boolean
    protected abstract val onOkayAction: OnOkayAction

    final override val color get() = Color.transparent
    final override val font get() = Font.default
    final override val textHorizontalAlign get() = left
    override val input: TextInput = object : TextInput() {
        override fun getType() = inputType
        override fun getToFocusByDefault() = this@InputView.toFocusByDefault
        override fun getOnOkayAction() = this@InputView.onOkayAction

        // The shown text is a single space: an empty text means it was erased,
        // a leading space is that placeholder and is not reported as input.
        override fun onTextChange(newText: String) {
            if (newText.isEmpty()) onInputEvent(InputEvent.Backspace)
            else {
                // For example, " ab" skips index 0 and reports 'a' then 'b', while "x" with no
                // leading space reports just 'x'.
                if (newText.startsWith(" ")) newText.withIndex().forEach { (index, char) -> if (index > 0) onInputEvent(InputEvent.Character(char)) }
                else newText.forEach { onInputEvent(InputEvent.Character(it)) }
            }
        }
    }

    final override val text get() = " "

    final override val toStrikeThrough get() = false
    final override val toUnderscore get() = false
    final override val toEllipsize get() = false
    final override val spans get() = EmptyList
    final override val size get() = 0F
    /**
     * No length or line limit, so a typed character is never cut off before onTextChange sees it.
     */
    final override val maxLength get() = Int.MAX_VALUE
    final override val maxLinesCount get() = Int.MAX_VALUE
    final override val isSelectable get() = false

    /**
     * Zero opacity together with the transparent color keeps the field from being seen.
     */
    final override val opacity get() = 0F
    final override val lineSpacingExtra get() = 0F

    protected abstract fun onInputEvent (inputEvent: InputEvent)

}
