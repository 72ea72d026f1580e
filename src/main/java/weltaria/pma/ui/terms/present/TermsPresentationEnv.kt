/*
 * What the terms presenter needs: a texts API to fetch terms and a way to leave.
 */
package weltaria.pma.ui.terms.present

import weltaria.pma.io.texts.TextsApi

interface TermsPresentationEnv {
	val textsApi: TextsApi
	fun goBack()
}
