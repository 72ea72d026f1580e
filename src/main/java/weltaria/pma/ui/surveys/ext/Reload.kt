/*
 * Resets the screen to Loading, redraws so the loading state shows, then loads again.
 */
package weltaria.pma.ui.surveys.ext

import weltaria.pma.ui.surveys.SurveysViewController
import weltaria.pma.ui.surveys.impl.load
import weltaria.pma.ui.surveys.view.ViewState

fun SurveysViewController.reload() {
    viewState = ViewState.Loading
    updateAllViews()
    load()
}
