package weltaria.pma.ui.requests.chat.c.impl

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.system.funs.currentEpochTimeMs
import ic.util.time.Time

import weltaria.pma.model.requests.chat.RequestChatMessage
import weltaria.pma.ui.requests.chat.c.RequestChatC

/**
 * Sends the typed text by showing it at once as an optimistic message, then posting it from a
 * background thread. Requires text and request to be non-null.
 */
fun RequestChatC.submit() {

    val message = text!!
    // Clears the input before the network call, so the field empties even if sending later fails.
    text = ""

    // Placeholder id for the optimistic message until the server returns the real one: below
    // every id held, so it can't match a sent message's real id.
    var minKnownId = 0L
    for (i in 0L until myMessages.length) minKnownId = minOf(minKnownId, myMessages[i].id)
    val fakeMessageId = minKnownId - 1

    // An empty list gives fake id -1; each further pending message gets the next lower id.
    myMessages.add(
        RequestChatMessage(
            fakeMessageId,
            Time(currentEpochTimeMs),
            message,
            true,
            null,
            null
        )
    )
    applyLoadedState()
    v.scrollToBottom(true)

    val thisRequest = request!!
    val requestsApi = thisRequestsApi

    lateinit var task: Task
    val taskScope = CloseableTaskScope()

    val thread = SubmitThread(
        taskScope = taskScope,
        thisTaskScope = this,
        task = { task },
        requestsApi = requestsApi,
        request = thisRequest,
        text = message,
        thisSubmit = this,
        fakeMessageId = fakeMessageId
    )
    try {
        thread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        throw RuntimeException("Service is already started")
    }

    // Cancelling closes the scope, so any pending UI action sees isOpen false and leaves the list
    // alone.
    val startedTask = object : Task {
        override fun cancel() {
            try {
                thread.stopNonBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {}
            taskScope.close()
        }
    }

    notifyTaskStarted(startedTask)
    task = startedTask

}
