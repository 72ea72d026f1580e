/*
 * Builds the HomeCEnv for the home screen as an anonymous object. The APIs, resources and features
 * are getters that read mainCCallback on every access instead of keeping a copy. Navigation is
 * split two ways: announcements, articles, cameras, contacts and profile call the lambdas passed
 * in, and every other destination, auth included, is passed on to mainCCallback with its arguments
 * unchanged.
 */
package weltaria.pma.ui.home.c

import weltaria.pma.features.PmaFeatures
import weltaria.pma.io.announcements.AnnouncementsApi
import weltaria.pma.io.articles.ArticlesApi
import weltaria.pma.io.bills.BillsApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.articles.Article
import weltaria.pma.model.bills.Bill
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.main.c.MainCCallback
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Each lambda parameter shares its name with the HomeCEnv method that calls it.
 */
internal fun HomePresentationEnv(
    mainCCallback: MainCCallback,
    goToAnnouncements: () -> Unit,
    goToArticles: () -> Unit,
    goToCameras: () -> Unit,
    goToContacts: () -> Unit,
    goToProfile: () -> Unit
): HomeCEnv = object : HomeCEnv {

    override val announcementsApi: AnnouncementsApi
        get() = mainCCallback.announcementsApi

    override val articlesApi: ArticlesApi
        get() = mainCCallback.articlesApi

    override val billsApi: BillsApi
        get() = mainCCallback.billsApi

    override val profileApi: ProfileApi
        get() = mainCCallback.profileApi

    // Kotlin lets a val override narrow its type; since the function returns HomeCEnv, callers
    // still see PmaResources.
    override val resources: PmaGuiResources
        get() = mainCCallback.resources

    override val features: PmaFeatures
        get() = mainCCallback.features

    override fun goToAuth() {
        mainCCallback.goToAuth()
    }

    override fun goToAnnouncements() {
        // The explicit invoke calls the captured lambda parameter, not this method of the same
        // name.
        goToAnnouncements.invoke()
    }

    override fun goToArticle(
        addressId: Long,
        article: Article
    ) {
        mainCCallback.goToArticle(
            addressId = addressId,
            article = article
        )
    }

    override fun goToArticleComments(
        addressId: Long,
        articleId: Long
    ) {
        mainCCallback.goToArticleComments(
            addressId = addressId,
            articleId = articleId
        )
    }

    override fun goToArticles() {
        goToArticles.invoke()
    }

    override fun goToBills(profile: Profile) {
        mainCCallback.goToBills(profile = profile)
    }

    override fun goToBill(
        profile: Profile,
        bill: Bill
    ) {
        mainCCallback.goToBill(
            profile = profile,
            bill = bill
        )
    }

    override fun goToCameras() {
        goToCameras.invoke()
    }

    override fun goToContacts() {
        goToContacts.invoke()
    }

    override fun goToEmergencyRequest() {
        mainCCallback.goToEmergencyRequest()
    }

    override fun goToProfile() {
        goToProfile.invoke()
    }

    override fun goToSelectAddress(profile: Profile) {
        mainCCallback.goToSelectAddress(profile = profile)
    }

    override fun goToWaterDelivery() {
        mainCCallback.goToWaterDelivery()
    }

}
