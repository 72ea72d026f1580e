/*
 * Adds square loading-indicator views in white and content variants, each loading a bundled Lottie
 * JSON resource and passing the one size as both width and height.
 */
package weltaria.pma.ui.common.thirdparty.ext

import ic.gui.view.View

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.lottie.getResLottieAnimationJsonString

/**
 * The resource is read on every call, and a missing file throws RuntimeException.
 */
fun PmaThirdPartyViews.LoadingIndicatorWhite(
	size: Float
): View =
	LottieAnimation(
		width = size,
		height = size,
		lottieAnimationJsonString = getResLottieAnimationJsonString("loadingIndicatorWhite")
	)

fun PmaThirdPartyViews.LoadingIndicatorContent(
	size: Float
): View =
	LottieAnimation(
		width = size,
		height = size,
		lottieAnimationJsonString = getResLottieAnimationJsonString("loadingIndicatorContent")
	)
