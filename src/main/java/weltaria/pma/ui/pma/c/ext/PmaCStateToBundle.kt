/*
 * Converts the screen-navigation state PmaCState to and from an Android Bundle, so the whole
 * navigation state can be saved and later rebuilt. toBundle writes a "type" string that names the
 * variant, plus nested bundles: one made by the screen's own state toBundle and, for most
 * variants, a "previousState" bundle made by calling toBundle again on the previous PmaCState.
 * Because of this, the back stack is saved as bundles nested inside each other. fromBundle reads
 * "type", picks the matching constructor, rebuilds the screen state with that state's fromBundle
 * and recurses into "previousState". Both functions must agree on every type string and key, so a
 * new variant needs a branch in each.
 */
package weltaria.pma.ui.pma.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import ic.base.throwables.WrongValueException
import weltaria.pma.ui.articles.article.c.ArticleCState
import weltaria.pma.ui.articles.article.c.ext.fromBundle
import weltaria.pma.ui.articles.article.c.ext.toBundle
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsCState
import weltaria.pma.ui.articles.article.comments.c.ext.fromBundle
import weltaria.pma.ui.articles.article.comments.c.ext.toBundle
import weltaria.pma.ui.bills.bill.c.BillCState
import weltaria.pma.ui.bills.bill.c.ext.fromBundle
import weltaria.pma.ui.bills.bill.c.ext.toBundle
import weltaria.pma.ui.bills.bill.details.c.BillDetailsCState
import weltaria.pma.ui.bills.bill.details.c.ext.fromBundle
import weltaria.pma.ui.bills.bill.details.c.ext.toBundle
import weltaria.pma.ui.bills.c.BillsCState
import weltaria.pma.ui.bills.c.ext.fromBundle
import weltaria.pma.ui.bills.c.ext.toBundle
import weltaria.pma.ui.cameras.camera.c.CameraPresentationState
import weltaria.pma.ui.cameras.camera.c.ext.fromBundle
import weltaria.pma.ui.cameras.camera.c.ext.toBundle
import weltaria.pma.ui.common.addr.selectaddr.c.SelectAddressCState
import weltaria.pma.ui.common.addr.selectaddr.c.ext.fromBundle
import weltaria.pma.ui.common.addr.selectaddr.c.ext.toBundle
import weltaria.pma.ui.common.addr.selectaddrtype.c.SelectAddressTypeCState
import weltaria.pma.ui.common.addr.selectaddrtype.c.ext.fromBundle
import weltaria.pma.ui.common.addr.selectaddrtype.c.ext.toBundle
import weltaria.pma.ui.common.addr.selectcity.c.SelectCityCState
import weltaria.pma.ui.common.addr.selectcity.c.ext.fromBundle
import weltaria.pma.ui.common.addr.selectcity.c.ext.toBundle
import weltaria.pma.ui.common.addr.selectdistrict.c.SelectDistrictCState
import weltaria.pma.ui.common.addr.selectdistrict.c.ext.fromBundle
import weltaria.pma.ui.common.addr.selectdistrict.c.ext.toBundle
import weltaria.pma.ui.common.addr.selecthouse.c.SelectHouseCState
import weltaria.pma.ui.common.addr.selecthouse.c.ext.fromBundle
import weltaria.pma.ui.common.addr.selecthouse.c.ext.toBundle
import weltaria.pma.ui.common.addr.selectregion.c.SelectRegionCState
import weltaria.pma.ui.common.addr.selectregion.c.ext.fromBundle
import weltaria.pma.ui.common.addr.selectregion.c.ext.toBundle
import weltaria.pma.ui.common.addr.selectstreet.c.SelectStreetCState
import weltaria.pma.ui.common.addr.selectstreet.c.ext.fromBundle
import weltaria.pma.ui.common.addr.selectstreet.c.ext.toBundle
import weltaria.pma.ui.init.auth.c.AuthCState
import weltaria.pma.ui.init.auth.c.ext.fromBundle
import weltaria.pma.ui.init.auth.c.ext.toBundle
import weltaria.pma.ui.init.onboarding.c.OnboardingCState
import weltaria.pma.ui.init.onboarding.c.ext.fromBundle
import weltaria.pma.ui.init.onboarding.c.ext.toBundle
import weltaria.pma.ui.init.splash.c.SplashCState
import weltaria.pma.ui.main.c.MainCState
import weltaria.pma.ui.main.c.ext.fromBundle
import weltaria.pma.ui.main.c.ext.toBundle
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.requests.chat.c.RequestChatCState
import weltaria.pma.ui.requests.chat.c.ext.fromBundle
import weltaria.pma.ui.requests.chat.c.ext.toBundle
import weltaria.pma.ui.requests.create.c.CreateRequestCState
import weltaria.pma.ui.requests.create.c.ext.fromBundle
import weltaria.pma.ui.requests.create.c.ext.toBundle
import weltaria.pma.ui.requests.rate.c.RateRequestCState
import weltaria.pma.ui.requests.rate.c.ext.fromBundle
import weltaria.pma.ui.requests.rate.c.ext.toBundle
import weltaria.pma.ui.requests.request.c.RequestCState
import weltaria.pma.ui.requests.request.c.ext.fromBundle
import weltaria.pma.ui.requests.request.c.ext.toBundle
import weltaria.pma.ui.residents.c.ResidentsCState
import weltaria.pma.ui.residents.c.ext.fromBundle
import weltaria.pma.ui.residents.c.ext.toBundle
import weltaria.pma.ui.residents.menu.c.ResidentMenuCState
import weltaria.pma.ui.residents.menu.c.ext.fromBundle
import weltaria.pma.ui.residents.menu.c.ext.toBundle
import weltaria.pma.ui.votings.question.c.VotingQuestionCState
import weltaria.pma.ui.votings.question.c.ext.fromBundle
import weltaria.pma.ui.votings.question.c.ext.toBundle
import weltaria.pma.ui.votings.voters.c.VotersCState
import weltaria.pma.ui.votings.voters.c.ext.fromBundle
import weltaria.pma.ui.votings.voters.c.ext.toBundle
import weltaria.pma.ui.votings.voting.c.VotingCState
import weltaria.pma.ui.votings.voting.c.ext.fromBundle
import weltaria.pma.ui.votings.voting.c.ext.toBundle

