/*
 * Plugs the profile screen into the main screen's state switch. It puts a profile view on top of
 * the main view, creates the profile controller and stores it in the main controller's
 * profileVEnv, and builds the controller's environment from the callback the switch passes in.
 * Going back switches the main state to Home.
 */
package weltaria.pma.ui.main.c.children

import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.main.c.MainC
import weltaria.pma.ui.main.c.MainCCallback
import weltaria.pma.ui.main.c.MainCState
import weltaria.pma.ui.main.v.MainV
import weltaria.pma.ui.profile.c.ProfileC
import weltaria.pma.ui.profile.c.ProfileCEnv
import weltaria.pma.ui.profile.c.ProfileCState
import weltaria.pma.ui.profile.v.ProfileV
import weltaria.pma.ui.profile.v.ProfileVAsPartOfMain
import weltaria.pma.ui.profile.v.ProfileVCallback

internal fun MainC.ProfileChild() =
	object : Child<
		MainV, MainCState, MainCCallback, MainCState.Profile,
		ProfileV, ProfileCState, ProfileCEnv
		>() {

		override val parent: SwitchControllerWithEnv<MainV, MainCState, MainCCallback> get() = this@ProfileChild

		// The cast throws ClassCastException unless the main state is Profile.
		override fun castParentState(parentState: MainCState) = parentState as MainCState.Profile

		override fun initSubject(
			parentSubject: MainV,
			isActiveCondition: Condition,
		) = object : ProfileVAsPartOfMain() {
			override val mainV get() = parentSubject
			// As a getter, it re-reads the condition on every access.
			override val isEnabled get() = isActiveCondition.booleanValue
		}

		override fun getChildState(parentState: MainCState.Profile) = ProfileCState

		override fun initController() = ProfileC().also { controller ->
			this@ProfileChild.profileVEnv = controller as ProfileVCallback
		}

		// Unlike the home child, this environment forwards to the callback passed in, not to the
		// main controller's own environment.
		override fun initEnvironment(parentCallback: MainCCallback) = object : ProfileCEnv {

			override val profileApi get() = parentCallback.profileApi
			override val authApi get() = parentCallback.authApi

			override fun goToChangePassword() {
				parentCallback.goToChangePassword()
			}

			override fun closeAllAndGoToAuthorization() {
				// Closing everything is mapped onto the callback's plain goToAuth.
				parentCallback.goToAuth()
			}

			override fun goToNotifications() {
				parentCallback.goToNotifications()
			}

			override fun goToSelectAddress(profile: Profile) {
				parentCallback.goToSelectAddress(profile)
			}

			override fun goToDocuments() {
				parentCallback.goToDocuments()
			}

			override fun goToResidents(profile: Profile) {
				parentCallback.goToResidents(profile)
			}

			override fun goBack() {
				// Sets the main state to Home, so the main switch leaves the profile state.
				this@ProfileChild.setState(MainCState.Home, Unit)
			}

		}

		// The main state is returned unchanged, so nothing in the profile controller's state
		// alters it.
		override fun getParentState(oldParentState: MainCState.Profile, childState: ProfileCState) = oldParentState

		override fun toClose(newParentState: MainCState) = true

	}
