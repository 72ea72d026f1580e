/*
 * Gives a field button its label text; Loading always supplies empty text.
 */
package weltaria.pma.ui.common.v

sealed class FieldButtonState {

	abstract val text: String

	data class Active(override val text: String) : FieldButtonState()

	object Loading : FieldButtonState() {
		override val text = ""
	}

}
