/*
 * Turns each AnalyticsScreen into a screen name and passes it to trackScreen(String), which by
 * default sends it through trackScreenStart. Fixed screens map to literal names, most of them
 * equal to the case name. A Plugin screen gets its name from getPluginScreenId, which a subclass
 * supplies. Because the screen-based trackScreen is final, a subclass can change only how a name
 * is sent and how plugin ids are resolved.
 */
package weltaria.pma.io.analytics.standard

import ic.util.analytics.trackScreenStart
import weltaria.pma.io.analytics.AnalyticsApi
import weltaria.pma.model.analytics.AnalyticsScreen
import weltaria.pma.model.analytics.AnalyticsScreen.*

abstract class StandardAnalyticsApi : AnalyticsApi() {

    // This is the default destination for a resolved name. A subclass can override it, as the
    // factory function in this package does.
    protected open fun trackScreen(screenName: String) {
        trackScreenStart(screenName)
    }

    // The when has no else branch, so adding a new AnalyticsScreen subtype stops this from
    // compiling until the new case gets a name here.
    final override fun trackScreen(screen: AnalyticsScreen) {
        trackScreen(
            screenName = when (screen) {
                Splash -> "Splash"
                Home -> "Home"
                Votings -> "Votings"
                Voting -> "Voting"
                VotingQuestion -> "VotingQuestion"
                Announcements -> "Announcements"
                Articles -> "Articles"
                Article -> "Article"
                ArticleComments -> "ArticleComments"
                Cameras -> "Cameras"
                Camera -> "Camera"
                Marketplace -> "Marketplace"
                PublicDocuments -> "PublicDocuments"
                PrivateDocuments -> "PrivateDocuments"
                Contacts -> "Contacts"
                Residents -> "Residents"
                Requests -> "Requests"
                // Survey and Surveys are reported as Interview and Interviews. In every other case
                // the reported name matches the case name. Changing any of these strings changes
                // the names that analytics receives.
                Survey -> "Interview"
                Surveys -> "Interviews"
                Voters -> "Voters"
                Bills -> "Bills"
                Bill -> "Bill"
                BillDetails -> "BillDetails"
                Document -> "Document"
                Documents -> "Documents"
                Profile -> "Profile"
                Request -> "Request"
                ResidentMenu -> "ResidentMenu"
                CreateResidentInfo -> "CreateResidentInfo"
                SelectResidentType -> "SelectResidentType"
                EditResident_EnterFirstName -> "EditResident_EnterFirstName"
                EditResident_EnterLastName -> "EditResident_EnterLastName"
                EditResident_EnterPhoneNumber -> "EditResident_EnterPhoneNumber"
                SelectAddressType -> "SelectAddressType"
                SelectCity -> "SelectCity"
                SelectDistrict -> "SelectDistrict"
                SelectRegion -> "SelectRegion"
                SelectStreet -> "SelectStreet"
                SelectHouse -> "SelectHouse"
                SelectAddress -> "SelectAddress"
                RequestChat -> "RequestChat"
                RateRequest -> "RateRequest"
                CreateRequest -> "CreateRequest"
                Terms -> "Terms"
                Notifications -> "Notifications"
                Onboarding -> "Onboarding"
                PrivacyPolicy -> "PrivacyPolicy"
                Auth_EnterPhoneNumber -> "Auth_EnterPhoneNumber"
                Auth_EnterSmsCode -> "Auth_EnterSmsCode"
                Auth_CompleteProfile_Address -> "Auth_CompleteProfile_Address"
                Auth_CompleteProfile_City -> "Auth_CompleteProfile_City"
                Auth_CompleteProfile_PersonalInfo -> "Auth_CompleteProfile_PersonalInfo"
                CreateResident_EnterFirstName -> "CreateResident_EnterFirstName"
                CreateResident_EnterLastName -> "CreateResident_EnterLastName"
                CreateResident_EnterPhoneNumber -> "CreateResident_EnterPhoneNumber"
                is Plugin -> {
                    // When there is no id for the plugin, the whole method returns and nothing is
                    // tracked. notifyScreen has already stored this screen as current, so
                    // notifying the same screen again does not retry.
                    getPluginScreenId(pluginId = screen.pluginId)
                        ?: return
                }
            }
        )
    }

    // Returns the name to report for a plugin screen, or null to skip tracking that screen.
    protected abstract fun getPluginScreenId(pluginId: String): String?
}