/**
 * The recursion stops only at Auth, Main, Onboarding and Splash, because they are the only
 * variants written without a "previousState". Every other variant nests the whole chain behind it.
 * For example, the chain Main, then Bills, then Bill, then BillDetails produces a BillDetails
 * bundle. That bundle holds a Bill bundle under "previousState", which holds a Bills bundle, which
 * holds a Main bundle with no "previousState". The nesting depth therefore equals the length of
 * the back stack.
 */
fun PmaCState.toBundle(): Bundle {
    // This when is an expression with no else branch, and its branches use is checks. It compiles
    // only because the compiler sees every PmaCState subtype covered, so adding a variant breaks
    // the build here until a branch is written. The child keys mix several naming styles, such as
    // "...PresentationState", "...CState" and "onboardingPresentState". Each key must stay exactly
    // as fromBundle reads it. Notifications, PrivacyPolicy and Terms store only their previous
    // state. Splash stores nothing but its type, so any inner splash state is lost when the state
    // is saved.
    return when (this) {
        is PmaCState.Article -> Bundle(
            "type" to "Article",
            "articlePresentationState" to articleCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.ArticleComments -> Bundle(
            "type" to "ArticleComments",
            "articleCommentsPresentationState" to articleCommentsCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.Auth -> Bundle(
            "type" to "Auth",
            "authPresentationState" to authCState.toBundle()
        )
        is PmaCState.Bill -> Bundle(
            "type" to "Bill",
            "billCState" to billCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.BillDetails -> Bundle(
            "type" to "BillDetails",
            "billDetailsCState" to billDetailsCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.Bills -> Bundle(
            "type" to "Bills",
            "billsCState" to billsCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.Camera -> Bundle(
            "type" to "Camera",
            "cameraPresentationState" to cameraPresentationState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.CreateRequest -> Bundle(
            "type" to "CreateRequest",
            "createRequestCState" to createRequestCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.Main -> Bundle(
            "type" to "Main",
            "mainPresentationState" to mainCState.toBundle()
        )
        is PmaCState.Notifications -> Bundle(
            "type" to "Notifications",
            "previousState" to previousState.toBundle()
        )
        is PmaCState.Onboarding -> Bundle(
            "type" to "Onboarding",
            "onboardingPresentState" to onboardingCState.toBundle()
        )
        is PmaCState.PrivacyPolicy -> Bundle(
            "type" to "PrivacyPolicy",
            "previousState" to previousState.toBundle()
        )
        is PmaCState.RateRequest -> Bundle(
            "type" to "RateRequest",
            "rateRequestCState" to rateRequestCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.ResidentMenu -> Bundle(
            "type" to "ResidentMenu",
            "residentMenuCState" to residentMenuCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.Residents -> Bundle(
            "type" to "Residents",
            "residentsCState" to residentsCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.Request -> Bundle(
            "type" to "Request",
            "requestPresentationState" to requestCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.RequestChat -> Bundle(
            "type" to "RequestChat",
            "requestChatCState" to requestChatCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.SelectAddress -> Bundle(
            "type" to "SelectAddress",
            "selectAddressPresentationState" to selectAddressCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.SelectAddressType -> Bundle(
            "type" to "SelectAddressType",
            "selectAddressTypePresentationState" to selectAddressTypeCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.SelectCity -> Bundle(
            "type" to "SelectCity",
            "selectCityPresentationState" to selectCityCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.SelectDistrict -> Bundle(
            "type" to "SelectDistrict",
            "selectDistrictPresentationState" to selectDistrictCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.SelectHouse -> Bundle(
            "type" to "SelectHouse",
            "selectHousePresentationState" to selectHouseCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.SelectRegion -> Bundle(
            "type" to "SelectRegion",
            "selectRegionPresentationState" to selectRegionCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.SelectStreet -> Bundle(
            "type" to "SelectStreet",
            "selectStreetPresentationState" to selectStreetCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.Splash -> Bundle(
            "type" to "Splash"
        )
        is PmaCState.Terms -> Bundle(
            "type" to "Terms",
            "previousState" to previousState.toBundle()
        )
        is PmaCState.Voters -> Bundle(
            "type" to "Voters",
            "votersCState" to votersCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.Voting -> Bundle(
            "type" to "Voting",
            "votingCState" to votingCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
        is PmaCState.VotingQuestion -> Bundle(
            "type" to "VotingQuestion",
            "votingQuestionCState" to votingQuestionCState.toBundle(),
            "previousState" to previousState.toBundle()
        )
    }
}

/**
 * This rebuilds the state written by toBundle, recursing once per "previousState" level until it
 * reaches a variant with no previous state. For every variant, the screen's own state is decoded
 * first and the previous state second, following the constructor argument order. Every child
 * lookup ends in !!, so a missing nested bundle throws a NullPointerException instead of falling
 * back to a default. Only bundles produced by toBundle, or by code that writes the same keys, can
 * be read back.
 */
fun PmaCState.Companion.fromBundle(bundle: Bundle): PmaCState {
    // Bundle.getString returns null when the key is absent, so the !! here throws at once if the
    // bundle did not come from toBundle. In that case no variant is guessed.
    val type = bundle.getString("type")!!
    // Unlike toBundle, this when matches strings and needs an else, so the compiler cannot report
    // a variant missing here. A variant that toBundle writes but this function lacks is only
    // noticed at runtime, when it throws WrongValueException.Runtime with the unknown type in its
    // message. The branches are in a different order from toBundle. That makes no difference,
    // because each string matches exactly one branch. For example, "Terms" goes straight to the
    // Terms branch and decodes only "previousState".
    return when (type) {
        "SelectRegion" -> PmaCState.SelectRegion(
            SelectRegionCState.fromBundle(bundle.getBundle("selectRegionPresentationState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "PrivacyPolicy" -> PmaCState.PrivacyPolicy(
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        // The splash screen always restarts from its loading state
        "Splash" -> PmaCState.Splash(
            SplashCState.Loading
        )
        "Voters" -> PmaCState.Voters(
            VotersCState.fromBundle(bundle.getBundle("votersCState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "Voting" -> PmaCState.Voting(
            VotingCState.fromBundle(bundle.getBundle("votingCState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "ArticleComments" -> PmaCState.ArticleComments(
            ArticleCommentsCState.fromBundle(bundle.getBundle("articleCommentsPresentationState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "Request" -> PmaCState.Request(
            RequestCState.fromBundle(bundle.getBundle("requestPresentationState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "RequestChat" -> PmaCState.RequestChat(
            RequestChatCState.fromBundle(bundle.getBundle("requestChatCState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "BillDetails" -> PmaCState.BillDetails(
            BillDetailsCState.fromBundle(bundle.getBundle("billDetailsCState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "SelectAddressType" -> PmaCState.SelectAddressType(
            SelectAddressTypeCState.fromBundle(bundle.getBundle("selectAddressTypePresentationState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "Residents" -> PmaCState.Residents(
            ResidentsCState.fromBundle(bundle.getBundle("residentsCState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "CreateRequest" -> PmaCState.CreateRequest(
            CreateRequestCState.fromBundle(bundle.getBundle("createRequestCState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "ResidentMenu" -> PmaCState.ResidentMenu(
            ResidentMenuCState.fromBundle(bundle.getBundle("residentMenuCState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "Auth" -> PmaCState.Auth(
            AuthCState.fromBundle(bundle.getBundle("authPresentationState")!!)
        )
        "Bill" -> PmaCState.Bill(
            BillCState.fromBundle(bundle.getBundle("billCState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "Main" -> PmaCState.Main(
            MainCState.fromBundle(bundle.getBundle("mainPresentationState")!!)
        )
        "Bills" -> PmaCState.Bills(
            BillsCState.fromBundle(bundle.getBundle("billsCState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "Terms" -> PmaCState.Terms(
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "SelectDistrict" -> PmaCState.SelectDistrict(
            SelectDistrictCState.fromBundle(bundle.getBundle("selectDistrictPresentationState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "RateRequest" -> PmaCState.RateRequest(
            RateRequestCState.fromBundle(bundle.getBundle("rateRequestCState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "SelectCity" -> PmaCState.SelectCity(
            SelectCityCState.fromBundle(bundle.getBundle("selectCityPresentationState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "SelectAddress" -> PmaCState.SelectAddress(
            SelectAddressCState.fromBundle(bundle.getBundle("selectAddressPresentationState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "VotingQuestion" -> PmaCState.VotingQuestion(
            VotingQuestionCState.fromBundle(bundle.getBundle("votingQuestionCState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "Article" -> PmaCState.Article(
            ArticleCState.fromBundle(bundle.getBundle("articlePresentationState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "SelectHouse" -> PmaCState.SelectHouse(
            SelectHouseCState.fromBundle(bundle.getBundle("selectHousePresentationState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "Camera" -> PmaCState.Camera(
            CameraPresentationState.fromBundle(bundle.getBundle("cameraPresentationState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "Onboarding" -> PmaCState.Onboarding(
            OnboardingCState.fromBundle(bundle.getBundle("onboardingPresentState")!!)
        )
        "Notifications" -> PmaCState.Notifications(
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        "SelectStreet" -> PmaCState.SelectStreet(
            SelectStreetCState.fromBundle(bundle.getBundle("selectStreetPresentationState")!!),
            PmaCState.fromBundle(bundle.getBundle("previousState")!!)
        )
        else -> throw WrongValueException.Runtime("type: $type")
    }
}
