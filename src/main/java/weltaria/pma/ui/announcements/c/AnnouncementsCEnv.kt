/*
 * Groups what announcements code needs from outside: announcement and profile API access and a way
 * to reach authorization.
 */
package weltaria.pma.ui.announcements.c

import weltaria.pma.io.announcements.AnnouncementsApi
import weltaria.pma.io.profile.ProfileApi

interface AnnouncementsCEnv {
    val announcementsApi: AnnouncementsApi
    val profileApi: ProfileApi

    fun closeAllAndGoToAuthorization()
}
