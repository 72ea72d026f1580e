/*
 * Events the profile view reports upward: taps on its buttons and rows, plus confirming logout.
 */
package weltaria.pma.ui.profile.v

interface ProfileVCallback {
    fun notifyClickChangePassword()
    fun notifyClickNotifications()
    fun notifyClickLogout()
    fun notifyClickBack()
    fun notifyClickTryAgain()
    fun notifyClickSelectAddress()
    fun notifyClickResidents()
    fun notifyClickDocuments()
    fun notifyConfirmLogout()
}
