/*
 * Drives the announcements screen: when a state is set it cancels any running work, shows a
 * loading view, fetches the profile on a background thread and then pages through announcements
 * for the profile's selected address. Each background result is handed back to the UI thread
 * through a CloseableTaskScope, and the UI-side action applies it only while that scope is still
 * open, so reset can make late results harmless by closing the scope. Portions are appended to the
 * shared announcements list, regrouped by calendar day and pushed to the view as a whole after
 * every portion, and the next portion is requested until the API returns no further portion id. An
 * authorization failure hands over to the authorization flow, while connection and other failures
 * either replace the screen with an error state or, once data is shown, only raise a toast.
 */
package weltaria.pma.ui.announcements.c

import ic.base.kfunctions.DoNothing
import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.action.Action
import ic.ifaces.action.action1.Action1
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.plus
import ic.util.locale.currentLocale
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.text.time.formatTime
import ic.util.time.funs.areSameDay
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.announcements.AnnouncementsApi
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.model.announcements.Announcement
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.announcements.common.v.AnnouncementsItemVState
import weltaria.pma.ui.announcements.v.AnnouncementsV
import weltaria.pma.ui.announcements.v.AnnouncementsVEnv
import weltaria.pma.ui.announcements.v.AnnouncementsVState
import weltaria.pma.ui.common.view.GroupViewState

/**
 * Besides driving the view, the controller serves as the view's environment, which is how a
 * try-again click reaches it.
 */
