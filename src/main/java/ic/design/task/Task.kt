package ic.design.task

import ic.ifaces.cancelable.Cancelable

/**
 * A started piece of work whose result is not wanted anymore once cancelled.
 */
interface Task : Cancelable
