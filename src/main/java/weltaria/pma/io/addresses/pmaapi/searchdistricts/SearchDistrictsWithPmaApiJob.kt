/*
 * Searches the districts of one region by name. run sleeps for input.delay, then starts the
 * injected getDistrictsJob with a cache-first CacheExecutorJobInput backed by commonRamCache,
 * keyed only by regionId. It then polls an AtomicReference until the callback moves it out of
 * InProgress. A Success result is filtered by a case-insensitive substring match and bounded by
 * copyLimit(64). A Failure is thrown inside FailureException, and getFailure converts it to a
 * SearchDistrictsFailure.
 */
package weltaria.pma.io.addresses.pmaapi.searchdistricts

import ic.base.throwables.FailureException
import ic.base.throwables.InconsistentDataException
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.callback.failure.callback.BaseJobCallbackWithFailureAndProgress
import ic.design.task.executor.ExecutorJobInput
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.design.task.failure.progress.ext.TaskStatus
import ic.ifaces.executor.defaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.RemoteFailure
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyLimit
import ic.util.cache.commonRamCache
import ic.util.load.LoadMode

import weltaria.pma.io.addresses.getdistricts.GetDistrictsFailure
import weltaria.pma.io.addresses.getdistricts.GetDistrictsInput
import weltaria.pma.io.addresses.searchdistricts.SearchDistrictsFailure
import weltaria.pma.io.addresses.searchdistricts.SearchDistrictsInput
import weltaria.pma.model.address.district.District
import java.util.concurrent.atomic.AtomicReference

fun SearchDistrictsWithPmaApiJob(
    getDistrictsJob: JobWithFailureAndProgress<
        CacheExecutorJobInput<GetDistrictsInput, List<District>>,
        List<District>,
        GetDistrictsFailure,
        Unit
    >
): JobWithFailureAndProgress<
    ExecutorJobInput<SearchDistrictsInput>,
    List<District>,
    SearchDistrictsFailure,
    Unit
> = object : BaseExecutorJobWithFailure<SearchDistrictsInput, List<District>, SearchDistrictsFailure>(
) {

    override fun run(input: SearchDistrictsInput): List<District> {
        // The wait runs before any cache lookup, so even cached results arrive only after
        // input.delay.
        sleep(input.delay)
        // Only regionId is forwarded, so the full district list of the region is loaded and then
        // filtered here by searchText.
        val startInput = CacheExecutorJobInput(
            cache = commonRamCache,
            loadMode = LoadMode.CacheFirst.default,
            taskExecutor = defaultTaskExecutor,
            callbackExecutor = defaultCallbackExecutor,
            input = GetDistrictsInput(
                regionId = input.regionId
            )
        )
        // This reference is shared between the callback, which writes it, and the loop below,
        // which reads it; it must begin as InProgress or the loop exits at once.
        val taskStatus = AtomicReference<TaskStatus<List<District>, Any?>>(TaskStatus.InProgress)

        getDistrictsJob.start(
            startInput,
            object : BaseJobCallbackWithFailureAndProgress<List<District>, Any?, Unit>() {

                // Progress reports are switched off, and finish and progress calls are ignored;
                // only onSuccess and onFailure change the status.
                override val isProgressEnabled: Boolean get() = false

                override fun onFinish() {}

                override fun onSuccess(output: List<District>) {
                    taskStatus.set(TaskStatus.Success(
                        output = output
                    ))
                }

                override fun onFailure(failure: Any?) {
                    taskStatus.set(TaskStatus.Failure(failure))
                }

                override fun onProgress(progress: Unit) {}

            }
        )
        // Block until the callback reports a final status
        while (taskStatus.get() is TaskStatus.InProgress) {
            // Polls in steps of 64 with no timeout, so a callback that never fires blocks this
            // worker forever.
            sleep(64)
        }
        val finalTaskStatus = taskStatus.get()
        // The else branch is reached only if the status is some TaskStatus other than Success or
        // Failure.
        when (finalTaskStatus) {
            is TaskStatus.Success -> {
                val districts = finalTaskStatus.output
                val filtered: EditableList<District> = DefaultEditableList()
                for (index in 0L until districts.length) {
                    val district = districts.get(index)
                    // For example, the search text " nord " is trimmed and lowercased to "nord",
                    // so it matches "Nordstadt" and "Kreis Nordwest"; empty or blank text keeps
                    // every district.
                    if (district.name.lowercase().contains(input.searchText.trim().lowercase())) {
                        filtered.add(district)
                    }
                }
                return filtered.copyLimit(64)
            }
            is TaskStatus.Failure -> {
                val failure = finalTaskStatus.failure
                // Wrapping the failure is what lets getFailure tell load failures apart from other
                // exceptions.
                throw FailureException(failure)
            }
            else -> throw InconsistentDataException.Error("finalTaskStatus: ${finalTaskStatus}")
        }
    }

    override fun getFailure(throwable: Throwable): SearchDistrictsFailure {
        // Throwables that are not FailureException are propagated as they are, not turned into a
        // SearchDistrictsFailure.
        if (throwable !is FailureException) throw throwable
        // IoFailure maps to ConnectionFailure and RemoteFailure maps to ServerError; any other
        // wrapped failure rethrows the FailureException itself.
        return when (throwable.failure) {
            is IoFailure -> SearchDistrictsFailure.ConnectionFailure
            is RemoteFailure -> SearchDistrictsFailure.ServerError
            else -> throw throwable
        }
    }

}
