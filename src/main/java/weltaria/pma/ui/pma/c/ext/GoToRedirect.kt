/*
 * Routes the PMA controller to the screen a redirect points at, first switching the selected
 * address when the redirect limits which addresses it applies to. Redirects whose target state can
 * be built at once call setState directly. Redirects for a request, a request chat or residents
 * first load data on a background Thread, then apply the state from a block posted to the UI
 * thread. Each load is wrapped in a Task registered with the controller's own TaskScope, and its
 * results pass through a private CloseableTaskScope that cancel() closes, so late results are
 * dropped. Connection failures and other exceptions each show a toast and fall back to a list or
 * home state.
 */
package weltaria.pma.ui.pma.c.ext

import ic.base.throwables.EmptyException
import ic.base.throwables.IoException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.struct.collection.ext.reduce.anyOrThrow
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.announcements.cache.clearAnnouncementsCache
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.io.profile.storage.selectedAddressId
import weltaria.pma.io.requests.ext.getRequest
import weltaria.pma.model.redirect.PmaRedirect
import weltaria.pma.model.requests.Request
import weltaria.pma.ui.community.c.CommunityCState
import weltaria.pma.ui.main.c.MainCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.requests.c.RequestsCState
import weltaria.pma.ui.requests.chat.c.RequestChatCState
import weltaria.pma.ui.requests.request.c.RequestCState
import weltaria.pma.ui.residents.c.ResidentsCState
import weltaria.pma.ui.votings.voting.c.VotingCState

/**
 * Reads and may write selectedAddressId before choosing a branch. The background branches cast the
 * controller to TaskScope, so for those redirects a PmaC that is not a TaskScope fails with
 * ClassCastException before anything is loaded.
 */
