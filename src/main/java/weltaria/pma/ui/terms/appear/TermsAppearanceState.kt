/*
 * Terms screen state: Loading until the text arrives, then Loaded carrying the HTML.
 */
package weltaria.pma.ui.terms.appear

sealed class TermsAppearanceState {

	constructor ()

	object Loading : TermsAppearanceState()

	data class Loaded (
		val termsHtml: String
	) : TermsAppearanceState()

}
