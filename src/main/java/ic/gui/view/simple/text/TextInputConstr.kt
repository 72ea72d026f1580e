/*
 * Factory functions that build a TextInput either from fixed values or from lambdas that are
 * called again on each getter call.
 */
package ic.gui.view.simple.text

/**
 * Type, focus flag and action are captured once; the defaults give CommonText, no default focus
 * and HideKeyboard.
 */
fun TextInput (
    type                : TextInput.Type = TextInput.Type.CommonText,
    toFocusByDefault    : Boolean = false,
    onOkayAction        : OnOkayAction = OnOkayAction.HideKeyboard,
    onTextChange        : (text: String) -> Unit
) = object : TextInput() {
    override fun getType () = type
    override fun onTextChange (newText: String) = onTextChange.invoke(newText)
    override fun getToFocusByDefault() = toFocusByDefault
    override fun getOnOkayAction() = onOkayAction
}

/**
 * getType is invoked on every getType call, so the reported type can change over time, while the
 * focus flag and action stay fixed; the lambdas are crossinline or noinline because the object
 * stores them.
 */
inline fun TextInput (
    crossinline getType : () -> TextInput.Type,
    toFocusByDefault    : Boolean = false,
    onOkayAction        : OnOkayAction = OnOkayAction.HideKeyboard,
    noinline onTextChange    : (text: String) -> Unit
) = object : TextInput() {
    override fun getType () = getType.invoke()
    override fun onTextChange (newText: String) = onTextChange.invoke(newText)
    override fun getToFocusByDefault() = toFocusByDefault
    override fun getOnOkayAction() = onOkayAction
}

/**
 * All three getters call their lambdas on every call, so type, focus and action can each change
 * after creation.
 */
inline fun TextInput (
    crossinline getType         : () -> TextInput.Type,
    crossinline toFocusByDefault: () -> Boolean,
    crossinline getOnOkayAction : () -> OnOkayAction,
    noinline onTextChange        : (text: String) -> Unit
) = object : TextInput() {
    override fun getType () = getType.invoke()
    override fun onTextChange (newText: String) = onTextChange.invoke(newText)
    override fun getToFocusByDefault() = toFocusByDefault.invoke()
    override fun getOnOkayAction() = getOnOkayAction.invoke()
}
