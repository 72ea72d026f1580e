/*
 * One keystroke reported by InputView: a typed character or Backspace.
 */
package ic.gui.view.simple.input

sealed class InputEvent {
    data class Character(val character: Char) : InputEvent()
    object Backspace : InputEvent()
}
