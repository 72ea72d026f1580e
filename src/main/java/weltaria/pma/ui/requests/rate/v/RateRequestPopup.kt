/*
 * Bottom popup that hosts the rate-request content view. Assigning state stores it and then
 * redraws all views; the content view pulls the current state through a lambda rather than holding
 * a copy.
 */
package weltaria.pma.ui.requests.rate.v

import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.window.scope.WindowScope
import weltaria.pma.ui.common.popups.bottom.PmaBottomPopup
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.requests.rate.v.view.RateRequestView
import weltaria.pma.ui.res.PmaGuiResources

open class RateRequestPopup(
    override val resources: PmaGuiResources,
    val thirdPartyViews: PmaThirdPartyViews,
    private val callback: RateRequestVCallback,
) : PmaBottomPopup() {

    // Every new state redraws all views
    var state: RateRequestVState? = null
        set(value) {
            field = value
            updateAllViews()
        }

    /**
     * The lambda uses state!!, so it throws if the view reads state before any has been assigned;
     * set state before the content is drawn.
     */
    override fun WindowScope.initContentView(): PaddingView =
        RateRequestView(
            resources,
            thirdPartyViews,
            { state!! },
            callback,
        )

}
