/*
 * Describes what happens when the user confirms text input: Send and Done run a callback supplied
 * through their companion factories, while HideKeyboard runs nothing in onOkay.
 */
package ic.gui.view.simple.text

sealed class OnOkayAction {

    abstract fun onOkay()

    companion object {

        fun Send (onOkay: () -> Unit) = object : Send() {
            override fun onOkay() = onOkay.invoke()
        }

        fun Done (onOkay: () -> Unit) = object : Done() {
            override fun onOkay() = onOkay.invoke()
        }

    }

    abstract class Send : OnOkayAction()

    abstract class Done : OnOkayAction()

    object HideKeyboard : OnOkayAction() {
        override fun onOkay() {}
    }

}
