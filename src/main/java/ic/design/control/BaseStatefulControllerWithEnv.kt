/*
 * Holds an open controller's environment and subject and drives its open and close lifecycle on
 * top of a task scope. Opening a controller that is already open closes it first, then stores the
 * new values, marks it open and calls onOpen. openWithState also hands the state to
 * onOpenWithState. Closing cancels tasks, runs onClose and then internalOnClose, and clears the
 * stored values.
 */
package ic.design.control

import ic.design.task.scope.BaseTaskScope

@Suppress("UNCHECKED_CAST")
abstract class BaseStatefulControllerWithEnv<
    out Subject: Any, out State: Any?, out Environment
> : BaseTaskScope(), StatefulControllerWithEnv<Subject, State, Environment> {

    private var environmentField: @UnsafeVariance Environment? = null

    override val environment
        get() = environmentField as Environment

    private var subjectField: @UnsafeVariance Subject? = null

    override val subject
        get() = subjectField as Subject

    // Works like open, but the environment is stored before initSubject runs, so the factory can
    // read it. The created subject is returned.
    internal fun implementOpen(
        initSubject: () -> @UnsafeVariance Subject,
        environment: @UnsafeVariance Environment
    ): Subject {
        if (isOpen) close()
        environmentField = environment
        return initSubject().also { subject ->
            subjectField = subject
            isOpen = true
            onOpen()
        }
    }

    override var isOpen: Boolean = false

    final override fun open(environment: @UnsafeVariance Environment, subject: @UnsafeVariance Subject) {
        if (isOpen) close()
        environmentField = environment
        this.subjectField = subject
        isOpen = true
        onOpen()
    }

    override fun openWithState(
        environment: @UnsafeVariance Environment,
        subject: @UnsafeVariance Subject,
        state: @UnsafeVariance State
    ) {
        open(environment, subject)
        onOpenWithState(state)
    }

    /** Use this instead of [ic.ifaces.closeable.Open.close], if need to do something in [onClose] */
    protected open fun onClose() { }

    protected open fun onOpen() { }

    protected open fun onOpenWithState(state: @UnsafeVariance State) { }

    internal open fun internalOnClose() { }

    override val state
        get() = snapshotState()

    protected abstract fun snapshotState(): State

    final override fun close() {
        // A repeated close does nothing. isOpen is cleared before the hooks run, so a close called
        // from inside them returns early.
        if (!isOpen) return
        isOpen = false
        cancelTasks()
        onClose()
        internalOnClose()
        environmentField = null
        subjectField = null
        isOpen = false
    }
}
