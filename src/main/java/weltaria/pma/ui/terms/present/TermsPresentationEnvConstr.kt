/*
 * Builds a TermsPresentationEnv from the app-level PmaCEnv and a callback that closes the terms
 * screen.
 */
package weltaria.pma.ui.terms.present

import weltaria.pma.io.texts.TextsApi
import weltaria.pma.ui.pma.c.PmaCEnv

@Suppress("FunctionName")
inline fun TermsPresentationEnv(
	pmaPresentEnv: PmaCEnv,
	crossinline closeTermsScreen: () -> Unit
) : TermsPresentationEnv = object : TermsPresentationEnv {

	// A getter, so getTextsApi is called again on each access.
	override val textsApi: TextsApi get() = pmaPresentEnv.getTextsApi()

	override fun goBack() = closeTermsScreen()

}