fun PmaC.goTo(redirect: PmaRedirect) {
    if (
        redirect is PmaRedirect.ForSpecificAddresses
    ) {
        // A null allowedAddressesIds leaves the current selection as it is, whatever it holds.
        if (
            redirect.allowedAddressesIds != null
        ) {
            val currentAddressId = selectedAddressId
            // Example: allowed ids {7, 9} with 9 selected keeps 9. With 4 selected, or with
            // nothing selected, one of 7 or 9 is stored, whichever anyOrThrow yields.
            if (
                currentAddressId == null ||
                currentAddressId !in redirect.allowedAddressesIds!!
            ) {
                // This runs before every branch below, so the new address is already stored when
                // they run. An empty allowed set makes anyOrThrow throw EmptyException, which
                // becomes a bare RuntimeException that leaves goTo without any state change.
                selectedAddressId = try {
                    redirect.allowedAddressesIds!!.anyOrThrow
                } catch (e: EmptyException) {
                    throw RuntimeException()
                }
            }
        }
    }

    if (
        redirect is PmaRedirect.Announcements
    ) {
        clearAnnouncementsCache()
        setState(
            PmaCState.Main(
                mainCState = MainCState.Community(CommunityCState.Announcements)
            )
        )
    } else if (
        redirect is PmaRedirect.Announcement
    ) {
        // Same result as the branch above: the single-announcement redirect also opens the
        // announcements list after clearing the cache, and none of the redirect's fields are read.
        clearAnnouncementsCache()
        setState(
            PmaCState.Main(
                mainCState = MainCState.Community(CommunityCState.Announcements)
            )
        )
    } else if (
        redirect is PmaRedirect.Requests
    ) {
        // Requests open with private visibility. The same state is the fallback when loading a
        // single request or its chat fails.
        setState(
            PmaCState.Main(
                mainCState = MainCState.Requests(
                    requestsCState = RequestsCState(requestsVisibility = Request.Visibility.Private)
                )
            )
        )
    } else if (
        redirect is PmaRedirect.Request
    ) {
        // This scope belongs to this load alone. Closing it in the Task's cancel() turns the
        // isOpen checks below false, so results that arrive afterwards are neither posted nor
        // applied.
        val taskScope = CloseableTaskScope()
        // Captured as a value because inside the Thread object below, this refers to the thread
        // and not to the controller.
        val thisTaskScope = this as TaskScope
        // Assigned only after the thread has been started. The background code reads it only
        // inside the block that the finally clause posts with doInUiThread.
        lateinit var task: Task
        val thread: Thread = object : Thread() {
            override fun toDoInBackground() {
                try {
                    // Runs on the background thread. It fetches the profile and then the request
                    // under the profile's selected address id. Any exception from these calls goes
                    // to the catch clauses below, with IoException tested first.
                    val profile = environment.getProfileApi().getProfile()
                    val requestsApi = environment.getRequestsApi()
                    val request = requestsApi.getRequest(
                        addressId = profile.getSelectedAddress().id,
                        requestId = redirect.requestId
                    )
                    // Inside run the receiver is taskScope, so isOpen, notifyTaskStarted and
                    // notifyTaskFinished act on it, while setState and subject resolve to the
                    // controller.
                    taskScope.run {
                        if (isOpen) {
                            // The flag orders a handshake. doInUiThread returns uiTask, the
                            // background thread registers it with notifyTaskStarted, and only then
                            // sets the flag. The UI block polls every 64 ms until the flag is set,
                            // so it never reads uiTask before assignment and never finishes the
                            // task before it was started.
                            val isNotified = AtomicBoolean(false)
                            lateinit var uiTask: Cancelable
                            uiTask = doInUiThread {
                                while (!isNotified.get()) { sleep(64) }
                                notifyTaskFinished(uiTask)
                                // Checked again on the UI thread, since the task can be cancelled
                                // between posting this block and running it.
                                if (isOpen) {
                                    // previousState is read when this block runs on the UI thread,
                                    // not when goTo was called. It is therefore whatever state is
                                    // current at that moment.
                                    setState(
                                        PmaCState.Request(
                                            requestCState = RequestCState(
                                                request = request,
                                                isRateDialogAlreadyShown = false,
                                                isAlreadyRated = false
                                            ),
                                            previousState = this@goTo.state
                                        )
                                    )
                                }
                            }
                            // Registered from the background thread while the posted block is
                            // still polling the flag below.
                            notifyTaskStarted(uiTask)
                            isNotified.set(true)
                        }
                    }
                } catch (e: IoException) {
                    // Connection failures go back to the private requests list with a toast. They
                    // use the same handshake and isOpen checks as the success path.
                    taskScope.run {
                        if (isOpen) {
                            val isNotified = AtomicBoolean(false)
                            lateinit var uiTask: Cancelable
                            uiTask = doInUiThread {
                                while (!isNotified.get()) { sleep(64) }
                                notifyTaskFinished(uiTask)
                                if (isOpen) {
                                    subject.showConnectionFailureToast()
                                    setState(
                                        PmaCState.Main(
                                            mainCState = MainCState.Requests(
                                                requestsCState = RequestsCState(
                                                    requestsVisibility = Request.Visibility.Private
                                                )
                                            )
                                        )
                                    )
                                }
                            }
                            notifyTaskStarted(uiTask)
                            isNotified.set(true)
                        }
                    }
                } catch (e: Exception) {
                    // Any other exception is logged at Warning under the tag "Uncaught" before the
                    // unknown-error toast is shown. The text is built only when that level is
                    // enabled.
                    val logger = globalLogger
                    val level: LogLevel = LogLevel.Warning
                    if (logger.isLogLevelEnabled(level)) {
                        val message = e.message
                        // Example: a message "timeout" gives "\ntimeout\n" followed by the stack
                        // trace. A null message gives only the leading newline and the stack
                        // trace.
                        val text = StringBuilder("\n")
                            .append(if (message == null) "" else message + "\n")
                            .append(e.stackTraceToString())
                            .toString()
                        // The logger is cast to Mutable, and implementLog is called while its
                        // mutex is held. The mutex is released in finally even when logging
                        // throws.
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(level, "Uncaught", text)
                        } finally {
                            mutex.release()
                        }
                    }
                    taskScope.run {
                        if (isOpen) {
                            val isNotified = AtomicBoolean(false)
                            lateinit var uiTask: Cancelable
                            uiTask = doInUiThread {
                                while (!isNotified.get()) { sleep(64) }
                                notifyTaskFinished(uiTask)
                                if (isOpen) {
                                    // Same fallback as the connection failure above, but with the
                                    // unknown-error toast.
                                    subject.showUnknownErrorToast()
                                    setState(
                                        PmaCState.Main(
                                            mainCState = MainCState.Requests(
                                                requestsCState = RequestsCState(
                                                    requestsVisibility = Request.Visibility.Private
                                                )
                                            )
                                        )
                                    )
                                }
                            }
                            notifyTaskStarted(uiTask)
                            isNotified.set(true)
                        }
                    }
                } finally {
                    // Runs on each exit from the try and its catches, even after taskScope was
                    // closed. It posts the removal of the outer task from the controller's scope.
                    doInUiThread {
                        thisTaskScope.notifyTaskFinished(task)
                    }
                }
            }
        }
        try {
            // NotNeededException here is rethrown as a RuntimeException with message "Service is
            // already started". In that case the task is never created or registered.
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
        // cancel() stops the thread without waiting, ignoring NotNeededException when the thread
        // is no longer running, and then closes taskScope.
        task = object : Task {
            override fun cancel() {
                try {
                    thread.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) { }
                taskScope.close()
            }
        }
        // Registers the load with the controller's scope. The finally block above posts the
        // matching notifyTaskFinished.
        thisTaskScope.notifyTaskStarted(task)
    } else if (
        redirect is PmaRedirect.RequestChat
    ) {
        // Same loading pattern as the single-request branch; only the state applied on success
        // differs.
        val taskScope = CloseableTaskScope()
        val thisTaskScope = this as TaskScope
        lateinit var task: Task
        val thread: Thread = object : Thread() {
            override fun toDoInBackground() {
                try {
                    // The profile and request are fetched exactly as for a single request, under
                    // the profile's selected address.
                    val profile = environment.getProfileApi().getProfile()
                    val requestsApi = environment.getRequestsApi()
                    val request = requestsApi.getRequest(
                        addressId = profile.getSelectedAddress().id,
                        requestId = redirect.requestId
                    )
                    taskScope.run {
                        if (isOpen) {
                            val isNotified = AtomicBoolean(false)
                            lateinit var uiTask: Cancelable
                            uiTask = doInUiThread {
                                while (!isNotified.get()) { sleep(64) }
                                notifyTaskFinished(uiTask)
                                if (isOpen) {
                                    // Builds a two-level back chain. The chat's previousState is
                                    // the request screen, and that screen's previousState is the
                                    // state current when this block runs.
                                    setState(
                                        PmaCState.RequestChat(
                                            requestChatCState = RequestChatCState(
                                                request = request
                                            ),
                                            previousState = PmaCState.Request(
                                                requestCState = RequestCState(
                                                    request = request,
                                                    isRateDialogAlreadyShown = false,
                                                    isAlreadyRated = false
                                                ),
                                                previousState = this@goTo.state
                                            )
                                        )
                                    )
                                }
                            }
                            notifyTaskStarted(uiTask)
                            isNotified.set(true)
                        }
                    }
                } catch (e: IoException) {
                    taskScope.run {
                        if (isOpen) {
                            val isNotified = AtomicBoolean(false)
                            lateinit var uiTask: Cancelable
                            uiTask = doInUiThread {
                                while (!isNotified.get()) { sleep(64) }
                                notifyTaskFinished(uiTask)
                                if (isOpen) {
                                    // Failures fall back to the private requests list, as in the
                                    // request branch.
                                    subject.showConnectionFailureToast()
                                    setState(
                                        PmaCState.Main(
                                            mainCState = MainCState.Requests(
                                                requestsCState = RequestsCState(
                                                    requestsVisibility = Request.Visibility.Private
                                                )
                                            )
                                        )
                                    )
                                }
                            }
                            notifyTaskStarted(uiTask)
                            isNotified.set(true)
                        }
                    }
                } catch (e: Exception) {
                    // Logged in the same format and under the same mutex as in the request branch.
                    val logger = globalLogger
                    val level: LogLevel = LogLevel.Warning
                    if (logger.isLogLevelEnabled(level)) {
                        val message = e.message
                        val text = StringBuilder("\n")
                            .append(if (message == null) "" else message + "\n")
                            .append(e.stackTraceToString())
                            .toString()
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(level, "Uncaught", text)
                        } finally {
                            mutex.release()
                        }
                    }
                    taskScope.run {
                        if (isOpen) {
                            val isNotified = AtomicBoolean(false)
                            lateinit var uiTask: Cancelable
                            uiTask = doInUiThread {
                                while (!isNotified.get()) { sleep(64) }
                                notifyTaskFinished(uiTask)
                                if (isOpen) {
                                    subject.showUnknownErrorToast()
                                    setState(
                                        PmaCState.Main(
                                            mainCState = MainCState.Requests(
                                                requestsCState = RequestsCState(
                                                    requestsVisibility = Request.Visibility.Private
                                                )
                                            )
                                        )
                                    )
                                }
                            }
                            notifyTaskStarted(uiTask)
                            isNotified.set(true)
                        }
                    }
                } finally {
                    doInUiThread {
                        thisTaskScope.notifyTaskFinished(task)
                    }
                }
            }
        }
        try {
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
        task = object : Task {
            override fun cancel() {
                try {
                    thread.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) { }
                taskScope.close()
            }
        }
        thisTaskScope.notifyTaskStarted(task)
    } else if (
        redirect is PmaRedirect.Residents
    ) {
        // Residents need only the profile, so no request is fetched here. The scopes, task and
        // handshake work as in the branches above.
        val thisTaskScope = this as TaskScope
        lateinit var task: Task
        val taskScope = CloseableTaskScope()
        val thread: Thread = object : Thread() {
            override fun toDoInBackground() {
                try {
                    // An IoException or other failure from getProfile skips the success block and
                    // goes to the catches below.
                    val profile = environment.getProfileApi().getProfile()
                    taskScope.run {
                        if (isOpen) {
                            val isNotified = AtomicBoolean(false)
                            lateinit var uiTask: Cancelable
                            uiTask = doInUiThread {
                                while (!isNotified.get()) { sleep(64) }
                                notifyTaskFinished(uiTask)
                                if (isOpen) {
                                    // previousState is fixed to Main with Home rather than read
                                    // from the current state, so it does not depend on the screen
                                    // the redirect came from.
                                    setState(
                                        PmaCState.Residents(
                                            residentsCState = ResidentsCState(profile = profile),
                                            previousState = PmaCState.Main(mainCState = MainCState.Home)
                                        )
                                    )
                                }
                            }
                            notifyTaskStarted(uiTask)
                            isNotified.set(true)
                        }
                    }
                } catch (e: IoException) {
                    taskScope.run {
                        if (isOpen) {
                            val isNotified = AtomicBoolean(false)
                            lateinit var uiTask: Cancelable
                            uiTask = doInUiThread {
                                while (!isNotified.get()) { sleep(64) }
                                notifyTaskFinished(uiTask)
                                if (isOpen) {
                                    // On failure the controller goes to Home, the same state used
                                    // as previousState on success.
                                    subject.showConnectionFailureToast()
                                    setState(
                                        PmaCState.Main(
                                            mainCState = MainCState.Home
                                        )
                                    )
                                }
                            }
                            notifyTaskStarted(uiTask)
                            isNotified.set(true)
                        }
                    }
                } catch (e: Exception) {
                    val logger = globalLogger
                    val level: LogLevel = LogLevel.Warning
                    if (logger.isLogLevelEnabled(level)) {
                        val message = e.message
                        val text = StringBuilder("\n")
                            .append(if (message == null) "" else message + "\n")
                            .append(e.stackTraceToString())
                            .toString()
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(level, "Uncaught", text)
                        } finally {
                            mutex.release()
                        }
                    }
                    taskScope.run {
                        if (isOpen) {
                            val isNotified = AtomicBoolean(false)
                            lateinit var uiTask: Cancelable
                            uiTask = doInUiThread {
                                while (!isNotified.get()) { sleep(64) }
                                notifyTaskFinished(uiTask)
                                if (isOpen) {
                                    // Same Home fallback, with the unknown-error toast after the
                                    // warning is logged.
                                    subject.showUnknownErrorToast()
                                    setState(
                                        PmaCState.Main(
                                            mainCState = MainCState.Home
                                        )
                                    )
                                }
                            }
                            notifyTaskStarted(uiTask)
                            isNotified.set(true)
                        }
                    }
                } finally {
                    // As in the other branches, the outer task is finished from the UI thread on
                    // each exit from the try.
                    doInUiThread {
                        thisTaskScope.notifyTaskFinished(task)
                    }
                }
            }
        }
        try {
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
        task = object : Task {
            override fun cancel() {
                try {
                    thread.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) { }
                taskScope.close()
            }
        }
        // Until the finally block above runs, the controller's scope holds this task, and
        // cancelling it drops the residents result.
        thisTaskScope.notifyTaskStarted(task)
    } else if (
        redirect is PmaRedirect.Votings
    ) {
        // The votings list opens at once, with no loading step and no previousState.
        setState(
            PmaCState.Main(
                mainCState = MainCState.Community(CommunityCState.Votings)
            )
        )
    } else if (
        redirect is PmaRedirect.Voting
    ) {
        // Opens the voting by votingId at once, with the community votings list as previousState.
        // A redirect that matches none of these branches changes only the selected address, if
        // anything.
        setState(
            PmaCState.Voting(
                votingCState = VotingCState(redirect.votingId),
                previousState = PmaCState.Main(
                    mainCState = MainCState.Community(CommunityCState.Votings)
                )
            )
        )
    }
}
