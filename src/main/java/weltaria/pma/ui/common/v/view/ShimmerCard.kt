/*
 * Builds a loading placeholder card by wrapping a 96-unit-high shimmer animation from the
 * third-party views in a PmaCard.
 */
package weltaria.pma.ui.common.v.view

import ic.gui.view.container.ContainerView

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.ShimmerAnimation
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

fun ShimmerCard(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews
): ContainerView = PmaCard(
	res,
	content = thirdPartyViews.ShimmerAnimation(height = 96F)
)
