/*
 * Binds a controller to a view: open stores the view, then runs onOpen; close cancels tasks, runs
 * onClose, then drops the view.
 */
package weltaria.pma.ui.common.c

import ic.design.task.scope.BaseTaskScope

import weltaria.pma.ui.common.v.AbstractView

abstract class BaseController<V : AbstractView> : BaseTaskScope(), AbstractController<V> {

    private var vOrNull: V? = null

    override val v get() = vOrNull!!

    override val isOpen get() = vOrNull != null

    fun open(v: V) {
        this.vOrNull = v
        onOpen()
    }

    /**
     * Clearing the view last keeps v readable inside onClose; afterwards v throws and isOpen is
     * false.
     */
    final override fun close() {
        cancelTasks()
        onClose()
        this.vOrNull = null
    }

    fun closeIfNeeded() {
        if (isOpen) {
            close()
        }
    }

    protected open fun onOpen() {}
    protected open fun onClose() {}

}
