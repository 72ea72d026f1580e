/*
 * Declares what the privacy policy presenter needs: access to texts and backward navigation.
 */
package weltaria.pma.ui.privacy.present

import weltaria.pma.io.texts.TextsApi

interface PrivacyPolicyPresentationEnv {

    val textsApi: TextsApi

    fun goBack()

}
