/*
 * Callback the announcements view uses to report a retry click.
 */
package weltaria.pma.ui.announcements.v

interface AnnouncementsVEnv {

    fun notifyClickTryAgain()

}
