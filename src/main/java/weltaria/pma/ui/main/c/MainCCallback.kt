/*
 * Declares what a host must give this UI component: eight API clients, GUI resources, a feature
 * set, an installment flag, and one navigation call per destination. Implementations decide how
 * each destination opens, and the interface itself holds no state.
 */
package weltaria.pma.ui.main.c

import weltaria.pma.features.PmaFeatures
import weltaria.pma.io.announcements.AnnouncementsApi
import weltaria.pma.io.articles.ArticlesApi
import weltaria.pma.io.auth.AuthApi
import weltaria.pma.io.bills.BillsApi
import weltaria.pma.io.cameras.CamerasApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.model.articles.Article
import weltaria.pma.model.bills.Bill
import weltaria.pma.model.cameras.Camera
import weltaria.pma.model.profile.Profile
import weltaria.pma.model.requests.Request
import weltaria.pma.model.votings.Voting
import weltaria.pma.ui.res.PmaGuiResources

interface MainCCallback {

    /**
     * In MainCEnv each of these is a getter that asks PmaCEnv again on every read rather than
     * storing a value.
     */
    val authApi: AuthApi
    val profileApi: ProfileApi
    val articlesApi: ArticlesApi
    val votingsApi: VotingsApi
    val announcementsApi: AnnouncementsApi
    val requestsApi: RequestsApi
    val billsApi: BillsApi
    val camerasApi: CamerasApi

    val resources: PmaGuiResources
    val features: PmaFeatures
    /**
     * MainCEnv returns false here, and its goToInstallment always throws
     * WrongCallException.Runtime.
     */
    val isInstallmentExternal: Boolean

    fun goToArticle(addressId: Long, article: Article)
    fun goToArticleComments(addressId: Long, articleId: Long)
    fun goToBill(profile: Profile, bill: Bill)
    fun goToBills(profile: Profile)
    fun goToDocuments()
    fun goToNotifications()
    fun goToCamera(camera: Camera)
    fun goToChangePassword()
    fun goToContacts()
    fun goToCreateRequest(addressId: Long, houseId: Long)
    fun goToEmergencyRequest()
    fun goToInstallment(profile: Profile, addressId: Long)
    fun goToRateRequest(requestId: Long)
    fun goToRequest(request: Request)
    fun goToResidents(profile: Profile)
    fun goToSelectAddress(profile: Profile)
    fun goToVoting(voting: Voting)
    fun goToWaterDelivery()
    /**
     * MainCEnv routes this to its closeAllAndGoToAuthorization lambda, while closeApp goes to
     * PmaCEnv.closeApp instead.
     */
    fun goToAuth()
    fun closeApp()

}
