/*
 * The privacy policy screen is either still loading or holds its loaded HTML.
 */
package weltaria.pma.ui.privacy.appear

sealed class PrivacyPolicyAppearanceState {

    object Loading: PrivacyPolicyAppearanceState()

    data class Loaded (
        val privacyPolicyHtml: String
    ) : PrivacyPolicyAppearanceState()

}
