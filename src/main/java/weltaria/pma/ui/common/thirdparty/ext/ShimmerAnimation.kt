/*
 * Adds a shimmer view that plays the bundled "shimmer" Lottie resource.
 */
package weltaria.pma.ui.common.thirdparty.ext

import ic.gui.view.View

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.lottie.getResLottieAnimationJsonString

/**
 * When either size is omitted, it defaults to Float.POSITIVE_INFINITY.
 */
fun PmaThirdPartyViews.ShimmerAnimation(
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY
): View =
	LottieAnimation(
		width = width,
		height = height,
		lottieAnimationJsonString = getResLottieAnimationJsonString("shimmer")
	)
