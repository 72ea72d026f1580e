/*
 * Callback through which the terms view reports a back click; TermsPresenter implements it.
 */
package weltaria.pma.ui.terms.appear

interface TermsAppearanceEnv {
	fun notifyClickBack()
}
