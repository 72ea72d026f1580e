/*
 * Converts a PmaCState into the AnalyticsScreen value reported for it. Auth and Main states are
 * resolved by going down into their nested child states, so the screen names the innermost page,
 * tab or community section. Every other PmaCState maps directly to one screen with a matching
 * name. The outer and nested when blocks are expressions with no else branch, so the code compiles
 * only while each subtype they match on has a branch. A new state therefore needs a branch here.
 */
package weltaria.pma.ui.pma.c.impl.analytics

import weltaria.pma.model.analytics.AnalyticsScreen
import weltaria.pma.ui.community.c.CommunityCState
import weltaria.pma.ui.init.auth.c.AuthCState
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileCState
import weltaria.pma.ui.main.c.MainCState
import weltaria.pma.ui.pma.c.PmaCState

internal fun stateToAnalyticsScreen(state: PmaCState): AnalyticsScreen {
    return when (state) {
        is PmaCState.Auth -> {
            // Auth has three children, and only CompleteProfile goes one level deeper, to its
            // current page.
            when (val authCState = state.authCState) {
                is AuthCState.EnterPhoneNumber -> {
                    AnalyticsScreen.Auth_EnterPhoneNumber
                }
                is AuthCState.EnterSmsCode -> {
                    AnalyticsScreen.Auth_EnterSmsCode
                }
                is AuthCState.CompleteProfile -> {
                    // Dispatches on the page rather than on the profile state itself. For example,
                    // an Auth state in CompleteProfile on the City page yields
                    // Auth_CompleteProfile_City.
                    when (authCState.completeProfileCState.page) {
                        is CompleteProfileCState.Page.PersonalInfo -> {
                            AnalyticsScreen.Auth_CompleteProfile_PersonalInfo
                        }
                        is CompleteProfileCState.Page.City -> {
                            AnalyticsScreen.Auth_CompleteProfile_City
                        }
                        is CompleteProfileCState.Page.Address -> {
                            AnalyticsScreen.Auth_CompleteProfile_Address
                        }
                    }
                }
            }
        }
        is PmaCState.Main -> {
            // Each Main tab maps to one screen, except Community, which splits by section, and
            // Plugin, which carries data.
            when (val mainCState = state.mainCState) {
                is MainCState.Home -> {
                    AnalyticsScreen.Home
                }
                is MainCState.Community -> {
                    // For example, Main holding Community holding Votings reports
                    // AnalyticsScreen.Votings.
                    when (val communityCState = mainCState.communityCState) {
                        is CommunityCState.Announcements -> {
                            AnalyticsScreen.Announcements
                        }
                        is CommunityCState.Articles -> {
                            AnalyticsScreen.Articles
                        }
                        is CommunityCState.Surveys -> {
                            AnalyticsScreen.Surveys
                        }
                        is CommunityCState.Votings -> {
                            AnalyticsScreen.Votings
                        }
                    }
                }
                is MainCState.Marketplace -> {
                    AnalyticsScreen.Marketplace
                }
                is MainCState.Cameras -> {
                    AnalyticsScreen.Cameras
                }
                is MainCState.Requests -> {
                    AnalyticsScreen.Requests
                }
                is MainCState.Profile -> {
                    AnalyticsScreen.Profile
                }
                is MainCState.Plugin -> {
                    // Plugin is the only branch that passes a value from the state into the
                    // screen, so each pluginId is reported as its own screen.
                    AnalyticsScreen.Plugin(pluginId = mainCState.pluginId)
                }
            }
        }
        is PmaCState.PrivacyPolicy -> {
            // From here on, each top-level state maps to one fixed screen and takes no data from
            // the state.
            AnalyticsScreen.PrivacyPolicy
        }
        is PmaCState.Onboarding -> {
            AnalyticsScreen.Onboarding
        }
        is PmaCState.Terms -> {
            AnalyticsScreen.Terms
        }
        is PmaCState.Splash -> {
            AnalyticsScreen.Splash
        }
        is PmaCState.Article -> {
            // PmaCState.Article yields Article, which is a different screen from Articles in the
            // Community section.
            AnalyticsScreen.Article
        }
        is PmaCState.Notifications -> {
            AnalyticsScreen.Notifications
        }
        is PmaCState.Request -> {
            AnalyticsScreen.Request
        }
        is PmaCState.Bills -> {
            AnalyticsScreen.Bills
        }
        is PmaCState.Bill -> {
            AnalyticsScreen.Bill
        }
        is PmaCState.BillDetails -> {
            AnalyticsScreen.BillDetails
        }
        is PmaCState.Residents -> {
            AnalyticsScreen.Residents
        }
        is PmaCState.SelectRegion -> {
            // Each address-picking state, from region down to address, reports its own screen.
            AnalyticsScreen.SelectRegion
        }
        is PmaCState.SelectCity -> {
            AnalyticsScreen.SelectCity
        }
        is PmaCState.SelectStreet -> {
            AnalyticsScreen.SelectStreet
        }
        is PmaCState.SelectDistrict -> {
            AnalyticsScreen.SelectDistrict
        }
        is PmaCState.SelectHouse -> {
            AnalyticsScreen.SelectHouse
        }
        is PmaCState.SelectAddressType -> {
            AnalyticsScreen.SelectAddressType
        }
        is PmaCState.SelectAddress -> {
            AnalyticsScreen.SelectAddress
        }
        is PmaCState.ResidentMenu -> {
            AnalyticsScreen.ResidentMenu
        }
        is PmaCState.Camera -> {
            AnalyticsScreen.Camera
        }
        is PmaCState.CreateRequest -> {
            AnalyticsScreen.CreateRequest
        }
        is PmaCState.ArticleComments -> {
            // ArticleComments is reported apart from Article.
            AnalyticsScreen.ArticleComments
        }
        is PmaCState.Voters -> {
            AnalyticsScreen.Voters
        }
        is PmaCState.Voting -> {
            AnalyticsScreen.Voting
        }
        is PmaCState.VotingQuestion -> {
            AnalyticsScreen.VotingQuestion
        }
        is PmaCState.RequestChat -> {
            // RequestChat and RateRequest each get a screen separate from Request.
            AnalyticsScreen.RequestChat
        }
        is PmaCState.RateRequest -> {
            AnalyticsScreen.RateRequest
        }
    }
}
