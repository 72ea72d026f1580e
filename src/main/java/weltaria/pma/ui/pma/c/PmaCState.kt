/*
 * Describes every top-level screen the app can be on as one closed set of immutable values, most
 * of them wrapping a feature's own state type. Four root screens (Splash, Onboarding, Auth, Main)
 * stand alone; every other variant also implements HasPreviousState and stores the PmaCState it
 * was opened from. Each such value is therefore the head of a linked chain that ends at a root.
 * Because all variants are data classes, equality, hashCode and toString cover the wrapped feature
 * state and the whole chain behind it.
 */
package weltaria.pma.ui.pma.c

import weltaria.pma.ui.articles.article.c.ArticleCState
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsCState
import weltaria.pma.ui.bills.bill.c.BillCState
import weltaria.pma.ui.bills.bill.details.c.BillDetailsCState
import weltaria.pma.ui.bills.c.BillsCState
import weltaria.pma.ui.cameras.camera.c.CameraPresentationState
import weltaria.pma.ui.common.addr.selectaddr.c.SelectAddressCState
import weltaria.pma.ui.common.addr.selectaddrtype.c.SelectAddressTypeCState
import weltaria.pma.ui.common.addr.selectcity.c.SelectCityCState
import weltaria.pma.ui.common.addr.selectdistrict.c.SelectDistrictCState
import weltaria.pma.ui.common.addr.selecthouse.c.SelectHouseCState
import weltaria.pma.ui.common.addr.selectregion.c.SelectRegionCState
import weltaria.pma.ui.common.addr.selectstreet.c.SelectStreetCState
import weltaria.pma.ui.init.auth.c.AuthCState
import weltaria.pma.ui.init.onboarding.c.OnboardingCState
import weltaria.pma.ui.init.splash.c.SplashCState
import weltaria.pma.ui.main.c.MainCState
import weltaria.pma.ui.requests.chat.c.RequestChatCState
import weltaria.pma.ui.requests.create.c.CreateRequestCState
import weltaria.pma.ui.requests.rate.c.RateRequestCState
import weltaria.pma.ui.requests.request.c.RequestCState
import weltaria.pma.ui.residents.c.ResidentsCState
import weltaria.pma.ui.residents.menu.c.ResidentMenuCState
import weltaria.pma.ui.votings.question.c.VotingQuestionCState
import weltaria.pma.ui.votings.voters.c.VotersCState
import weltaria.pma.ui.votings.voting.c.VotingCState

/**
 * Being sealed, a when over PmaCState can be exhaustive without an else branch, so adding a
 * variant makes every such exhaustive when fail to compile until it handles the new case.
 */
sealed class PmaCState {

    /**
     * Used to read the origin of any non-root screen without matching on its concrete type;
     * checking `state is HasPreviousState` separates chained screens from the four roots.
     */
    interface HasPreviousState {
        /**
         * Holds the full prior value, not a tag, so the earlier screen's data is kept with it. For
         * example, BillDetails opened from Bill opened from Bills opened from Main is a chain of
         * depth three ending at Main.
         */
        val previousState: PmaCState
    }

    /**
     * Unlike the other roots, Splash has no default, so every construction must supply a
     * SplashCState.
     */
    data class Splash(
        val splashCState: SplashCState
    ) : PmaCState()

    /**
     * With the defaults here and below, `Onboarding()`, `Auth()` and `Main()` build each root in
     * its starting sub-state: a fresh OnboardingCState, the phone-number step and the Home tab.
     */
    data class Onboarding(
        val onboardingCState: OnboardingCState = OnboardingCState()
    ) : PmaCState()

    data class Auth(
        val authCState: AuthCState = AuthCState.EnterPhoneNumber()
    ) : PmaCState()

    data class Main(
        val mainCState: MainCState = MainCState.Home
    ) : PmaCState()

    /**
     * Every chained variant below follows this shape: the feature state first, then the screen it
     * was opened from. A `copy` that changes only the feature state keeps the same previousState.
     */
    data class Article(
        val articleCState: ArticleCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class ArticleComments(
        val articleCommentsCState: ArticleCommentsCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class Bills(
        val billsCState: BillsCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class Bill(
        val billCState: BillCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class BillDetails(
        val billDetailsCState: BillDetailsCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class CreateRequest(
        val createRequestCState: CreateRequestCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class Request(
        val requestCState: RequestCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class RequestChat(
        val requestChatCState: RequestChatCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class RateRequest(
        val rateRequestCState: RateRequestCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class Residents(
        val residentsCState: ResidentsCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class ResidentMenu(
        val residentMenuCState: ResidentMenuCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class Camera(
        val cameraPresentationState: CameraPresentationState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    /**
     * PrivacyPolicy, Terms and Notifications carry no feature state of their own, so two of them
     * are equal exactly when their chains are equal.
     */
    data class PrivacyPolicy(override val previousState: PmaCState) : PmaCState(), HasPreviousState

    data class Terms(override val previousState: PmaCState) : PmaCState(), HasPreviousState

    data class Notifications(override val previousState: PmaCState) : PmaCState(), HasPreviousState

    data class Voting(
        val votingCState: VotingCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class VotingQuestion(
        val votingQuestionCState: VotingQuestionCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class Voters(
        val votersCState: VotersCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    /**
     * Each address-picking step also records the state it came from, so a sequence such as region,
     * city, street and house nests each step inside the next.
     */
    data class SelectCity(
        val selectCityCState: SelectCityCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class SelectRegion(
        val selectRegionCState: SelectRegionCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class SelectAddress(
        val selectAddressCState: SelectAddressCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class SelectDistrict(
        val selectDistrictCState: SelectDistrictCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class SelectStreet(
        val selectStreetCState: SelectStreetCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class SelectHouse(
        val selectHouseCState: SelectHouseCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    data class SelectAddressType(
        val selectAddressTypeCState: SelectAddressTypeCState,
        override val previousState: PmaCState,
    ) : PmaCState(), HasPreviousState

    /**
     * The empty companion gives `PmaCState.Companion` a receiver to which extension functions or
     * values can be attached from other files.
     */
    companion object
}
