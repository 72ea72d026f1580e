/*
 * Splash screen states: loading, connection or server error, or maintenance carrying its texts and
 * a hotline-button flag.
 */
package weltaria.pma.ui.init.splash.v

sealed class SplashVState {
    object Loading : SplashVState()
    object ConnectionError : SplashVState()
    object ServerError : SplashVState()
    data class UnderMaintainance(
        val titleText : String,
        val bodyText : String,
        val toShowHotlineButton : Boolean,
    ) : SplashVState()
}
