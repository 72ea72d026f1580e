/*
 * Adapts a CommunityCEnv into an AnnouncementsCEnv by pure delegation, so announcements code
 * shares the community environment's APIs and navigation.
 */
package weltaria.pma.ui.announcements.c

import weltaria.pma.io.announcements.AnnouncementsApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.ui.community.c.CommunityCEnv

fun AnnouncementsCEnv(
    communityCEnv: CommunityCEnv
): AnnouncementsCEnv {
    return object : AnnouncementsCEnv {
        /**
         * Custom getters read communityCEnv on every access, so they always return whatever it
         * holds at that moment.
         */
        override val announcementsApi: AnnouncementsApi
            get() =  communityCEnv.announcementsApi

        override val profileApi: ProfileApi
            get() =  communityCEnv.profileApi

        override fun closeAllAndGoToAuthorization() {
            // Closing all and going to authorization maps straight onto goToAuth, with no extra
            // step here.
            communityCEnv.goToAuth()
        }
    }
}
