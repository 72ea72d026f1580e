/*
 * Splash view that keeps its state inside PmaV, reading it from PmaVState.Splash and writing it
 * back wrapped the same way.
 */
package weltaria.pma.ui.init.splash.v

import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState

abstract class SplashVAsPartOfPma : SplashV {

    protected abstract val pmaV : PmaV
    protected abstract val isActive : Boolean

    override val state: SplashVState
        get() = (pmaV.state as PmaVState.Splash).splashVState
    override fun setState(state: SplashVState) {
            // Calls made while inactive are dropped.
            if (isActive) {
                pmaV.setState(PmaVState.Splash(state), Unit)
            }
        }

}
