/*
 * Builds a DatePickerView whose displayed value and change handling come from caller lambdas, with
 * fixed layout and opacity values captured from the arguments.
 */
package ic.gui.scope.ext.views.datepicker

import ic.gui.align.center
import ic.gui.view.simple.datepicker.DatePickerView
import ic.util.time.Time

////////////////////////////////////////////////////////////////////////////////////////////////////

fun DatePicker (
		// Layout:
		width: Float = Float.NEGATIVE_INFINITY,
		height: Float = Float.NEGATIVE_INFINITY,
		weight: Float = 1f,
		horizontalAlign: Float = center,
		verticalAlign: Float = center,

		// Graphics:
		opacity: Float = 1f,
		style: DatePickerView.Style? = null,

		// Behaviour:
		getValue: () -> Time,
		onValueChanged: (Time) -> Unit
) = object : DatePickerView(style) {

	// Calls getValue on every read instead of storing a copy, so the picker always shows the
	// caller's current state.
	override val value: Time get() { return getValue() }

	// Hands the picked time to the caller, who is expected to update what getValue returns.
	override fun onValueChanged(value: Time) { onValueChanged(value) }

	override val layoutWidth: Float get() = width
	override val layoutHeight: Float get() = height
	override val layoutWeight: Float get() = weight
	override val layoutHorizontalAlign: Float get() = horizontalAlign
	override val layoutVerticalAlign: Float get() = verticalAlign

	// Inside this getter the name resolves to the factory parameter, because a local name takes
	// precedence over the member.
	override val opacity: Float get() = opacity

}

////////////////////////////////////////////////////////////////////////////////////////////////////
