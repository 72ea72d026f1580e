/*
 * Adapts a getter lambda and a setter lambda into a SplashV, calling them on each access.
 */
package weltaria.pma.ui.init.splash.v

fun SplashV(getState: () -> SplashVState, setState: (SplashVState) -> Unit): SplashV = object : SplashV {
    override val state: SplashVState
        get() = getState.invoke()
    override fun setState(state: SplashVState) = setState.invoke(state)
}
