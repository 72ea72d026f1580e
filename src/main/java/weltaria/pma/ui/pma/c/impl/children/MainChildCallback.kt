/*
 * Adapts the main screen's MainCCallback onto the PMA environment. API, resource and feature
 * properties are re-read from pmaCEnv on every access. Navigation calls are forwarded either to
 * constructor-supplied function values or to the goTo methods of dedicated PmaCEnv instances.
 * Installment navigation is rejected with an exception instead of being forwarded.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.base.throwables.WrongCallException
import weltaria.pma.model.articles.Article
import weltaria.pma.model.bills.Bill
import weltaria.pma.model.cameras.Camera
import weltaria.pma.model.profile.Profile
import weltaria.pma.model.requests.Request
import weltaria.pma.model.votings.Voting
import weltaria.pma.ui.main.c.MainCCallback
import weltaria.pma.ui.pma.c.PmaCEnv

/**
 * Holds no mutable state. Every member reads or calls one of these constructor arguments, so the
 * creator fixes all behaviour at construction.
 */
class MainChildCallback(
    private val pmaCEnv: PmaCEnv,
    private val closeAllAndGoToAuthorization: () -> Unit,
    private val goToArticle: (addressId: Long, Article) -> Unit,
    private val goToArticleComments: (addressId: Long, articleId: Long) -> Unit,
    private val goToBills: (Profile) -> Unit,
    private val goToNotifications: () -> Unit,
    private val goToCamera: (camera: Camera) -> Unit,
    private val goToChangePassword: () -> Unit,
    private val goToCreateRequest: (addressId: Long, houseId: Long) -> Unit,
    private val goToBill: (Profile, Bill) -> Unit,
    private val goToRateRequest: (Long) -> Unit,
    private val goToResidents: (Profile) -> Unit,
    private val goToRequest: (Request) -> Unit,
    private val goToSelectAddress: (Profile) -> Unit,
    private val goToVoting: (Voting) -> Unit,
    private val documentsEnv: PmaCEnv,
    private val contactsEnv: PmaCEnv,
    private val emergencyRequestEnv: PmaCEnv,
    private val waterDeliveryEnv: PmaCEnv,
) : MainCCallback {
    /**
     * Each getter calls pmaCEnv again on every read rather than caching, so later reads see
     * whatever the environment returns at that moment.
     */
    override val announcementsApi get() = pmaCEnv.getAnnouncementsApi()
    override val articlesApi get() = pmaCEnv.getArticlesApi()
    override val authApi get() = pmaCEnv.getAuthApi()
    override val camerasApi get() = pmaCEnv.getCamerasApi()
    override val billsApi get() = pmaCEnv.getBillsApi()
    override val profileApi get() = pmaCEnv.getProfileApi()
    override val requestsApi get() = pmaCEnv.getRequestsApi()
    override val votingsApi get() = pmaCEnv.getVotingsApi()
    override val resources get() = pmaCEnv.getResources()
    override val features get() = pmaCEnv.getFeatures()

    override fun closeApp() = pmaCEnv.closeApp()

    override fun goToAuth() = closeAllAndGoToAuthorization()

    /**
     * The explicit invoke is needed because the property shares this method's name. A plain
     * goToArticle(...) call would resolve to the member function itself and recurse without end.
     */
    override fun goToArticle(addressId: Long, article: Article) = goToArticle.invoke(addressId, article)
    override fun goToArticleComments(addressId: Long, articleId: Long) =
        goToArticleComments.invoke(addressId, articleId)

    override fun goToBills(profile: Profile) = goToBills.invoke(profile)
    override fun goToNotifications() = goToNotifications.invoke()
    override fun goToCamera(camera: Camera) = goToCamera.invoke(camera)
    /**
     * Documents, contacts, emergency requests and water delivery go through the goTo methods of
     * separate PmaCEnv arguments instead of through function values.
     */
    override fun goToDocuments() = documentsEnv.goToDocuments()
    override fun goToChangePassword() = goToChangePassword.invoke()
    override fun goToCreateRequest(addressId: Long, houseId: Long) {
        goToCreateRequest.invoke(addressId, houseId)
    }

    // Installment is not reachable from this screen
    override fun goToInstallment(profile: Profile, addressId: Long) {
        throw WrongCallException.Runtime()
    }
    /**
     * Reports false unconditionally and, unlike the API getters, consults no environment.
     */
    override val isInstallmentExternal get() = false
    override fun goToBill(profile: Profile, bill: Bill) = goToBill.invoke(profile, bill)
    override fun goToRateRequest(requestId: Long) = goToRateRequest.invoke(requestId)
    override fun goToResidents(profile: Profile) = goToResidents.invoke(profile)
    override fun goToRequest(request: Request) = goToRequest.invoke(request)
    override fun goToSelectAddress(profile: Profile) = goToSelectAddress.invoke(profile)
    override fun goToVoting(voting: Voting) = goToVoting.invoke(voting)
    override fun goToContacts() = contactsEnv.goToContacts()
    override fun goToEmergencyRequest() = emergencyRequestEnv.goToEmergencyRequest()
    override fun goToWaterDelivery() = waterDeliveryEnv.goToWaterDelivery()
}
