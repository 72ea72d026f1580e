/*
 * Drives the main screen as a switch controller over MainCState, handing Cameras and Community
 * states to child controllers declared inline, alongside the separate HomeChild and ProfileChild
 * children. Requests, Marketplace and Plugin states are handled in onSetState instead: Marketplace
 * and Plugin only set a view state, while Requests opens a cached controller and view by hand and
 * tracks it in currentChild. Navigation callbacks from the view and from the children all end in
 * setState, and snapshotState merges the live requests state back in.
 */
package weltaria.pma.ui.main.c

import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition
import ic.ifaces.lifecycle.closeable.Closeable
import ic.struct.list.List
import ic.struct.value.cached.CachedVal
import weltaria.pma.model.cameras.Camera
import weltaria.pma.model.requests.Request
import weltaria.pma.ui.cameras.c.CamerasCEnv
import weltaria.pma.ui.cameras.c.CamerasPresentationState
import weltaria.pma.ui.cameras.c.CamerasPresenter
import weltaria.pma.ui.cameras.v.CamerasAppearance
import weltaria.pma.ui.cameras.v.CamerasAppearanceAsPartOfMain
import weltaria.pma.ui.cameras.v.CamerasVCallback
import weltaria.pma.ui.community.c.CommunityC
import weltaria.pma.ui.community.c.CommunityCEnv
import weltaria.pma.ui.community.c.CommunityCState
import weltaria.pma.ui.community.v.CommunityV
import weltaria.pma.ui.community.v.CommunityVAsPartOfMain
import weltaria.pma.ui.home.c.HomeC
import weltaria.pma.ui.main.c.childc.initRequestsC
import weltaria.pma.ui.main.c.children.HomeChild
import weltaria.pma.ui.main.c.children.ProfileChild
import weltaria.pma.ui.main.c.childv.initRequestsV
import weltaria.pma.ui.main.v.MainV
import weltaria.pma.ui.main.v.MainVEnv
import weltaria.pma.ui.main.v.MainVState
import weltaria.pma.ui.profile.v.ProfileVCallback
import weltaria.pma.ui.requests.c.RequestsC
import weltaria.pma.ui.requests.c.RequestsCState
import weltaria.pma.ui.requests.v.RequestsV

class MainC : SwitchControllerWithEnv<MainV, MainCState, MainCCallback>(), MainVEnv {

	/**
	 * Only ever holds requestsC or null; it is closed whenever a non-Requests state is set or the
	 * controller closes.
	 */
	private var currentChild: Closeable? = null
	/**
	 * These lateinit fields are assigned only when the matching child controller is created, so
	 * reading one earlier throws UninitializedPropertyAccessException.
	 */
	override lateinit var camerasAppearanceEnv: CamerasVCallback
	override lateinit var communityAppearanceEnv: CommunityC
	override lateinit var profileVEnv: ProfileVCallback
	override lateinit var homeVCallback: HomeC
	/**
	 * Created once on first use, so each later visit to Requests reuses the same controller and
	 * view and only passes in new state.
	 */
	private val requestsC: RequestsC by CachedVal { initRequestsC() }
	private val requestsV: RequestsV by CachedVal { initRequestsV() }
	override val requestsVCallback: RequestsC get() = requestsC

