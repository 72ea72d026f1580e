/*
 * Models what the main view shows. Each subclass holds one section's state or a plugin id and
 * reports a Page, and several states can share one Page.
 */
package weltaria.pma.ui.main.v

import weltaria.pma.ui.cameras.v.CamerasVState
import weltaria.pma.ui.community.v.CommunityVState
import weltaria.pma.ui.home.v.HomeVState
import weltaria.pma.ui.profile.v.ProfileVState
import weltaria.pma.ui.requests.v.RequestsVState

sealed class MainVState {

    abstract val page: Page

    /**
     * Reports Page.Home, as Home and Profile do, so code that reads only page cannot tell these
     * three apart.
     */
    data class Cameras(val camerasVState: CamerasVState) : MainVState() {
        override val page = Page.Home
    }

    data class Home(val homeVState: HomeVState) : MainVState() {
        override val page = Page.Home
    }

    object Marketplace : MainVState() {
        override val page = Page.Marketplace
    }

    data class Community(val communityVState: CommunityVState) : MainVState() {
        override val page = Page.Community
    }

    data class Requests(val requestsVState: RequestsVState) : MainVState() {
        override val page = Page.Requests
    }

    data class Profile(val profileVState: ProfileVState) : MainVState() {
        override val page = Page.Home
    }

    /**
     * The page copies pluginId, so two Plugin states with the same id give equal Page values.
     */
    data class Plugin(val pluginId: String) : MainVState() {
        override val page = Page.Plugin(pluginId)
    }

    sealed class Page {
        object Home : Page()
        object Marketplace : Page()
        object Community : Page()
        object Requests : Page()
        data class Plugin(val pluginId: String) : Page()
    }
}
