/*
 * Environment supplied to the main view: the callbacks for each child screen, plus notifications
 * for tab clicks. A click on a plugin page passes the id of the chosen plugin.
 */
package weltaria.pma.ui.main.v

import weltaria.pma.ui.cameras.v.CamerasVCallback
import weltaria.pma.ui.community.v.CommunityVCallback
import weltaria.pma.ui.home.v.HomeVCallback
import weltaria.pma.ui.profile.v.ProfileVCallback
import weltaria.pma.ui.requests.v.RequestsVCallback

interface MainVEnv {
	val homeVCallback: HomeVCallback
	val communityAppearanceEnv: CommunityVCallback
	val profileVEnv: ProfileVCallback
	val camerasAppearanceEnv: CamerasVCallback
	val requestsVCallback: RequestsVCallback
	fun notifyClickHome()
	fun notifyClickCommunity()
	fun notifyClickRequests()
	fun notifyClickMarketplace()
	fun notifyClickPluginPage(pluginId: String)
}
