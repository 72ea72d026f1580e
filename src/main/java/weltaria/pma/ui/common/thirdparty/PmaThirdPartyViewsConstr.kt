/*
 * Builds a PmaThirdPartyViews from two creation lambdas, and each interface method forwards its
 * arguments unchanged to its own lambda.
 */
package weltaria.pma.ui.common.thirdparty

import ic.gui.view.View

fun PmaThirdPartyViews(
	createLottieAnimationView: (
		width: Float,
		height: Float,
		lottieAnimationJsonString: String
	) -> View,
	createRtspVideoView: (rtspVideoUrl: String) -> View
): PmaThirdPartyViews =
	object : PmaThirdPartyViews {

		// Arguments are passed in the order the lambda declares them: width, then height, then the
		// JSON text.
		override fun LottieAnimation(
			width: Float,
			height: Float,
			lottieAnimationJsonString: String
		): View =
			createLottieAnimationView(
				width,
				height,
				lottieAnimationJsonString
			)

		override fun RtspVideoView(rtspVideoUrl: String): View =
			createRtspVideoView(rtspVideoUrl)

	}
