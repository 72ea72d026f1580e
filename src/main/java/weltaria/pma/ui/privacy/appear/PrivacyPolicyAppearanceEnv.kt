/*
 * What the privacy policy screen reports upward: only back clicks.
 */
package weltaria.pma.ui.privacy.appear

interface PrivacyPolicyAppearanceEnv {

    fun notifyClickBack()

}
