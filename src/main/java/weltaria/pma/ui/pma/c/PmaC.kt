/*
 * Root screen controller: it moves the app between the screens described by PmaCState, reports
 * each state to analytics, and hands every screen's view its controller as callback or
 * environment. Two sets of screens coexist. States listed in initChildren are passed to the
 * SwitchControllerWithEnv base through super.onSetState. The others get their controllers and
 * views from value delegates and are opened by hand in onSetState, with currentChild holding the
 * one that is open. snapshotState copies that controller's live state back into the snapshot, and
 * onClose closes whichever child is open.
 */
package weltaria.pma.ui.pma.c

import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.graphics.image.Image
import ic.ifaces.lifecycle.closeable.Closeable
import ic.struct.list.List

import kotlin.Unit

import weltaria.pma.io.auth.logout.logout
import weltaria.pma.ui.articles.article.c.ArticleC
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsC
import weltaria.pma.ui.bills.bill.c.BillC
import weltaria.pma.ui.bills.bill.details.c.BillDetailsC
import weltaria.pma.ui.bills.bill.details.v.BillDetailsV
import weltaria.pma.ui.bills.c.BillsC
import weltaria.pma.ui.bills.v.BillsV
import weltaria.pma.ui.cameras.camera.c.CameraPresenter
import weltaria.pma.ui.common.addr.selectaddr.c.SelectAddressC
import weltaria.pma.ui.common.addr.selectaddrtype.c.SelectAddressTypePresenter
import weltaria.pma.ui.common.addr.selectcity.appear.SelectCityV
import weltaria.pma.ui.common.addr.selectcity.c.SelectCityC
import weltaria.pma.ui.common.addr.selectdistrict.c.SelectDistrictC
import weltaria.pma.ui.common.addr.selecthouse.c.SelectHouseC
import weltaria.pma.ui.common.addr.selectregion.c.SelectRegionC
import weltaria.pma.ui.common.addr.selectstreet.c.SelectStreetC
import weltaria.pma.ui.init.auth.c.AuthC
import weltaria.pma.ui.init.onboarding.v.OnboardingVEnv
import weltaria.pma.ui.init.splash.c.SplashC
import weltaria.pma.ui.init.splash.c.SplashCState
import weltaria.pma.ui.main.c.MainC
import weltaria.pma.ui.notifs.c.NotificationsC
import weltaria.pma.ui.notifs.v.NotificationsV
import weltaria.pma.ui.pma.c.impl.analytics.trackAnalyticsScreen
import weltaria.pma.ui.pma.c.impl.childc.initBillDetailsC
import weltaria.pma.ui.pma.c.impl.childc.initBillsC
import weltaria.pma.ui.pma.c.impl.childc.initNotificationsC
import weltaria.pma.ui.pma.c.impl.childc.initRateRequestC
import weltaria.pma.ui.pma.c.impl.childc.initRequestC
import weltaria.pma.ui.pma.c.impl.childc.initRequestChatC
import weltaria.pma.ui.pma.c.impl.childc.initResidentMenuC
import weltaria.pma.ui.pma.c.impl.childc.initResidentsC
import weltaria.pma.ui.pma.c.impl.childc.initSelectCityC
import weltaria.pma.ui.pma.c.impl.childc.initVotersC
import weltaria.pma.ui.pma.c.impl.childc.initVotingC
import weltaria.pma.ui.pma.c.impl.childc.initVotingQuestionC
import weltaria.pma.ui.pma.c.impl.children.ArticleChild
import weltaria.pma.ui.pma.c.impl.children.ArticleCommentsChild
import weltaria.pma.ui.pma.c.impl.children.AuthChild
import weltaria.pma.ui.pma.c.impl.children.BillChild
import weltaria.pma.ui.pma.c.impl.children.CameraChild
import weltaria.pma.ui.pma.c.impl.children.CreateRequestChild
import weltaria.pma.ui.pma.c.impl.children.MainChild
import weltaria.pma.ui.pma.c.impl.children.OnboardingChild
import weltaria.pma.ui.pma.c.impl.children.PrivacyPolicyChild
import weltaria.pma.ui.pma.c.impl.children.SelectAddressChild
import weltaria.pma.ui.pma.c.impl.children.SelectAddressTypeChild
import weltaria.pma.ui.pma.c.impl.children.SelectDistrictChild
import weltaria.pma.ui.pma.c.impl.children.SelectHouseChild
import weltaria.pma.ui.pma.c.impl.children.SelectRegionChild
import weltaria.pma.ui.pma.c.impl.children.SelectStreetChild
import weltaria.pma.ui.pma.c.impl.children.SplashChild
import weltaria.pma.ui.pma.c.impl.children.TermsChild
import weltaria.pma.ui.pma.c.impl.childv.initBillDetailsV
import weltaria.pma.ui.pma.c.impl.childv.initBillsV
import weltaria.pma.ui.pma.c.impl.childv.initNotificationsV
import weltaria.pma.ui.pma.c.impl.childv.initRateRequestV
import weltaria.pma.ui.pma.c.impl.childv.initRequestChatV
import weltaria.pma.ui.pma.c.impl.childv.initRequestV
import weltaria.pma.ui.pma.c.impl.childv.initResidentMenuV
import weltaria.pma.ui.pma.c.impl.childv.initResidentsV
import weltaria.pma.ui.pma.c.impl.childv.initSelectCityV
import weltaria.pma.ui.pma.c.impl.childv.initVotersV
import weltaria.pma.ui.pma.c.impl.childv.initVotingQuestionV
import weltaria.pma.ui.pma.c.impl.childv.initVotingV
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.privacy.present.PrivacyPolicyPresenter
import weltaria.pma.ui.requests.chat.c.RequestChatC
import weltaria.pma.ui.requests.chat.v.RequestChatV
import weltaria.pma.ui.requests.create.c.CreateRequestC
import weltaria.pma.ui.requests.rate.c.RateRequestC
import weltaria.pma.ui.requests.rate.v.RateRequestV
import weltaria.pma.ui.requests.request.c.RequestC
import weltaria.pma.ui.requests.request.v.RequestV
import weltaria.pma.ui.residents.c.ResidentsC
import weltaria.pma.ui.residents.menu.c.ResidentMenuC
import weltaria.pma.ui.residents.menu.v.ResidentMenuV
import weltaria.pma.ui.residents.v.ResidentsV
import weltaria.pma.ui.terms.present.TermsPresenter
import weltaria.pma.ui.votings.question.c.VotingQuestionC
import weltaria.pma.ui.votings.question.v.VotingQuestionV
import weltaria.pma.ui.votings.question.v.VotingQuestionVCallback
import weltaria.pma.ui.votings.voters.c.VotersC
import weltaria.pma.ui.votings.voters.v.VotersV
import weltaria.pma.ui.votings.voting.c.VotingC
import weltaria.pma.ui.votings.voting.v.VotingV

