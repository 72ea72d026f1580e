/*
 * Builds a presentation environment that fetches the texts API from the given environment on each
 * access and forwards goBack to a callback.
 */
package weltaria.pma.ui.privacy.present

import weltaria.pma.io.texts.TextsApi
import weltaria.pma.ui.pma.c.PmaCEnv

fun PrivacyPolicyPresentationEnv(
    pmaPresentEnv: PmaCEnv,
    goBack: () -> Unit
): PrivacyPolicyPresentationEnv {

    return object : PrivacyPolicyPresentationEnv {

        override val textsApi: TextsApi get() = pmaPresentEnv.getTextsApi()

        override fun goBack() = goBack.invoke()

    }
}