	override fun initChildren(): List<Child<MainV, MainCState, MainCCallback, MainCState, *, *, *>> = List(
		object : Child<MainV, MainCState, MainCCallback, MainCState.Cameras, CamerasAppearance, CamerasPresentationState, CamerasCEnv>() {
			override val parent get() = this@MainC
			override fun castParentState(parentState: MainCState) = parentState as MainCState.Cameras
			override fun initSubject(parentSubject: MainV, isActiveCondition: Condition) = CamerasAppearanceAsPartOfMain(
				parentSubject,
				isActiveCondition
			)

			override fun initEnvironment(parentEnv: MainCCallback) = object : CamerasCEnv {
				override val profileApi get() = parentEnv.profileApi
				override val camerasApi get() = parentEnv.camerasApi
				override val resources get() = parentEnv.resources
				override fun closeAllAndGoToAuthorization() {
					parentEnv.goToAuth()
				}

				override fun goToCamera(camera: Camera) {
					parentEnv.goToCamera(camera)
				}

				override fun closeCamerasAndGoToCamera(camera: Camera) {
					// Switching to Home first leaves the cameras section before the parent opens
					// the camera.
					setState(MainCState.Home)
					parentEnv.goToCamera(camera)
				}

				override fun goBack() {
					setState(MainCState.Home)
				}
			}

			override fun initController() = CamerasPresenter().also {
				this@MainC.camerasAppearanceEnv = it
			}

			override fun getChildState(parentState: MainCState.Cameras) = CamerasPresentationState
			override fun getParentState(
				oldParentState: MainCState.Cameras,
				childState: CamerasPresentationState
			) = oldParentState

			override fun toClose(newParentState: MainCState) = true
		},
		object : Child<MainV, MainCState, MainCCallback, MainCState.Community, CommunityV, CommunityCState, CommunityCEnv>() {
			override val parent get() = this@MainC
			override fun castParentState(parentState: MainCState) = parentState as MainCState.Community
			override fun initSubject(parentSubject: MainV, isActiveCondition: Condition): CommunityV {
				return object : CommunityVAsPartOfMain() {
					override val mainV: MainV get() = parentSubject
					override fun isEnabled() = isActiveCondition.booleanValue
				}
			}

			override fun initEnvironment(parentEnv: MainCCallback): CommunityCEnv {
				return CommunityCEnv(parentEnv)
			}

			override fun getChildState(parentState: MainCState.Community): CommunityCState {
				return parentState.communityCState
			}

			override fun getParentState(
				oldParentState: MainCState.Community,
				childState: CommunityCState
			): MainCState.Community {
				// Each change in the community controller's state is written back into the parent
				// state, so the parent snapshot keeps the current community tab.
				return oldParentState.copy(communityCState = childState)
			}

			override fun initController() = CommunityC().also { communityAppearanceEnv = it }
			override fun toClose(newParentState: MainCState) = true
		},
		HomeChild(),
		ProfileChild()
	)

	/**
	 * Requests, Marketplace and Plugin are not handled by any child declared inline here; this
	 * method manages them directly.
	 */
	override fun onSetState(state: MainCState) {
		if (state is MainCState.Requests) {
			val child = requestsC
			// The base close logic runs before the requests child takes over the screen, as in the
			// Marketplace and Plugin branches.
			super.onClose()
			// The identity check skips reopening on repeated Requests states: going from
			// Requests(Private) to Requests(Public) only updates child.state.
			if (child !== currentChild) {
				currentChild?.close()
				currentChild = child
				child.open(requestsV)
			}
			child.state = state.requestsCState
			return
		}
		// Every branch closes the requests child; only the else branch lets the base switch pick a
		// child for the state.
		when (state) {
			is MainCState.Marketplace -> {
				subject.setState(MainVState.Marketplace)
				currentChild?.close()
				currentChild = null
				super.onClose()
			}
			is MainCState.Plugin -> {
				subject.setState(MainVState.Plugin(state.pluginId))
				currentChild?.close()
				currentChild = null
				super.onClose()
			}
			else -> {
				currentChild?.close()
				currentChild = null
				super.onSetState(state)
			}
		}
	}

	/**
	 * The requests controller changes its own state, so the copy held in the parent state can be
	 * out of date; the live value is copied in.
	 */
	override fun snapshotState(): MainCState {
		val state = super.snapshotState()
		if (state is MainCState.Requests) {
			return state.copy(requestsCState = requestsC.state)
		} else {
			return state
		}
	}

	override fun notifyClickHome() {
		setState(MainCState.Home)
	}

	override fun notifyClickPluginPage(pluginId: String) {
		setState(MainCState.Plugin(pluginId))
	}

	override fun notifyClickCommunity() {
		setState(MainCState.Community(communityCState = CommunityCState.Articles))
	}

	fun goToVotings() {
		setState(MainCState.Community(communityCState = CommunityCState.Votings))
	}

	fun goToSurveys() {
		setState(MainCState.Community(communityCState = CommunityCState.Surveys))
	}

	override fun notifyClickMarketplace() {
		setState(MainCState.Marketplace)
	}

	override fun notifyClickRequests() {
		// Opening Requests from the view always starts with private visibility.
		setState(MainCState.Requests(requestsCState = RequestsCState(requestsVisibility = Request.Visibility.Private)))
	}

	fun notifyClickBack() {
		// Back from Home closes the app; back from any other state returns to Home.
		if (state is MainCState.Home) {
			environment.closeApp()
		} else {
			setState(MainCState.Home)
		}
	}

	/**
	 * The requests child is opened outside the base switch, so it is closed here before the base
	 * close runs.
	 */
	override fun onClose() {
		currentChild?.close()
		currentChild = null
		super.onClose()
	}

}
