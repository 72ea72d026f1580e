/*
 * Builds an SMS code entry whose text lives with the caller: the view only reads it through
 * getValue and reports edits through onValueChanged. The input is the stack's second child and
 * fills it, laid over the row of cells; it takes focus when shown and hides the keyboard on the
 * okay action. Each keystroke builds a new string from the current value, either appending the
 * typed character or dropping the last one on backspace. An empty value is left alone on
 * backspace. Colours and cell texts are lambdas, so the error flag and the value are read again
 * each time they are evaluated.
 */
package weltaria.pma.ui.common.view

import ic.gui.align.center
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Input
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.input.InputEvent
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

// A row of digit cells separated by spacers, overlaid by an input view that captures the typed characters
fun SmsCodeInput(
    res: PmaGuiResources,
    maxLength: Int,
    getValue: () -> String,
    onValueChanged: (String) -> Unit,
    isError: () -> Boolean,
): StackView = Stack(
    width = Float.NEGATIVE_INFINITY,
    height = Float.NEGATIVE_INFINITY,
    weight = 1f,
    horizontalAlign = center,
    verticalAlign = center,
    children = List(
        Row(
            width = Float.NEGATIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            weight = 1f,
            horizontalAlign = center,
            verticalAlign = center,
            children = List(if (maxLength == 0) 0 else maxLength * 2 - 1) { index ->
                if      (index % 2 == 0) PmaCard(
                    res,
                    getOutlineColor = { if (isError()) res.clr.bad else res.clr.cardOutline },
                    content = Stack(
                        width = 56f - res.dim.cardOutlineThickness * 2,
                        height = 56f - res.dim.cardOutlineThickness * 2,
                        weight = 1f,
                        horizontalAlign = center,
                        verticalAlign = center,
                        children = List(
                            Text(
                                width = Float.POSITIVE_INFINITY,
                                weight = 1f,
                                horizontalAlign = center,
                                verticalAlign = center,
                                textHorizontalAlign = center,
                                size = 21f,
                                font = res.fnt.bold,
                                getColor = { if (isError()) res.clr.contentBad else res.clr.contentInactive },
                                getText = {
                                    index.div(2).takeIf { it < getValue().length }?.let { getValue()[it].toString() }
                                        ?: SmsCodeInput.EmptyC
                                }
                            )
                        )
                    )
                )
                else           Space(res.dim.padding)
            }
        ),
        Input(
            inputMode = TextInput.Type.Integer,
            onOkayAction = OnOkayAction.HideKeyboard,
            toFocusByDefault = true,
            width = Float.POSITIVE_INFINITY,
            height = Float.POSITIVE_INFINITY,
            weight = 1f,
            horizontalAlign = center,
            verticalAlign = center,
            onInputEvent = { inputEvent ->
                getValue().let { value ->
                    when (inputEvent) {
                        is InputEvent.Character -> onValueChanged(value + inputEvent.character)
                        is InputEvent.Backspace -> if (value.isNotEmpty()) onValueChanged(value.substring(0..value.length - 2))
                    }
                }
            }
        )
    )
)

/**
 * Private holder for the placeholder mark, sharing its name with the builder function; getText
 * reaches EmptyC through it, and nothing outside this file can.
 */
private object SmsCodeInput {

    // A cell shows this mark when its slot is not filled yet. With maxLength 4 the row has 7
    // children, and the cards at indices 0, 2, 4 and 6 map to slots 0 to 3 by index / 2. With
    // value "12", the cards show 1, 2 and then this mark twice. A maxLength of 0 gives an empty
    // row rather than a negative child count.
    const val EmptyC = "•"

}
