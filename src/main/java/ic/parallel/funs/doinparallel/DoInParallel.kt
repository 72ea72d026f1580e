/*
 * Runs each action in its own Thread, starts them all, waits for every one to finish, then either
 * rethrows a stored exception or returns the results in the order of the actions.
 */
package ic.parallel.funs.doinparallel

import ic.base.throwables.NotNeededException
import ic.parallel.thread.Thread
import ic.struct.array.DefaultArray
import ic.struct.collection.Collection
import ic.struct.collection.ext.count.count
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Result> doInParallel (actions: Collection<() -> Result>): List<Result> {
    var throwable: Throwable? = null
    // Sized to the action count so each thread writes only its own slot.
    val results = DefaultArray<Result>(actions.count)
    val threads: EditableList<Thread> = DefaultEditableList()
    actions.forEach { action ->
        // Each thread writes its result at the index of its action
        val actionIndex = threads.length
        threads.add(
            object : Thread() {
                override fun toDoInBackground() {
                    try {
                        results[actionIndex] = action()
                    } catch (exception: Exception) {
                        // An exception is stored only if none is stored yet, so later ones are
                        // dropped.
                        if (throwable == null) throwable = exception
                    }
                }
            }
        )
    }
    threads.forEach {
        try {
            it.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
    }
    // Every thread is joined before the exception is checked, so all writes are done before
    // throwable or results are read.
    threads.forEach { thread ->
        thread.waitFor()
    }
    if (throwable != null) throw throwable!!
    return results
}
