/*
 * Models a button as active or inactive with a label, or waiting with no label; marked deprecated
 * in favour of ButtonState.
 */
package weltaria.pma.ui.common.button

@Deprecated("Use ButtonState")
sealed class ButtonStateWithText {
    sealed class WithText : ButtonStateWithText() {
        abstract val text: String
    }
    data class Active(override val text: String) : WithText()
    data class Inactive(override val text: String) : WithText()
    object Waiting : ButtonStateWithText()
}
