/*
 * A Window base for the app that requires subclasses to supply GUI resources and builds
 * third-party views by sending a PmaWindowOutput request through externalCall and casting whatever
 * comes back to View.
 */
package weltaria.pma.ui.common.window

import ic.gui.view.View
import ic.gui.window.Window

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.pma.external.PmaWindowOutput
import weltaria.pma.ui.res.PmaGuiResources

abstract class PmaWindow : Window() {

    protected abstract val resources: PmaGuiResources
    /**
     * Public read-only alias of the protected resources, so code outside subclasses can reach
     * them.
     */
    val res get() = resources

    val thirdPartyViews: PmaThirdPartyViews = object : PmaThirdPartyViews {

        override fun LottieAnimation(
            width: Float,
            height: Float,
            lottieAnimationJsonString: String
        ) = externalCall(PmaWindowOutput.CreateLottieAnimationView(width, height, lottieAnimationJsonString)) as View

        override fun RtspVideoView(rtspVideoUrl: String) =
            externalCall(PmaWindowOutput.CreateRtspVideoView(rtspVideoUrl)) as View

    }

}
