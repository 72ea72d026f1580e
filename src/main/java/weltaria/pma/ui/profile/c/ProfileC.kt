/*
 * Loads the user's profile on a background thread each time the state is set, and turns it into a
 * view state for the profile screen; view clicks are passed on to environment. onSetState cancels
 * any earlier load, clears profile and shows Loading. The thread's outcome is applied in the UI
 * thread only while its CloseableTaskScope is open, and loadTask's cancel closes that scope and
 * stops the thread. onClose runs the same cancel, so a late result is never applied. The profile
 * field is set only by a successful load, and it gates the address and residents navigation.
 */
package weltaria.pma.ui.profile.c

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import weltaria.pma.io.auth.logout.logout
import weltaria.pma.io.notifs.storage.getSavedNotifications
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.profile.v.ProfileV
import weltaria.pma.ui.profile.v.ProfileVCallback
import weltaria.pma.ui.profile.v.ProfileVState

/**
 * Profile screen controller: loads the profile on each set and shows its name, selected address,
 * counts and links.
 */
internal class ProfileC : BaseSetStateControllerWithEnv<ProfileV, ProfileCState, ProfileCEnv>(), ProfileVCallback {

	/**
	 * Null until the profile is loaded, and again after onClose.
	 */
	internal var profile: Profile? = null

	/**
	 * Null before the first load and after onClose; otherwise it holds the handle that stops the
	 * current load.
	 */
	private var loadTask: Task? = null

	override fun onSetState(state: ProfileCState) {
		loadTask?.cancel()
		profile = null
		subject.setState(ProfileVState.Loading)
		val profileApi = environment.profileApi
		val taskScope = CloseableTaskScope()
		val thread = object : Thread() {
			override fun toDoInBackground() {
				// Each outcome is applied in the UI thread, and only while the scope is open.
				try {
					val profile = profileApi.getProfile()
					doInUiThread {
						if (taskScope.isOpen) {
							this@ProfileC.profile = profile
							subject.setState(generateVState(profile))
						}
					}
				} catch (e: NotAuthorizedException) {
					doInUiThread { if (taskScope.isOpen) environment.closeAllAndGoToAuthorization() }
				} catch (e: IoException) {
					doInUiThread { if (taskScope.isOpen) subject.setState(ProfileVState.ConnectionError) }
				} catch (e: Exception) {
					doInUiThread { if (taskScope.isOpen) subject.setState(ProfileVState.ServerError) }
				}
			}
		}
		try {
			thread.startBlockingOrThrowNotNeeded()
		} catch (e: NotNeededException) {
			// A thread that is already running raises NotNeededException, which is turned into an
			// unchecked RuntimeException.
			throw RuntimeException("Service is already started")
		}
		loadTask = object : Task {
			override fun cancel() {
				// The scope is closed first, so any outcome already queued for the UI thread sees
				// isOpen as false and does nothing.
				taskScope.close()
				thread.stopNonBlocking()
			}
		}
	}

	private fun generateVState(profile: Profile): ProfileVState.Loaded {
		val address = profile.getSelectedAddress()
		val notifications = getSavedNotifications()
		var unreadCount = 0L
		// Counts the saved notifications that are not read. Example: three saved, one of them
		// read, gives unreadCount 2 and the text "2", while zero gives null text.
		for (index in 0L until notifications.length) if (!notifications[index].isRead) unreadCount++
		val documentsCount = address.publicDocumentsCount + address.privateDocumentsCount
		// The name falls back to the phone number, then to an empty string. Example: 0 public and
		// 2 private documents make the documents entry visible with the text "2".
		return ProfileVState.Loaded(
			fullNameText = profile.fullName ?: profile.phoneNumber ?: "",
			avatarImageUrl = profile.avatarImageUrl,
			selectedAddressNameText = address.name,
			selectedAddressDescriptionText = address.description,
			residentsCountText = if (address.residentsCount == 0) null else "${address.residentsCount}",
			unreadNotificationsCountText = if (unreadCount == 0L) null else "$unreadCount",
			isDocumentsVisible = documentsCount > 0,
			documentsCountText = if (documentsCount == 0) null else "$documentsCount"
		)
	}

	override fun notifyClickChangePassword() = environment.goToChangePassword()

	override fun notifyClickNotifications() = environment.goToNotifications()

	override fun notifyClickLogout() = subject.showConfirmLogoutAlert()

	override fun notifyClickBack() = environment.goBack()

	/**
	 * Retrying reruns the whole load with the current state, and that first cancels any load still
	 * running.
	 */
	override fun notifyClickTryAgain() = onSetState(state)

	override fun notifyClickSelectAddress() {
		// Does nothing while no profile is loaded.
		environment.goToSelectAddress(profile = profile ?: return)
	}

	override fun notifyClickResidents() {
		environment.goToResidents(profile = profile ?: return)
	}

	override fun notifyClickDocuments() = environment.goToDocuments()

	override fun notifyConfirmLogout() {
		logout()
		environment.closeAllAndGoToAuthorization()
	}

	/**
	 * Cancels an unfinished load so that its result is never applied after closing.
	 */
	override fun onClose() {
		loadTask?.cancel()
		loadTask = null
		profile = null
	}

}
