/*
 * Callbacks the view fires for number edits, the terms checkbox, Next, and the terms and privacy
 * links.
 */
package weltaria.pma.ui.init.auth.phone.v

interface EnterPhoneNumberVEnv {
    fun notifyPhoneNumberTextChanged(phoneNumberText: String)
    fun notifyClickTermsCheckbox()
    fun notifyClickNext()
    fun notifyClickTerms()
    fun notifyClickPrivacyPolicy()
}
