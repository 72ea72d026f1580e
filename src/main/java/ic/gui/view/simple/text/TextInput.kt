/*
 * Abstract text field description: its input Type, whether it takes focus by default, its confirm
 * action, and a callback that receives each changed text.
 */
package ic.gui.view.simple.text

abstract class TextInput {

    abstract fun getType () : Type

    sealed class Type {
        object CommonText   : Type()
        object Integer      : Type()
        object PhoneNumber  : Type()
        object Decimal      : Type()
        object Password     : Type()
    }

    abstract fun onTextChange (newText: String)

    abstract fun getToFocusByDefault () : Boolean

    abstract fun getOnOkayAction () : OnOkayAction

}
