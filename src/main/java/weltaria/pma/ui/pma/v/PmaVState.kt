/*
 * Models which screen the app shows as a single value: each variant of a sealed hierarchy wraps
 * the state object of one screen. Four variants also carry a baseState, which is another
 * PmaVState, so one state can hold a second one beneath it and chains can nest to any depth. Code
 * that only needs that inner state can read it through HasBaseState without matching each variant.
 */
package weltaria.pma.ui.pma.v

import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsVState
import weltaria.pma.ui.articles.article.v.ArticleVState
import weltaria.pma.ui.bills.bill.details.v.BillDetailsVState
import weltaria.pma.ui.bills.bill.v.BillVState
import weltaria.pma.ui.bills.v.BillsVState
import weltaria.pma.ui.cameras.camera.appear.CameraVState
import weltaria.pma.ui.common.addr.selectaddr.v.SelectAddressVState
import weltaria.pma.ui.common.addr.selectaddrtype.v.SelectAddressTypeVState
import weltaria.pma.ui.common.addr.selectcity.appear.SelectCityVState
import weltaria.pma.ui.common.addr.selectdistrict.v.SelectDistrictVState
import weltaria.pma.ui.common.addr.selecthouse.v.SelectHouseVState
import weltaria.pma.ui.common.addr.selectregion.v.SelectRegionVState
import weltaria.pma.ui.common.addr.selectstreet.v.SelectStreetVState
import weltaria.pma.ui.init.auth.v.AuthVState
import weltaria.pma.ui.init.onboarding.v.OnboardingAppearState
import weltaria.pma.ui.init.splash.v.SplashVState
import weltaria.pma.ui.main.v.MainVState
import weltaria.pma.ui.notifs.v.NotificationsVState
import weltaria.pma.ui.privacy.appear.PrivacyPolicyAppearanceState
import weltaria.pma.ui.requests.chat.v.RequestChatVState
import weltaria.pma.ui.requests.create.v.CreateRequestVState
import weltaria.pma.ui.requests.rate.v.RateRequestVState
import weltaria.pma.ui.requests.request.v.RequestVState
import weltaria.pma.ui.residents.menu.v.ResidentMenuVState
import weltaria.pma.ui.residents.v.ResidentsVState
import weltaria.pma.ui.terms.appear.TermsAppearanceState
import weltaria.pma.ui.votings.question.v.VotingQuestionVState
import weltaria.pma.ui.votings.voters.v.VotersVState
import weltaria.pma.ui.votings.voting.v.VotingVState

/**
 * Being sealed, every variant lives in this file, so an exhaustive when over PmaVState stops
 * compiling after a new variant is added until that when handles it.
 */
sealed class PmaVState {

    /**
     * As a data class, two Main values are equal exactly when their wrapped MainVState values are
     * equal, and the same holds for each single-field variant below.
     */
    data class Main(val mainVState: MainVState) : PmaVState()

    data class Notifications(val notificationsVState: NotificationsVState) : PmaVState()

    data class Splash(val splashVState: SplashVState) : PmaVState()
    data class Onboarding(val onboardingAppearState: OnboardingAppearState) : PmaVState()

    data class Auth(val authVState: AuthVState) : PmaVState()

    data class Article(val articleVState: ArticleVState) : PmaVState()
    data class ArticleComments(val articleCommentsVState: ArticleCommentsVState) : PmaVState()

    data class Camera(val cameraVState: CameraVState) : PmaVState()

    data class Bills(val billsVState: BillsVState) : PmaVState()
    data class BillDetails(val billDetailsVState: BillDetailsVState) : PmaVState()
    data class Bill(val billVState: BillVState) : PmaVState()

    data class Residents(val residentsVState: ResidentsVState) : PmaVState()

    data class Request(val requestVState: RequestVState) : PmaVState()
    data class CreateRequest(val createRequestVState: CreateRequestVState) : PmaVState()
    /**
     * Equality and hashCode here also compare baseState, which recurses through the whole nested
     * chain, so two RateRequest values with equal rate states still differ if the states under
     * them differ.
     */
    data class RateRequest(
        val rateRequestVState: RateRequestVState,
        override val baseState: PmaVState,
    ) : PmaVState(), HasBaseState

    data class RequestChat(val requestChatVState: RequestChatVState) : PmaVState()

    data class Terms(val termsAppearanceState: TermsAppearanceState) : PmaVState()
    data class PrivacyPolicy(val privacyPolicyAppearanceState: PrivacyPolicyAppearanceState) : PmaVState()

    data class SelectAddressType(
        val selectAddressTypeVState: SelectAddressTypeVState,
        override val baseState: PmaVState,
    ) : PmaVState(), HasBaseState

    data class SelectAddress(
        val selectAddressVState: SelectAddressVState,
        override val baseState: PmaVState,
    ) : PmaVState(), HasBaseState

    /**
     * Unlike SelectAddressType and SelectAddress, these five selection variants hold no baseState
     * and cannot be read through HasBaseState.
     */
    data class SelectRegion(val selectRegionVState: SelectRegionVState) : PmaVState()
    data class SelectDistrict(val selectDistrictVState: SelectDistrictVState) : PmaVState()
    data class SelectCity(val selectCityVState: SelectCityVState) : PmaVState()
    data class SelectStreet(val selectStreetVState: SelectStreetVState) : PmaVState()
    data class SelectHouse(val selectHouseVState: SelectHouseVState) : PmaVState()

    data class Voting(val votingVState: VotingVState) : PmaVState()
    data class VotingQuestion(val votingQuestionVState: VotingQuestionVState) : PmaVState()
    data class Voters(val votersVState: VotersVState) : PmaVState()

    /**
     * baseState may itself be another HasBaseState variant, and nothing in the type prevents this
     * nesting, so reaching a state without a baseState can take more than one step.
     */
    data class ResidentMenu(
        val residentMenuVState: ResidentMenuVState,
        override val baseState: PmaVState,
    ) : PmaVState(), HasBaseState

    /**
     * Implemented here by the four variants that store a baseState, so code can read that inner
     * state through one shared property type.
     */
    interface HasBaseState {
        val baseState: PmaVState
    }
}
