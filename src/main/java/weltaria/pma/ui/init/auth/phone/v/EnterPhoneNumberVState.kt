/*
 * What the phone-number view renders: entered text, checkbox, Next button state, and an optional
 * error.
 */
package weltaria.pma.ui.init.auth.phone.v

import weltaria.pma.ui.common.v.ButtonVState

data class EnterPhoneNumberVState(
    val phoneNumberText: String,
    val isTermsCheckboxChecked: Boolean,
    val nextButtonState: ButtonVState,
    val error: Error?,
) {
    sealed class Error {
        object NoSuchPhoneNumber : Error()
    }
}
