/*
 * Builds a MainCCallback as an anonymous object that keeps only the arguments it captures. Every
 * API, resources and features property reads through to the given PmaCEnv on each access. Most
 * navigation methods forward their arguments unchanged to the lambda passed under the same name.
 * Three members differ: closeApp calls PmaCEnv, goToAuth calls closeAllAndGoToAuthorization, and
 * goToInstallment always throws, matching isInstallmentExternal being false.
 */
package weltaria.pma.ui.main.c

import ic.base.throwables.WrongCallException
import weltaria.pma.model.articles.Article
import weltaria.pma.model.bills.Bill
import weltaria.pma.model.cameras.Camera
import weltaria.pma.model.profile.Profile
import weltaria.pma.model.requests.Request
import weltaria.pma.model.votings.Voting
import weltaria.pma.ui.pma.c.PmaCEnv

/**
 * Parameter order differs from the interface's method order; each lambda is bound by name, and the
 * Long pairs keep the interface's argument order: (addressId, article), (addressId, articleId),
 * (addressId, houseId).
 */
fun MainCEnv(
    pmaCEnv: PmaCEnv,
    closeAllAndGoToAuthorization: () -> Unit,
    goToArticle: (Long, Article) -> Unit,
    goToArticleComments: (Long, Long) -> Unit,
    goToCamera: (Camera) -> Unit,
    goToChangePassword: () -> Unit,
    goToContacts: () -> Unit,
    goToCreateRequest: (Long, Long) -> Unit,
    goToEmergencyRequest: () -> Unit,
    goToBill: (Profile, Bill) -> Unit,
    goToBills: (Profile) -> Unit,
    goToNotifications: () -> Unit,
    goToDocuments: () -> Unit,
    goToSelectAddress: (Profile) -> Unit,
    goToRateRequest: (Long) -> Unit,
    goToResidents: (Profile) -> Unit,
    goToRequest: (Request) -> Unit,
    goToVoting: (Voting) -> Unit,
    goToWaterDelivery: () -> Unit
): MainCCallback = object : MainCCallback {

    // Custom getters, not initialisers: nothing is cached, so each access calls the matching
    // PmaCEnv getter and sees whatever it returns at that moment.
    override val authApi               get() = pmaCEnv.getAuthApi()
    override val articlesApi           get() = pmaCEnv.getArticlesApi()
    override val announcementsApi      get() = pmaCEnv.getAnnouncementsApi()
    override val camerasApi            get() = pmaCEnv.getCamerasApi()
    override val billsApi              get() = pmaCEnv.getBillsApi()
    override val profileApi            get() = pmaCEnv.getProfileApi()
    override val requestsApi           get() = pmaCEnv.getRequestsApi()
    override val votingsApi            get() = pmaCEnv.getVotingsApi()
    override val resources             get() = pmaCEnv.getResources()
    override val features              get() = pmaCEnv.getFeatures()
    // Fixed false, which fits goToInstallment below, since that method always throws.
    override val isInstallmentExternal get() = false

    override fun closeApp() =
        pmaCEnv.closeApp()

    override fun goToAuth() =
        closeAllAndGoToAuthorization()

    // goToArticle here names the captured function-typed parameter of MainCEnv, since a bare
    // function name is not a value; .invoke therefore calls the host's lambda, not this override.
    override fun goToArticle(addressId: Long, article: Article) =
        goToArticle.invoke(addressId, article)

    override fun goToArticleComments(addressId: Long, articleId: Long) =
        goToArticleComments.invoke(addressId, articleId)

    override fun goToBills(profile: Profile) =
        goToBills.invoke(profile)

    override fun goToDocuments() =
        goToDocuments.invoke()

    override fun goToNotifications() =
        goToNotifications.invoke()

    override fun goToCamera(camera: Camera) =
        goToCamera.invoke(camera)

    override fun goToChangePassword() =
        goToChangePassword.invoke()

    override fun goToContacts() =
        goToContacts.invoke()

    override fun goToCreateRequest(addressId: Long, houseId: Long) =
        goToCreateRequest.invoke(addressId, houseId)

    override fun goToEmergencyRequest() =
        goToEmergencyRequest.invoke()

    // Return type Nothing: any call ends in WrongCallException.Runtime, and none of MainCEnv's
    // parameters is an installment lambda to forward to.
    override fun goToInstallment(profile: Profile, addressId: Long): Nothing =
        throw WrongCallException.Runtime()

    override fun goToBill(profile: Profile, bill: Bill) =
        goToBill.invoke(profile, bill)

    override fun goToRateRequest(requestId: Long) =
        goToRateRequest.invoke(requestId)

    override fun goToResidents(profile: Profile) =
        goToResidents.invoke(profile)

    override fun goToRequest(request: Request) =
        goToRequest.invoke(request)

    override fun goToSelectAddress(profile: Profile) =
        goToSelectAddress.invoke(profile)

    override fun goToVoting(voting: Voting) =
        goToVoting.invoke(voting)

    override fun goToWaterDelivery() =
        goToWaterDelivery.invoke()

}
