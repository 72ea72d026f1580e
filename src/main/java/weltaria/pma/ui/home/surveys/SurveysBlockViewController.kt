/*
 * Controller for a home-screen surveys block. Opening it starts loading through the imported load
 * extension. Closing it cancels any pending vote and returns each mutable field to its initial
 * value, so every reopen begins again from the Loading state.
 */
package weltaria.pma.ui.home.surveys

import ic.gui.vc.ViewController
import ic.gui.view.container.group.column.ColumnView
import ic.gui.window.scope.WindowScope
import ic.ifaces.cancelable.Cancelable
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.surveys.SurveysApi
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.home.surveys.impl.load
import weltaria.pma.ui.home.surveys.view.ViewState
import weltaria.pma.ui.home.surveys.view.View
import weltaria.pma.ui.res.PmaGuiResources

class SurveysBlockViewController(
    val windowScope: WindowScope,
    val res: PmaGuiResources,
    val thirdPartyViews: PmaThirdPartyViews,
    val profileApi: ProfileApi,
    val surveysApi: SurveysApi,
    val goToAuth: () -> Unit,
    val goToSurveys: () -> Unit,
    val goToSurvey: (surveyId: Long) -> Unit,
) : ViewController() {

    var viewState: ViewState = ViewState.Loading

    var surveyId: Long? = null
    /**
     * Holds the handle of an in-flight voting operation, or null when none is running.
     */
    internal var votingTask: Cancelable? = null
    internal var justVotedOptionId: Long? = null

    override fun initView(): ColumnView {
        return View
    }

    override fun onOpen() {
        load()
    }

    override fun onClose() {
        viewState = ViewState.Loading
        surveyId = null
        // Cancel before clearing the reference, because once it is nulled this controller keeps no
        // handle to stop the task.
        votingTask?.cancel()
        votingTask = null
        justVotedOptionId = null
    }

}
