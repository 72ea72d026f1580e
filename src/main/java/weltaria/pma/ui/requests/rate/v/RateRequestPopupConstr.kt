/*
 * Builds a RateRequestPopup as an anonymous subclass whose onClose forwards the byUser flag to the
 * given lambda, so callers can react to closing without declaring a subclass.
 */
package weltaria.pma.ui.requests.rate.v

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.res.PmaGuiResources

fun RateRequestPopup(
    resources: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    callback: RateRequestVCallback,
    onClose: (byUser: Boolean) -> Unit,
): RateRequestPopup =
    object : RateRequestPopup(
        resources = resources,
        thirdPartyViews = thirdPartyViews,
        callback = callback,
    ) {
        override fun onClose(byUser: Boolean) {
            onClose.invoke(byUser)
        }
    }
