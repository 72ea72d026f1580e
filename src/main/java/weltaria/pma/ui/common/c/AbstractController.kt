/*
 * Contract for controllers that expose a view as v while also being a task scope and closeable.
 */
package weltaria.pma.ui.common.c

import ic.design.task.scope.TaskScope
import ic.ifaces.lifecycle.closeable.Closeable

import weltaria.pma.ui.common.v.AbstractView

interface AbstractController<out V : AbstractView> : TaskScope, Closeable {
    val v: V
}