/**
 * Implementing AbstractPmaC makes every VCallback and Env getter and every notify method below an
 * interface override that hands the call to one screen controller.
 */
class PmaC(
	val requestNotificationPermission: () -> Unit
) : SwitchControllerWithEnv<PmaV, PmaCState, PmaCEnv>(), AbstractPmaC {

	companion object {
		/**
		 * Refers to the controller while it is open: set in onOpen and reset to null in onClose.
		 * If a second PmaC opens, it replaces the first here, and closing either one clears it.
		 */
		var instance: PmaC? = null
	}

	override fun onOpen() {
		super.onOpen()
		// Assigned only after super.onOpen() has run, so the reference is published once the base
		// opening step is done.
		instance = this
	}

	/**
	 * Each must be assigned before the getter or forwarding method that reads it runs, because
	 * reading a lateinit var too early throws UninitializedPropertyAccessException. Only mainC is
	 * public; the others are internal.
	 */
	internal lateinit var articleC: ArticleC
	internal lateinit var articleCommentsC: ArticleCommentsC
	internal lateinit var authC: AuthC
	internal lateinit var billC: BillC
	internal lateinit var cameraPresenter: CameraPresenter
	internal lateinit var createRequestC: CreateRequestC
	lateinit var mainC: MainC
	internal lateinit var privacyPolicyPresenter: PrivacyPolicyPresenter
	internal lateinit var selectAddressC: SelectAddressC
	internal lateinit var selectAddressTypePresenter: SelectAddressTypePresenter
	internal lateinit var selectDistrictC: SelectDistrictC
	internal lateinit var selectHouseC: SelectHouseC
	internal lateinit var selectRegionC: SelectRegionC
	internal lateinit var selectStreetC: SelectStreetC
	internal lateinit var splashC: SplashC
	internal lateinit var termsPresenter: TermsPresenter


	/**
	 * Controllers for the screens that onSetState opens by hand. Each is produced by its matching
	 * init function through the value delegate, and each is also returned by the matching
	 * VCallback getter below.
	 */
	internal val billDetailsC: BillDetailsC by value { initBillDetailsC() }

	internal val billsC: BillsC by value { initBillsC() }

	internal val notificationsC: NotificationsC by value { initNotificationsC() }

	internal val rateRequestC: RateRequestC by value { initRateRequestC() }

	internal val residentMenuC: ResidentMenuC by value { initResidentMenuC() }

	internal val residentsC: ResidentsC by value { initResidentsC() }

	internal val requestC: RequestC by value { initRequestC() }

	internal val requestChatC: RequestChatC by value { initRequestChatC() }

	internal val selectCityC: SelectCityC by value { initSelectCityC() }

	internal val votersC: VotersC by value { initVotersC() }

	internal val votingC: VotingC by value { initVotingC() }

	internal val votingQuestionC: VotingQuestionC by value { initVotingQuestionC() }


	/**
	 * Views paired with the controllers above. onSetState passes each one to open when its
	 * controller becomes currentChild, and nothing else reads them.
	 */
	private val billDetailsV: BillDetailsV by value { initBillDetailsV() }

	private val billsV: BillsV by value { initBillsV() }

	private val notificationsV: NotificationsV by value { initNotificationsV() }

	private val rateRequestV: RateRequestV by value { initRateRequestV() }

	private val residentMenuV: ResidentMenuV by value { initResidentMenuV() }

	private val residentsV: ResidentsV by value { initResidentsV() }

	private val requestV: RequestV by value { initRequestV() }

	private val requestChatV: RequestChatV by value { initRequestChatV() }

	private val selectCityV: SelectCityV by value { initSelectCityV() }

	private val votersV: VotersV by value { initVotersV() }

	private val votingV: VotingV by value { initVotingV() }

	private val votingQuestionV: VotingQuestionV by value { initVotingQuestionV() }


	/**
	 * Part of the AbstractPmaC contract, and like the other lateinit fields it must be set before
	 * it is first read.
	 */
	override lateinit var onboardingVEnv: OnboardingVEnv


	/**
	 * The hand-managed controller that is open now, or null while a base-handled screen is shown.
	 * onSetState compares it by identity, so a repeated state of the same kind does not reopen the
	 * screen.
	 */
	private var currentChild: Closeable? = null

	override fun onSetState(state: PmaCState) {
		// Runs for every state, including a repeat of the current screen.
		trackAnalyticsScreen(state)
		when (state) {
			is PmaCState.BillDetails -> {
				// The base close step runs here instead of super.onSetState, so the base switch is
				// not asked to show a child for this state.
				super.onClose()
				// Example: going from Bills to BillDetails closes billsC, makes billDetailsC
				// current and opens it with billDetailsV. A second BillDetails state skips this
				// block and only updates the nested state.
				currentChild.let {
					if (it !== billDetailsC) {
						it?.close()
						currentChild = billDetailsC
						billDetailsC.open(billDetailsV)
					}
				}
				// Assigned on every BillDetails state, after the open above, whether or not the
				// screen was just opened.
				billDetailsC.state = state.billDetailsCState
			}
			is PmaCState.Bills -> {
				super.onClose()
				currentChild.let {
					if (it !== billsC) {
						it?.close()
						currentChild = billsC
						billsC.open(billsV)
					}
				}
				billsC.state = state.billsCState
			}
			is PmaCState.Notifications -> {
				super.onClose()
				currentChild.let {
					if (it !== notificationsC) {
						it?.close()
						currentChild = notificationsC
						notificationsC.open(notificationsV)
					}
				}
			}
			is PmaCState.RateRequest -> {
				super.onClose()
				currentChild.let {
					if (it !== rateRequestC) {
						it?.close()
						currentChild = rateRequestC
						rateRequestC.open(rateRequestV)
					}
				}
				rateRequestC.state = state.rateRequestCState
			}
			is PmaCState.ResidentMenu -> {
				super.onClose()
				currentChild.let {
					if (it !== residentMenuC) {
						it?.close()
						currentChild = residentMenuC
						residentMenuC.open(residentMenuV)
					}
				}
				// ResidentMenu and Residents receive their nested state through setState, while
				// the other hand-managed screens have state assigned.
				residentMenuC.setState(state.residentMenuCState)
			}
			is PmaCState.Residents -> {
				super.onClose()
				currentChild.let {
					if (it !== residentsC) {
						it?.close()
						currentChild = residentsC
						residentsC.open(residentsV)
					}
				}
				residentsC.setState(state.residentsCState)
			}
			is PmaCState.Request -> {
				super.onClose()
				currentChild.let {
					if (it !== requestC) {
						it?.close()
						currentChild = requestC
						requestC.open(requestV)
					}
				}
				requestC.state = state.requestCState
			}
			is PmaCState.RequestChat -> {
				super.onClose()
				currentChild.let {
					if (it !== requestChatC) {
						it?.close()
						currentChild = requestChatC
						requestChatC.open(requestChatV)
					}
				}
				requestChatC.state = state.requestChatCState
			}
			is PmaCState.SelectCity -> {
				super.onClose()
				currentChild.let {
					if (it !== selectCityC) {
						it?.close()
						currentChild = selectCityC
						selectCityC.open(selectCityV)
					}
				}
				selectCityC.state = state.selectCityCState
			}
			is PmaCState.Voters -> {
				super.onClose()
				currentChild.let {
					if (it !== votersC) {
						it?.close()
						currentChild = votersC
						votersC.open(votersV)
					}
				}
				votersC.state = state.votersCState
			}
			is PmaCState.Voting -> {
				super.onClose()
				currentChild.let {
					if (it !== votingC) {
						it?.close()
						currentChild = votingC
						votingC.open(votingV)
					}
				}
				votingC.state = state.votingCState
			}
			is PmaCState.VotingQuestion -> {
				super.onClose()
				currentChild.let {
					if (it !== votingQuestionC) {
						it?.close()
						currentChild = votingQuestionC
						votingQuestionC.open(votingQuestionV)
					}
				}
				votingQuestionC.state = state.votingQuestionCState
			}
			else -> {
				currentChild?.close()
				currentChild = null
				super.onSetState(state)
			}
		}
	}

	/**
	 * Starts from the base snapshot and, for a hand-managed screen, replaces the nested state with
	 * that controller's current one, so changes made inside the screen since the last setState are
	 * kept. Example: after Voting is set and the user acts, votingC.state changes, and the
	 * snapshot carries the new value. Notifications and base-handled states come back as they are.
	 */
	override fun snapshotState(): PmaCState =
		when (val state = super.snapshotState()) {
			is PmaCState.BillDetails -> state.copy(billDetailsC.state)
			is PmaCState.Bills -> state.copy(billsC.state)
			is PmaCState.RateRequest -> state.copy(rateRequestC.state)
			is PmaCState.ResidentMenu -> state.copy(residentMenuC.state)
			is PmaCState.Residents -> state.copy(residentsC.state)
			is PmaCState.Request -> state.copy(requestC.state)
			is PmaCState.RequestChat -> state.copy(requestChatC.state)
			is PmaCState.SelectCity -> state.copy(selectCityC.state)
			is PmaCState.Voters -> state.copy(votersC.state)
			is PmaCState.Voting -> state.copy(votingC.state)
			is PmaCState.VotingQuestion -> state.copy(votingQuestionC.state)
			else -> state
		}

	/**
	 * The children the base switch picks from when onSetState falls through to super.onSetState.
	 */
	override fun initChildren(): List<Child<PmaV, PmaCState, PmaCEnv, PmaCState, out Any, out Any, out Any>> = List(
		ArticleChild(),
		ArticleCommentsChild(),
		AuthChild(),
		BillChild(),
		CameraChild(),
		CreateRequestChild(),
		MainChild(),
		OnboardingChild(),
		PrivacyPolicyChild(),
		SelectAddressChild(),
		SelectAddressTypeChild(),
		SelectDistrictChild(),
		SelectHouseChild(),
		SelectRegionChild(),
		SelectStreetChild(),
		SplashChild(),
		TermsChild()
	)

	/**
	 * Back is handled by goBack, not by the current screen's controller.
	 */
	override fun notifyClickBack() {
		goBack()
	}

	/**
	 * logout is called before goToAuth, so the auth screen is shown only after the logout step.
	 */
	override fun notifyConfirmLogout() {
		logout()
		goToAuth()
	}

	/**
	 * Forwarded whatever screen is current; articleCommentsC must already be assigned.
	 */
	override fun notifyClickDeleteComment() {
		articleCommentsC.notifyClickDeleteComment()
	}

	override fun notifyConfirmDeleteResident() {
		// Copied into a local val so the is-check can smart-cast. The confirmation is dropped
		// unless the resident menu is the current state, so one that arrives after leaving that
		// screen does nothing.
		val state = state
		if (state is PmaCState.ResidentMenu) {
			residentMenuC.notifyConfirmDeleteResident()
		}
	}


	/**
	 * The getters below give each view its controller. Those backed by lateinit fields throw if
	 * read before assignment, and those backed by value come from their delegates.
	 */
	override val articleVCallback: ArticleC get() =
		articleC

	override val articleCommentsVCallback: ArticleCommentsC get() =
		articleCommentsC

	/**
	 * All payment results go to billC whatever screen is current, and billC must already be
	 * assigned.
	 */
	override fun notifyPaymentSuccess() =
		billC.notifyPaymentSuccess()

	override val authAppearanceEnv: AuthC get() =
		authC

	override fun notifyPaymentCanceled() =
		billC.notifyPaymentCanceled()

	override fun notifyPaymentError(message: String?) =
		billC.notifyPaymentError(message)

	override val billVCallback: BillC get() =
		billC

	override val cameraVCallback: CameraPresenter get() =
		cameraPresenter

	override val createRequestVCallback: CreateRequestC get() =
		createRequestC

	override val mainVEnv: MainC get() =
		mainC

	override val privacyPolicyAppearanceEnv: PrivacyPolicyPresenter get() =
		privacyPolicyPresenter

	override val selectAddressTypeVCallback: SelectAddressTypePresenter get() =
		selectAddressTypePresenter

	override val selectDistrictVCallback: SelectDistrictC get() =
		selectDistrictC

	override val selectHouseVCallback: SelectHouseC get() =
		selectHouseC

	override val selectRegionVCallback: SelectRegionC get() =
		selectRegionC

	override val selectStreetVCallback: SelectStreetC get() =
		selectStreetC

	override val termsAppearanceEnv: TermsPresenter get() =
		termsPresenter

	override val splashVCallback: SplashC get() =
		splashC

	override val billDetailsVCallback: BillDetailsC get() =
		billDetailsC

	override val billsVCallback: BillsC get() =
		billsC

	override val notificationsVCallback: NotificationsC get() =
		notificationsC

	override val rateRequestVCallback: RateRequestC get() =
		rateRequestC

	override val residentMenuVCallback: ResidentMenuC get() =
		residentMenuC

	override val residentsVCallback: ResidentsC get() =
		residentsC

	override val requestVCallback: RequestC get() =
		requestC

	override val requestChatVCallback: RequestChatC get() =
		requestChatC

	override val selectAddressVCallback: SelectAddressC get() =
		selectAddressC

	override val selectCityVCallback: SelectCityC get() =
		selectCityC

	override val votersVCallback: VotersC get() =
		votersC

	override val votingVCallback: VotingC get() =
		votingC

	override val votingQuestionVCallback: VotingQuestionVCallback get() =
		votingQuestionC

	override fun restart() {
		// Sends the app back to the splash screen in its loading state. Splash is not a
		// hand-managed state, so onSetState closes any open hand-managed child before the base
		// switch shows it.
		setState(PmaCState.Splash(SplashCState.Loading), Unit)
	}

	override fun notifyImageSelected(image: Image) {
		// Image picker results go to createRequestC whatever screen is current, and it must
		// already be assigned.
		createRequestC.notifyImageSelected(image)
	}

	override fun notifySelectedImageNotExists() {
		createRequestC.notifySelectedImageNotExists()
	}

	override fun notifyUnableToParseSelectedImage() {
		createRequestC.notifyUnableToParseSelectedImage()
	}

	/**
	 * Closes the base side first, then the hand-managed child, then clears instance. currentChild
	 * is set to null, so a later call finds nothing left to close.
	 */
	override fun onClose() {
		super.onClose()
		currentChild?.close()
		currentChild = null
		instance = null
	}
}
