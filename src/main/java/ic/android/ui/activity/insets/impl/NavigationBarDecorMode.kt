/*
 * Exposes the navigation bar mode; setting it stores the value and reapplies decor and insets at
 * once.
 */
package ic.android.ui.activity.insets.impl

import ic.android.ui.activity.insets.ActivityDecorMode

var DecoratedActivityImpl.navigationBarDecorMode : ActivityDecorMode
    get() = navigationBarDecorModeField
    set(value) {
        navigationBarDecorModeField = value
        updateDecorAndInsets()
    }
