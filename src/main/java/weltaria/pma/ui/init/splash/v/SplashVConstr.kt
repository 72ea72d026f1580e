package weltaria.pma.ui.init.splash.v

/**
 * Adapts a getter and setter pair; no state is stored here.
 */
fun SplashV(getState: () -> SplashVState, setState: (SplashVState) -> Unit): SplashV = object : SplashV {
    override var state: SplashVState
        get() = getState.invoke()
        set(state) = setState.invoke(state)
}
