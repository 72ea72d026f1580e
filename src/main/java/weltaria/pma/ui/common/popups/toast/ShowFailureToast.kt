/*
 * Shows a failure state to the user as a toast popup in the current window.
 */
package weltaria.pma.ui.common.popups.toast

import ic.gui.window.scope.WindowScope
import ic.gui.window.scope.ext.openPopup

import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Only Message carries its own text; the other cases use fixed resource strings.
 */
fun WindowScope.showFailureToast(res: PmaGuiResources, failure: FailureVState) = openPopup(
    Toast(
        when (failure) {
            is FailureVState.Connection -> res.str.connectionFailure
            is FailureVState.Message -> failure.message
            is FailureVState.Unknown -> res.str.unknownError
        }
    )
)