class AnnouncementsC :
    BaseSetStateControllerWithEnv<AnnouncementsV, AnnouncementsCState, AnnouncementsCEnv>(),
    AnnouncementsVEnv
{

    // Handle for the running profile fetch, null when none runs; its cancel stops the thread and
    // closes the scope, so a result arriving afterwards is dropped.
    private var getProfileTask: Task? = null

    // Handle for the running portion fetch; at most one is in flight, because the next fetch
    // starts only from the previous one's UI callback.
    private var getAnnouncementsPortionTask: Task? = null

    // Set once the profile fetch succeeds; loadNextPortion dereferences it with !!, so it must be
    // non-null before that call.
    private var profile: Profile? = null

    // Null both before the first request, which then asks for the first portion, and after the
    // last portion, which stops further requests.
    private var portionId: Long? = null

    // Announcements accumulated across portions; null until the first portion arrives, which the
    // error handlers use to tell a blank screen from one that already shows data.
    private var announcements: List<Announcement>? = null

    // Every state set restarts from scratch; reset runs first so callbacks of earlier fetches find
    // their scope closed before the loading view and the new fetch start.
    override fun onSetState(state: AnnouncementsCState) {
        reset()
        subject.setState(AnnouncementsVState.Loading, Unit)
        loadProfile()
    }

    // Tasks are cancelled before their fields are cleared, since the fields are the only
    // references through which their scopes can be closed.
    private fun reset() {
        getProfileTask?.cancel()
        getProfileTask = null
        getAnnouncementsPortionTask?.cancel()
        getAnnouncementsPortionTask = null
        profile = null
        portionId = null
        announcements = null
    }

    private fun loadProfile() {
        // The scope links this fetch to its cancel handle: every UI callback checks isOpen, and
        // closing the scope through the Task below turns pending callbacks into no-ops.
        val taskScope = CloseableTaskScope()
        val thread = object : Thread() {
            // Runs off the UI thread, so it touches only local values and the scope; controller
            // fields are written only inside the doInUiThread actions.
            override fun toDoInBackground() {
                try {
                    val profile: Profile = environment.profileApi.getProfile()
                    // Checked here to avoid posting work after cancellation, and again on the UI
                    // thread because cancel can happen between posting and running.
                    if (taskScope.isOpen) {
                        // The action may begin before doInUiThread's returned Cancelable is
                        // registered with notifyTaskStarted; this flag, set only after
                        // registration, makes the action poll every 64 ms so notifyTaskFinished
                        // never precedes notifyTaskStarted.
                        val isNotified = AtomicBoolean(false)
                        lateinit var task: Cancelable
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    // Wait until the task has been registered in the scope
                                    while (!isNotified.get()) sleep(64)
                                    taskScope.notifyTaskFinished(task)
                                    if (taskScope.isOpen) {
                                        getProfileTask = null
                                        this@AnnouncementsC.profile = profile
                                        // Only the selected address is used from the profile;
                                        // since reset cleared portionId, loading starts at the
                                        // first portion.
                                        loadNextPortion()
                                    }
                                }
                            }
                        )
                        taskScope.notifyTaskStarted(task)
                        isNotified.set(true)
                    }
                } catch (e: NotAuthorizedException) {
                    if (taskScope.isOpen) {
                        val isNotified = AtomicBoolean(false)
                        lateinit var task: Cancelable
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    while (!isNotified.get()) sleep(64)
                                    taskScope.notifyTaskFinished(task)
                                    if (taskScope.isOpen) {
                                        getProfileTask = null
                                        environment.closeAllAndGoToAuthorization()
                                    }
                                }
                            }
                        )
                        taskScope.notifyTaskStarted(task)
                        isNotified.set(true)
                    }
                } catch (e: IoException) {
                    if (taskScope.isOpen) {
                        val isNotified = AtomicBoolean(false)
                        lateinit var task: Cancelable
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    while (!isNotified.get()) sleep(64)
                                    taskScope.notifyTaskFinished(task)
                                    if (taskScope.isOpen) {
                                        getProfileTask = null
                                        // The profile could not be fetched because of a connection
                                        // problem, so the whole screen switches to
                                        // ConnectionError; try again leads back through
                                        // notifyClickTryAgain.
                                        subject.setState(AnnouncementsVState.ConnectionError, Unit)
                                    }
                                }
                            }
                        )
                        taskScope.notifyTaskStarted(task)
                        isNotified.set(true)
                    }
                } catch (e: Exception) {
                    // Any other exception is logged at warning level and shown as a server error.
                    val logger = globalLogger
                    val level: LogLevel = LogLevel.Warning
                    if (logger.isLogLevelEnabled(level)) {
                        val message = e.message
                        // A message "timeout" gives a newline, "timeout", a newline and then the
                        // stack trace; a null message gives just the leading newline and the
                        // trace.
                        val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                        // The logger is cast to Mutable and its mutex held around implementLog,
                        // released in finally even if logging throws.
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(level, "Uncaught", text)
                        } finally {
                            mutex.release()
                        }
                    }
                    if (taskScope.isOpen) {
                        val isNotified = AtomicBoolean(false)
                        lateinit var task: Cancelable
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    while (!isNotified.get()) sleep(64)
                                    taskScope.notifyTaskFinished(task)
                                    if (taskScope.isOpen) {
                                        getProfileTask = null
                                        subject.setState(AnnouncementsVState.ServerError, Unit)
                                    }
                                }
                            }
                        )
                        taskScope.notifyTaskStarted(task)
                        isNotified.set(true)
                    }
                }
            }
        }
        try {
            // A fresh Thread is started here, and a NotNeededException from the start is turned
            // into a RuntimeException.
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
        // Cancel ignores a thread that has already stopped and always closes the scope, which is
        // what actually suppresses a late result.
        this.getProfileTask = object : Task {
            override fun cancel() {
                try {
                    thread.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {}
                taskScope.close()
            }
        }
    }

    internal fun loadNextPortion() {
        // Address, portion id and API are read on the UI thread before the thread starts, so the
        // background request works on a snapshot instead of fields that reset may clear.
        val addressId: Long = profile!!.getSelectedAddress().id
        val portionId: Long? = this.portionId
        val announcementsApi: AnnouncementsApi = this.environment.announcementsApi
        val taskScope = CloseableTaskScope()
        val thread = object : Thread() {
            override fun toDoInBackground() {
                try {
                    // A null portionId asks for the first portion; the result is split into the
                    // portion itself and the id of the next one.
                    val (portion, nextPortionId) = announcementsApi.getAnnouncementsPortion(addressId, portionId)
                    if (taskScope.isOpen) {
                        val isNotified = AtomicBoolean(false)
                        lateinit var task: Cancelable
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    // Wait until the task has been registered in the scope
                                    while (!isNotified.get()) sleep(64)
                                    taskScope.notifyTaskFinished(task)
                                    if (taskScope.isOpen) {
                                        getAnnouncementsPortionTask = null
                                        // Portions are appended, not replaced, so each update
                                        // gives the view everything loaded so far.
                                        this@AnnouncementsC.announcements = (announcements ?: List()).plus(portion)
                                        val list: List<Announcement> = announcements!!
                                        // The Empty state appears only when every portion received
                                        // so far was empty.
                                        if (list.count == 0L) subject.setState(AnnouncementsVState.Loaded.Empty, Unit)
                                        else {
                                            // Split announcements into groups of the same day
                                            val groups: EditableList<List<Announcement>> = DefaultEditableList()
                                            lateinit var currentGroup: EditableList<Announcement>
                                            var atLeastOneItem = false
                                            var isFirstItem = true
                                            var previousItemOrNull: Announcement? = null
                                            // Only neighbours are compared, so grouping relies on
                                            // the order the API returns: dates Mon, Mon, Tue give
                                            // groups [Mon, Mon] and [Tue], while Mon, Tue, Mon
                                            // give three groups.
                                            list.breakableForEach(
                                                object : Action1<Announcement> {
                                                    override fun run(arg: Announcement) {
                                                        if (isFirstItem) {
                                                            currentGroup = DefaultEditableList()
                                                            atLeastOneItem = true
                                                        } else {
                                                            // previousItemOrNull is set after the first item, so
                                                            // the cast holds here; a change of day closes the
                                                            // current group and starts a new one.
                                                            if (!areSameDay((previousItemOrNull as Announcement).date, arg.date)) {
                                                                groups.add(currentGroup)
                                                                currentGroup = DefaultEditableList()
                                                            }
                                                        }
                                                        currentGroup.add(arg)
                                                        isFirstItem = false
                                                        previousItemOrNull = arg
                                                    }
                                                },
                                                DoNothing
                                            )
                                            // The last group is never closed inside the loop, so
                                            // it is added here; the flag keeps the lateinit
                                            // currentGroup from being read when no item was
                                            // visited.
                                            if (atLeastOneItem) groups.add(currentGroup)
                                            val groupViewStates: EditableList<GroupViewState<AnnouncementsItemVState>> = DefaultEditableList()
                                            val groupsLength = groups.length
                                            for (groupIndex in 0L until groupsLength) {
                                                val group: List<Announcement> = groups.get(groupIndex)
                                                // The title comes from the first item's date, as day
                                                // and month name in the current locale.
                                                val title = group.get(0).date.formatTime("dd MMMM", currentLocale, false)
                                                val items: EditableList<AnnouncementsItemVState> = DefaultEditableList()
                                                val groupLength = group.length
                                                for (index in 0L until groupLength) {
                                                    val announcement: Announcement = group.get(index)
                                                    // Each item keeps only the announcement's id, title,
                                                    // short description and thumbnail URL.
                                                    items.add(
                                                        AnnouncementsItemVState(
                                                            announcement.id,
                                                            announcement.title,
                                                            announcement.shortDescription,
                                                            announcement.thumbnailImageUrl
                                                        )
                                                    )
                                                }
                                                // One GroupViewState per day, in the order the
                                                // groups were built.
                                                groupViewStates.add(GroupViewState(title, items))
                                            }
                                            subject.setState(
                                                AnnouncementsVState.Loaded.NonEmpty(groupViewStates),
                                                Unit
                                            )
                                        }
                                        // A non-null next id starts the next request at once, so
                                        // all portions are fetched one after another without user
                                        // action, each one re-emitting the full grouped list.
                                        this@AnnouncementsC.portionId = nextPortionId
                                        if (this@AnnouncementsC.portionId != null) loadNextPortion()
                                    }
                                }
                            }
                        )
                        taskScope.notifyTaskStarted(task)
                        isNotified.set(true)
                    }
                } catch (e: NotAuthorizedException) {
                    if (taskScope.isOpen) {
                        val isNotified = AtomicBoolean(false)
                        lateinit var task: Cancelable
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    while (!isNotified.get()) sleep(64)
                                    taskScope.notifyTaskFinished(task)
                                    if (taskScope.isOpen) {
                                        getAnnouncementsPortionTask = null
                                        // Handled like the profile fetch: the environment closes
                                        // the screens and goes to authorization.
                                        environment.closeAllAndGoToAuthorization()
                                    }
                                }
                            }
                        )
                        taskScope.notifyTaskStarted(task)
                        isNotified.set(true)
                    }
                } catch (e: IoException) {
                    if (taskScope.isOpen) {
                        val isNotified = AtomicBoolean(false)
                        lateinit var task: Cancelable
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    while (!isNotified.get()) sleep(64)
                                    taskScope.notifyTaskFinished(task)
                                    if (taskScope.isOpen) {
                                        getAnnouncementsPortionTask = null
                                        // Once announcements are shown, a connection failure
                                        // leaves them visible and raises only a toast; with
                                        // nothing loaded the screen switches to ConnectionError.
                                        if (announcements != null) subject.showConnectionErrorToast()
                                        else subject.setState(AnnouncementsVState.ConnectionError, Unit)
                                    }
                                }
                            }
                        )
                        taskScope.notifyTaskStarted(task)
                        isNotified.set(true)
                    }
                } catch (e: Exception) {
                    // Other exceptions are logged exactly as in the profile fetch before the error
                    // is shown.
                    val logger = globalLogger
                    val level: LogLevel = LogLevel.Warning
                    if (logger.isLogLevelEnabled(level)) {
                        val message = e.message
                        val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(level, "Uncaught", text)
                        } finally {
                            mutex.release()
                        }
                    }
                    if (taskScope.isOpen) {
                        val isNotified = AtomicBoolean(false)
                        lateinit var task: Cancelable
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    while (!isNotified.get()) sleep(64)
                                    taskScope.notifyTaskFinished(task)
                                    if (taskScope.isOpen) {
                                        getAnnouncementsPortionTask = null
                                        // Same choice as for connection errors: a toast over
                                        // loaded data, otherwise the full-screen ServerError.
                                        if (announcements != null) subject.showServerErrorToast()
                                        else subject.setState(AnnouncementsVState.ServerError, Unit)
                                    }
                                }
                            }
                        )
                        taskScope.notifyTaskStarted(task)
                        isNotified.set(true)
                    }
                }
            }
        }
        try {
            // Started the same way as the profile thread, with NotNeededException turned into a
            // RuntimeException.
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
        // Overwrites the handle; when reached from the previous portion's callback, that callback
        // has already cleared the old handle.
        this.getAnnouncementsPortionTask = object : Task {
            override fun cancel() {
                try {
                    thread.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {}
                taskScope.close()
            }
        }
    }

    // Try again goes through onSetState with the AnnouncementsCState object, so both the profile
    // and all portions are fetched again.
    override fun notifyClickTryAgain() = onSetState(AnnouncementsCState)

    // Closing cancels both fetches and drops loaded data, so callbacks that arrive later find
    // their scopes closed and do nothing.
    override fun onClose() = reset()

}
