/*
 * Surveys screen controller: opening starts the imported load step, and closing puts the state
 * back to its start so the next open begins from Loading with no votes or task handles left over.
 * It holds the state that the load, reload and voting code share: the current ViewState, the
 * running loading and voting tasks, and the votes cast while the screen is open.
 */
package weltaria.pma.ui.surveys

import ic.gui.vc.ViewController
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.window.scope.WindowScope
import ic.ifaces.cancelable.Cancelable
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.surveys.SurveysApi
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.surveys.impl.load
import weltaria.pma.ui.surveys.view.ViewState
import weltaria.pma.ui.surveys.view.View

class SurveysViewController(
        val res: PmaGuiResources,
        val thirdPartyViews: PmaThirdPartyViews,
        val windowScope: WindowScope,
        val profileApi: ProfileApi,
        val surveysApi: SurveysApi,
        val goToAuth: () -> Unit,
        val goToSurvey: (surveyId: Long) -> Unit
) : ViewController() {

    override fun initView(): SizePreservingDecoratorView = View

    override fun onOpen() {
        load()
    }

    override fun onClose() {
        viewState = ViewState.Loading
        justVoted.empty()
        // Each task is cancelled first and then nulled, so a later open finds no handle left from
        // this one.
        loadingTask?.cancel()
        loadingTask = null
        votingTask?.cancel()
        votingTask = null
    }

    var loadingTask: Cancelable? = null
    var votingTask: Cancelable? = null
    var viewState: ViewState = ViewState.Loading
    /**
     * Maps survey id to the option id voted for while the screen is open; emptied on close.
     */
    val justVoted: EditableMap<Long/*surveyId*/, Long/*optionId*/> = DefaultEditableMap()

}
