/*
 * Plugs the home screen into the main screen's state switch as a child. It puts a home view on top
 * of the main view, creates the home controller and stores it as the main controller's home view
 * callback, and gives that controller an environment. The home child's own state never feeds back
 * into the main state.
 */
package weltaria.pma.ui.main.c.children

import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition
import weltaria.pma.model.articles.Article
import weltaria.pma.model.bills.Bill
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.home.c.HomeC
import weltaria.pma.ui.home.c.HomeCEnv
import weltaria.pma.ui.home.c.HomeCState
import weltaria.pma.ui.home.v.HomeV
import weltaria.pma.ui.home.v.HomeVAsPartOfMain
import weltaria.pma.ui.main.c.MainC
import weltaria.pma.ui.main.c.MainCCallback
import weltaria.pma.ui.main.c.MainCState
import weltaria.pma.ui.main.c.impl.goToAnnouncements
import weltaria.pma.ui.main.c.impl.goToArticles
import weltaria.pma.ui.main.c.impl.goToCameras
import weltaria.pma.ui.main.c.impl.goToProfile
import weltaria.pma.ui.main.v.MainV

internal fun MainC.HomeChild() =
	object : Child<
		MainV, MainCState, MainCCallback, MainCState.Home,
		HomeV, HomeCState, HomeCEnv
		>() {

		override val parent: SwitchControllerWithEnv<MainV, MainCState, MainCCallback> get() = this@HomeChild

		// The cast throws ClassCastException for any state other than Home, so this child may only
		// be asked about the main state while that state is Home.
		override fun castParentState(parentState: MainCState) = parentState as MainCState.Home

		override fun initSubject(
			parentSubject: MainV, isActiveCondition: Condition
		) = object : HomeVAsPartOfMain() {
			override val mainV get() = parentSubject
			// Because this is a getter, the enabled flag is read from the condition on every
			// access and follows it as it changes.
			override val isEnabled get() = isActiveCondition.booleanValue
		}

		// The home controller's state is a single object with no data, so nothing is carried over
		// from the main state.
		override fun getChildState(parentState: MainCState.Home) = HomeCState

		// Each new controller is written into the main controller's homeVCallback, replacing
		// whatever was stored there before.
		override fun initController() = HomeC().also { controller ->
			this@HomeChild.homeVCallback = controller
		}

		override fun initEnvironment(parentEnv: MainCCallback): HomeCEnv {

			// The main controller's own environment is used rather than the passed one
			val parentCallback = this@HomeChild.environment

			return object : HomeCEnv {

				override val announcementsApi get() = parentCallback.announcementsApi
				override val articlesApi get() = parentCallback.articlesApi
				override val billsApi get() = parentCallback.billsApi
				override val profileApi get() = parentCallback.profileApi

				override val resources get() = parentCallback.resources

				override val features get() = parentCallback.features

				override fun goToAuth() {
					parentCallback.goToAuth()
				}

				/**
				 * Announcements, articles, cameras and profile are opened through the main
				 * controller's own navigation functions rather than through the environment,
				 * unlike the other routes here.
				 */
				override fun goToAnnouncements() {
					this@HomeChild.goToAnnouncements()
				}

				override fun goToArticle(addressId: Long, article: Article) {
					parentCallback.goToArticle(addressId, article)
				}

				override fun goToArticleComments(addressId: Long, articleId: Long) {
					parentCallback.goToArticleComments(addressId, articleId)
				}

				override fun goToArticles() {
					this@HomeChild.goToArticles()
				}

				override fun goToBills(profile: Profile) {
					parentCallback.goToBills(profile)
				}

				override fun goToBill(profile: Profile, bill: Bill) {
					parentCallback.goToBill(profile, bill)
				}

				override fun goToCameras() {
					this@HomeChild.goToCameras()
				}

				override fun goToEmergencyRequest() {
					parentCallback.goToEmergencyRequest()
				}

				override fun goToProfile() {
					this@HomeChild.goToProfile()
				}

				override fun goToSelectAddress(profile: Profile) {
					parentCallback.goToSelectAddress(profile)
				}

				override fun goToWaterDelivery() {
					parentCallback.goToWaterDelivery()
				}

				override fun goToContacts() {
					// Reads the main controller's environment at call time instead of using the
					// value captured in parentCallback.
					this@HomeChild.environment.goToContacts()
				}

			}

		}

		// Home's state has no data, so the old main state is returned unchanged whatever the child
		// reports.
		override fun getParentState(oldParentState: MainCState.Home, childState: HomeCState) = oldParentState

		// Answers true whatever the new main state is.
		override fun toClose(newParentState: MainCState) = true

	}
