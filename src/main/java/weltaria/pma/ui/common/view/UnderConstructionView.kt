/*
 * Builds a placeholder view that plays the Lottie animation stored as the underConstruction
 * resource.
 */
package weltaria.pma.ui.common.view

import ic.gui.view.View
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.lottie.getResLottieAnimationJsonString

/**
 * Both numbers go positionally to LottieAnimation, which gives them their meaning.
 */
fun UnderConstructionView(thirdPartyViews: PmaThirdPartyViews): View =
    thirdPartyViews.LottieAnimation(
        128F,
        256F,
        getResLottieAnimationJsonString("underConstruction")
    )
