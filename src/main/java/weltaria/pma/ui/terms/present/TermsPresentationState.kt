/*
 * Stateless marker; setting it on TermsPresenter starts a fresh terms load.
 */
package weltaria.pma.ui.terms.present

@Deprecated(message = "Do not use")
object TermsPresentationState
