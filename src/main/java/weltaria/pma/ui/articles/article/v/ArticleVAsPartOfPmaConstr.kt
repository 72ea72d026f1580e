/*
 * Builds an ArticleVAsPartOfPma over a PMA view, gated by a condition.
 */
package weltaria.pma.ui.articles.article.v

import ic.ifaces.condition.Condition
import weltaria.pma.ui.pma.v.PmaV

fun ArticleVAsPartOfPma (
	pmaV: PmaV,
	isActiveCondition: Condition
) : ArticleVAsPartOfPma = object : ArticleVAsPartOfPma() {

	override val pmaV get() = pmaV
	// Read on each access, tracking the condition live.
	override val isActive get() = isActiveCondition.booleanValue

	override fun showConnectionErrorToast() = pmaV.showConnectionFailureToast()
	// Server errors map to the generic unknown-error toast.
	override fun showServerErrorToast() = pmaV.showUnknownErrorToast()

}
