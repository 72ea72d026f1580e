/*
 * Builds ClickHandler instances from lambdas, each override of the anonymous subclass calling the
 * argument of the same name.
 */
package ic.gui.touch.click

import ic.gui.ifaces.HasGlobalPosition

/**
 * Full form: the caller supplies click and secondary-click behaviour, while the touchable area
 * defaults to everywhere and the debug name to null.
 */
fun ClickHandler (
    onClick: () -> Unit,
    isInTouchableArea: (HasGlobalPosition) -> Boolean = { true },
    isClickEnabled: () -> Boolean,
    isSecondaryClickEnabled: () -> Boolean,
    onSecondaryClick: () -> Unit,
    getDebugName: () -> String? = { null }
) : ClickHandler = object : ClickHandler() {

    override fun isInTouchableArea(event: HasGlobalPosition): Boolean =
        isInTouchableArea(event)

    override fun isClickEnabled() : Boolean =
        isClickEnabled()

    override fun onClick() {
        onClick()
    }

    override fun isSecondaryClickEnabled(): Boolean =
        isSecondaryClickEnabled()

    override fun onSecondaryClick() {
        onSecondaryClick()
    }

    override fun getDebugName(): String? =
        getDebugName()

}

/**
 * Primary-only form: the secondary click is reported disabled and does nothing, and onClick comes
 * last so it can be passed as a trailing lambda.
 */
fun ClickHandler (
    isClickEnabled: () -> Boolean = { true },
    isInTouchableArea: (HasGlobalPosition) -> Boolean = { true },
    getDebugName: () -> String? = { null },
    onClick: () -> Unit
) : ClickHandler = object : ClickHandler() {

    override fun isInTouchableArea(event: HasGlobalPosition): Boolean =
        isInTouchableArea(event)

    override fun isClickEnabled() : Boolean =
        isClickEnabled()

    override fun onClick() {
        onClick()
    }

    override fun isSecondaryClickEnabled(): Boolean =
        false

    override fun onSecondaryClick() = Unit

    override fun getDebugName(): String? =
        getDebugName()

}
