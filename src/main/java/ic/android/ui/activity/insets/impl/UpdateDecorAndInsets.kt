/*
 * Pushes both bars' light flags to the activity's decor settings and repaints both bar views for
 * their modes. It then resizes the bars and the content padding through updateInsets.
 */
package ic.android.ui.activity.insets.impl

import ic.android.ui.activity.ext.insets.setDecorSettings

fun DecoratedActivityImpl.updateDecorAndInsets() {

    activity.setDecorSettings(
        statusBarDecorModeField.isLight,
        navigationBarDecorModeField.isLight
    )

    apply {
        applyDecorModeToBarView(statusBarView, statusBarDecorModeField)
    }

    apply {
        applyDecorModeToBarView(navigationBarView, navigationBarDecorModeField)
    }

    updateInsets()

}
