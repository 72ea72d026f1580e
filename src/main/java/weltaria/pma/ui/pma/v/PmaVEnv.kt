/*
 * Declares everything the app's top-level view expects from its host: one callback or environment
 * object for each screen, from splash and auth through requests, articles, bills, votings,
 * residents, cameras and address selection, plus several notify methods that take no arguments.
 * The interface keeps no state and requires no call order; each implementation decides what the
 * objects are and what the notifications do.
 */
package weltaria.pma.ui.pma.v

import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsVCallback
import weltaria.pma.ui.articles.article.v.ArticleVCallback
import weltaria.pma.ui.bills.bill.details.v.BillDetailsVCallback
import weltaria.pma.ui.bills.bill.v.BillVCallback
import weltaria.pma.ui.bills.v.BillsVCallback
import weltaria.pma.ui.cameras.camera.appear.CameraVCallback
import weltaria.pma.ui.common.addr.selectaddr.v.SelectAddressVCallback
import weltaria.pma.ui.common.addr.selectaddrtype.v.SelectAddressTypeVCallback
import weltaria.pma.ui.common.addr.selectcity.appear.SelectCityVCallback
import weltaria.pma.ui.common.addr.selectdistrict.v.SelectDistrictAppearanceEnv
import weltaria.pma.ui.common.addr.selecthouse.v.SelectHouseAppearanceEnv
import weltaria.pma.ui.common.addr.selectregion.v.SelectRegionAppearanceEnv
import weltaria.pma.ui.common.addr.selectstreet.v.SelectStreetAppearanceEnv
import weltaria.pma.ui.init.auth.v.AuthAppearanceEnv
import weltaria.pma.ui.init.onboarding.v.OnboardingVEnv
import weltaria.pma.ui.init.splash.v.SplashVCallback
import weltaria.pma.ui.main.v.MainVEnv
import weltaria.pma.ui.notifs.v.NotificationsVCallback
import weltaria.pma.ui.privacy.appear.PrivacyPolicyAppearanceEnv
import weltaria.pma.ui.requests.chat.v.RequestChatVCallback
import weltaria.pma.ui.requests.create.v.CreateRequestVCallback
import weltaria.pma.ui.requests.rate.v.RateRequestVCallback
import weltaria.pma.ui.requests.request.v.RequestVCallback
import weltaria.pma.ui.residents.menu.v.ResidentMenuVCallback
import weltaria.pma.ui.residents.v.ResidentsVCallback
import weltaria.pma.ui.terms.appear.TermsAppearanceEnv
import weltaria.pma.ui.votings.question.v.VotingQuestionVCallback
import weltaria.pma.ui.votings.voters.v.VotersVCallback
import weltaria.pma.ui.votings.voting.v.VotingVCallback

/**
 * Every member is abstract, so an implementation must supply all of these objects and methods
 * before the view can use it. The objects are declared as val, so they can be read at any time and
 * cannot be replaced through this interface.
 */
interface PmaVEnv {

	val splashVCallback: SplashVCallback

	val onboardingVEnv: OnboardingVEnv

	val authAppearanceEnv: AuthAppearanceEnv

	val mainVEnv: MainVEnv

    val rateRequestVCallback: RateRequestVCallback

    val requestChatVCallback: RequestChatVCallback

	val requestVCallback: RequestVCallback

	val articleCommentsVCallback: ArticleCommentsVCallback

	/**
	 * Takes no arguments, so the implementation must already know which comment the click refers
	 * to.
	 */
	fun notifyClickDeleteComment()

	fun notifyClickBack()

	val articleVCallback: ArticleVCallback

	val createRequestVCallback: CreateRequestVCallback

	val notificationsVCallback: NotificationsVCallback

	/**
	 * Like the other notify methods here it returns nothing, so any outcome has to reach the view
	 * through state or the callbacks.
	 */
	fun notifyConfirmLogout()

	fun notifyConfirmDeleteResident()

	/**
	 * The region, district, street and house selectors are typed as appearance environments
	 * despite their VCallback names, so implementers return those Env types here.
	 */
	val selectRegionVCallback: SelectRegionAppearanceEnv

	val selectCityVCallback: SelectCityVCallback

	val selectDistrictVCallback: SelectDistrictAppearanceEnv

	val privacyPolicyAppearanceEnv: PrivacyPolicyAppearanceEnv

	val termsAppearanceEnv: TermsAppearanceEnv

	val residentMenuVCallback: ResidentMenuVCallback

	val residentsVCallback: ResidentsVCallback

	val cameraVCallback: CameraVCallback

	val selectStreetVCallback: SelectStreetAppearanceEnv

	val selectHouseVCallback: SelectHouseAppearanceEnv

	val selectAddressVCallback: SelectAddressVCallback

	val selectAddressTypeVCallback: SelectAddressTypeVCallback

	val billsVCallback: BillsVCallback

	val billVCallback: BillVCallback

	val billDetailsVCallback: BillDetailsVCallback

	val votingVCallback: VotingVCallback

	val votingQuestionVCallback: VotingQuestionVCallback

	val votersVCallback: VotersVCallback

}
