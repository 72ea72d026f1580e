/*
 * Applies a PmaVState to LegacyPmaWindow. It first logs the state at debug level, then checks it
 * against four popup variants in a fixed order: RateRequest, ResidentMenu, SelectAddress,
 * SelectAddressType. A matching variant unwraps its baseState, refreshes the views, opens or
 * updates its own popup, and returns. Each check passed before the match closes and clears its
 * popup, but popups checked after the match stay as they are. Any other state closes all four
 * popups and becomes baseState itself.
 */
package weltaria.pma.ui.pma.impl

import ic.gui.window.scope.ext.openPopup
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger
import weltaria.pma.ui.common.addr.selectaddr.popup.SelectAddressPopup
import weltaria.pma.ui.common.addr.selectaddrtype.v.popup.SelectAddressTypePopup
import weltaria.pma.ui.pma.LegacyPmaWindow
import weltaria.pma.ui.pma.v.PmaVState
import weltaria.pma.ui.requests.rate.v.RateRequestPopup
import weltaria.pma.ui.residents.menu.v.ResidentMenuPopup

internal fun LegacyPmaWindow.setState(state: PmaVState) {

    val logger: Logger = globalLogger
    val level: LogLevel = LogLevel.Debug
    // The message string is built only when debug logging is enabled.
    if (logger.isLogLevelEnabled(level)) {
        val message = "state: $state"
        // Log entries are written while holding the logger's mutex
        val mutex: Mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "PmaWindow", message)
        } finally {
            mutex.release()
        }
    }

    if (state is PmaVState.RateRequest) {
        baseState = state.baseState
        updateAllViews()
        // A null field means no rate popup is open; otherwise the existing popup gets the new
        // state in place rather than being reopened.
        if (rateRequestPopup == null) {
            object : RateRequestPopup(
                resources = res,
                thirdPartyViews = thirdPartyViews,
                callback = c.rateRequestVCallback
            ) {

                override fun onClose(byUser: Boolean) {
                    // Clearing the field here lets the next RateRequest state open a fresh popup;
                    // only a close with byUser set is passed on to c as a back click.
                    rateRequestPopup = null
                    if (byUser) {
                        c.notifyClickBack()
                    }
                }

            }.apply {
                // The state is set and the field stored before openPopup, so the popup already
                // holds its state when opened and any later setState call finds it.
                this.state = state.rateRequestVState
                rateRequestPopup = this
                this@setState.openPopup(this)
            }
        } else {
            rateRequestPopup!!.state = state.rateRequestVState
        }
        // Returning here skips the later close checks and the final baseState assignment; for
        // example, moving from SelectAddress to RateRequest leaves selectAddressPopup open.
        return
    } else {
        rateRequestPopup?.let {
            // Leaving a RateRequest state closes the popup and drops the reference so later states
            // do not update it.
            it.close()
            rateRequestPopup = null
        }
    }

    if (state is PmaVState.ResidentMenu) {
        baseState = state.baseState
        updateAllViews()
        if (residentMenuPopup == null) {
            object : ResidentMenuPopup(
                resources = res,
                callback = c.residentMenuVCallback
            ) {

                override fun onClose(byUser: Boolean) {
                    residentMenuPopup = null
                    if (byUser) {
                        c.notifyClickBack()
                    }
                }

            }.apply {
                this.state = state.residentMenuVState
                residentMenuPopup = this
                this@setState.openPopup(this)
            }
        } else {
            residentMenuPopup!!.state = state.residentMenuVState
        }
        return
    } else {
        residentMenuPopup?.let {
            it.close()
            residentMenuPopup = null
        }
    }

    if (state is PmaVState.SelectAddress) {
        baseState = state.baseState
        updateAllViews()
        if (selectAddressPopup == null) {
            // This popup takes its close handler as the onClose lambda instead of an override,
            // with the same clearing and back-click handling.
            SelectAddressPopup(
                selectAddressVCallback = c.selectAddressVCallback,
                resources = res,
                onClose = { byUser ->
                    selectAddressPopup = null
                    if (byUser)
                        c.notifyClickBack()
                }
            ).apply {
                this.state = state.selectAddressVState
                selectAddressPopup = this
                this@setState.openPopup(this)
            }
        } else {
            selectAddressPopup!!.state = state.selectAddressVState
        }
        return
    } else {
        selectAddressPopup?.let {
            it.close()
            selectAddressPopup = null
        }
    }

    if (state is PmaVState.SelectAddressType) {
        baseState = state.baseState
        updateAllViews()
        if (selectAddressTypePopup == null) {
            object : SelectAddressTypePopup(
                selectAddressTypeVCallback = c.selectAddressTypeVCallback,
                resources = res,
            ) {
                override fun onClose(byUser: Boolean) {
                    selectAddressTypePopup = null
                    if (byUser) {
                        c.notifyClickBack()
                    }
                }
            }.apply {
                this.state = state.selectAddressTypeVState
                selectAddressTypePopup = this
                this@setState.openPopup(this)
            }
        } else {
            selectAddressTypePopup!!.state = state.selectAddressTypeVState
        }
        return
    } else {
        selectAddressTypePopup?.let {
            it.close()
            selectAddressTypePopup = null
        }
    }

    // Reached only for states that are none of the four popup variants, after all four popups have
    // been closed.
    baseState = state
    updateAllViews()

}
