/*
 * Builds an input view from fixed settings and one event callback. Layout and debug getters return
 * the captured parameters. The keyboard type comes from inputMode, and okay-key handling defaults
 * to hiding the keyboard. Each InputEvent goes to onInputEvent, and opacity and touchDebugName are
 * left to InputView.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.simple.input.InputEvent
import ic.gui.view.simple.input.InputView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput

fun Input (
  width: Float = Float.POSITIVE_INFINITY,
  height: Float = Float.POSITIVE_INFINITY,
  horizontalAlign: Float = center,
  verticalAlign: Float = center,
  weight: Float = 1f,
  inputMode: TextInput.Type = TextInput.Type.CommonText,
  onOkayAction: OnOkayAction = OnOkayAction.HideKeyboard,
  toFocusByDefault: Boolean = false,
  onInputEvent: (InputEvent) -> Unit,
  debugName: String? = null,
  debugColor: Color? = null
): View = object : InputView() {
  // The parameter is named inputMode, but it fills the inputType property.
  override val inputType get() = inputMode
  override val onOkayAction get() = onOkayAction
  override val toFocusByDefault get() = toFocusByDefault
  // Each event is passed straight to the caller's lambda in the same call, with no filtering or
  // buffering.
  override fun onInputEvent(inputEvent: InputEvent) = onInputEvent.invoke(inputEvent)
  override val layoutWidth get() = width
  override val layoutHeight get() = height
  override val layoutWeight get() = weight
  override val layoutHorizontalAlign get() = horizontalAlign
  override val layoutVerticalAlign get() = verticalAlign
  override val debugName get() = debugName
  override val debugColor get() = debugColor
}
