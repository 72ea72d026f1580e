/*
 * Bridges a DatePickerView to an Android DatePicker subclass that also holds a full Time value
 * next to the picker's own year, month and day. initAndroidView themes the picker by style and
 * installs a date-change listener that rebuilds that Time from the picked date.
 * updateAndroidViewSelf pushes the view's value in and moves the picker's date only when the
 * calendar date differs.
 */
package ic.gui.adapters

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.DatePicker

import ic.gui.R
import ic.gui.view.simple.datepicker.DatePickerView
import ic.system.funs.currentEpochTimeMs
import ic.util.time.Time
import ic.util.time.ext.dayOfMonth
import ic.util.time.ext.hourOfDay
import ic.util.time.ext.millisecond
import ic.util.time.ext.minute
import ic.util.time.ext.month
import ic.util.time.ext.second
import ic.util.time.ext.year
import ic.util.time.impl.calendarValuesToEpochMs

class AndroidDatePickerViewAdapter (
	override val androidContext : Context
) : AndroidViewAdapter<DatePickerView, AndroidDatePickerViewAdapter.Impl>() {

	override fun initAndroidView(view: DatePickerView): Impl {
		return Impl(
			androidContext = androidContext,
			style = view.style
		).apply {
			// The listener carries the time of day over from the previous value, so picking
			// another day while the value reads 14:30 yields 14:30 on the new day.
			init(
				value.year,
				value.month,
				value.dayOfMonth
			) { _, year, month, day ->
				value = Time(
					calendarValuesToEpochMs(
						year,
						month,
						day,
						value.hourOfDay,
						value.minute,
						value.second,
						value.millisecond
					)
				)
				if (isChangedByUserInput) {
					view.callOnValueChanged(value)
				}
			}
		}
	}

	override fun DatePickerView.updateAndroidViewSelf(androidView: Impl) {
		value
			?.takeIf { androidView.value != it }
			?.let { value ->
				androidView.value = value
				val year = value.year
				val month = value.month
				val day = value.dayOfMonth
				if (
					androidView.year != year ||
					androidView.month != month ||
					androidView.dayOfMonth != day
				) {
					// The flag is cleared around updateDate so that a date change made here is not
					// reported to the view as user input.
					androidView.isChangedByUserInput = false
					androidView.updateDate(year, month, day)
					androidView.isChangedByUserInput = true
				}
			}
	}


	class Impl (
		androidContext : Context,
		style : DatePickerView.Style?
	) : DatePicker(
		ContextThemeWrapper(
			androidContext,
			when (style) {
				null -> R.style.DatePickerDefault
				DatePickerView.Style.Spinners -> R.style.DatePickerSpinners
				DatePickerView.Style.Calendar -> R.style.DatePickerCalendar
			}
		)
	) {

		init {
			if (style == DatePickerView.Style.Spinners) {
				setCalendarViewShown(false)
			}
		}

		var isChangedByUserInput : Boolean = true

		var value : Time = Time(currentEpochTimeMs)

	}


}
