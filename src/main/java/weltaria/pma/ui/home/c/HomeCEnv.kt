/*
 * Sets out what the home controller needs from its host: API clients, resources and feature flags
 * for loading data, and the navigation actions its click handlers call. HomeC reaches all of them
 * through its environment.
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
import weltaria.pma.ui.res.PmaResources

interface HomeCEnv {

    val features: PmaFeatures

    val resources: PmaResources

    val profileApi: ProfileApi

    val announcementsApi: AnnouncementsApi

    val articlesApi: ArticlesApi

    val billsApi: BillsApi



    /**
     * HomeC calls this when a like request is not authorized and when the view reports
     * notNotAuthorized.
     */
    fun goToAuth()

    fun goToAnnouncements()

    fun goToArticle(addressId: Long, article: Article)

    fun goToArticles()

    fun goToArticleComments(
        addressId: Long,
        articleId: Long
    )

    fun goToBills(profile: Profile)

    fun goToBill(
        profile: Profile,
        bill: Bill
    )

    fun goToCameras()

    fun goToContacts()

    fun goToEmergencyRequest()

    fun goToProfile()

    fun goToSelectAddress(profile: Profile)

    fun goToWaterDelivery()

}
