/*
 * Controller state: entered phone number, starting as "+380", and whether terms are accepted.
 */
package weltaria.pma.ui.init.auth.phone.c

data class EnterPhoneNumberCState(
    val phoneNumber: String = "+380",
    val isUserAgreeToTerms: Boolean = false,
) { companion object }
