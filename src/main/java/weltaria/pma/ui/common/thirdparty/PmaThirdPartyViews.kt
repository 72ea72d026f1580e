/*
 * Declares factories for a Lottie animation view and an RTSP video view.
 */
package weltaria.pma.ui.common.thirdparty

import ic.gui.view.View

interface PmaThirdPartyViews {

	fun LottieAnimation(
		width: Float,
		height: Float,
		lottieAnimationJsonString: String
	): View

	fun RtspVideoView(rtspVideoUrl: String): View

}
