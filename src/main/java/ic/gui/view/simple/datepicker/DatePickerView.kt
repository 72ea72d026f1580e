/*
 * Abstract date picker holding a Time value and an optional Style, Calendar or Spinners; the
 * internal callOnValueChanged forwards each new value to the subclass's onValueChanged.
 */
package ic.gui.view.simple.datepicker

import ic.gui.adapters.ViewAdapters
import ic.util.time.Time

abstract class DatePickerView (val style: Style?): ic.gui.view.simple.SimpleView() {

    sealed class Style {
        object Calendar : Style()
        object Spinners : Style()
    }

    abstract val value: Time

    protected abstract fun onValueChanged (value: Time)

    internal fun callOnValueChanged (value: Time) {
        onValueChanged(value)
    }

    override val ViewAdapters<*>.adapter get() = datePickerViewAdapter

}
