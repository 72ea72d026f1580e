/*
 * Searches the cities of one district by name on a background executor. run waits input.delay,
 * then starts the injected getCitiesJob with cache-first loading through commonRamCache, and
 * blocks while polling an AtomicReference that the callback fills with Success or Failure. On
 * success it keeps the cities whose lowercased name contains the trimmed, lowercased search text.
 * On failure it throws the failure wrapped in FailureException, and getFailure turns that into a
 * SearchCitiesFailure.
 */
package weltaria.pma.io.addresses.pmaapi.searchcities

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

import weltaria.pma.io.addresses.getcities.GetCitiesFailure
import weltaria.pma.io.addresses.getcities.GetCitiesInput
import weltaria.pma.io.addresses.searchcities.SearchCitiesFailure
import weltaria.pma.io.addresses.searchcities.SearchCitiesInput
import weltaria.pma.model.address.city.City
import java.util.concurrent.atomic.AtomicReference

fun SearchCitiesWithPmaApiJob(
    getCitiesJob: JobWithFailureAndProgress<
        CacheExecutorJobInput<GetCitiesInput, List<City>>,
        List<City>,
        GetCitiesFailure,
        Unit
    >
): JobWithFailureAndProgress<
    ExecutorJobInput<SearchCitiesInput>,
    List<City>,
    SearchCitiesFailure,
    Unit
> = object : BaseExecutorJobWithFailure<SearchCitiesInput, List<City>, SearchCitiesFailure>(
) {

    override fun run(input: SearchCitiesInput): List<City> {
        // Pauses for input.delay before loading, so every search pays this wait, even when the
        // cities are already cached.
        sleep(input.delay)
        // Only districtId is passed on, so the district's whole city list is loaded and the search
        // text is applied locally below.
        val startInput = CacheExecutorJobInput(
            cache = commonRamCache,
            loadMode = LoadMode.CacheFirst.default,
            taskExecutor = defaultTaskExecutor,
            callbackExecutor = defaultCallbackExecutor,
            input = GetCitiesInput(
                districtId = input.districtId
            )
        )
        // Starts as InProgress, and the callback stores Success or Failure here; AtomicReference
        // makes that write visible to the polling loop.
        val taskStatus = AtomicReference<TaskStatus<List<City>, Any?>>(TaskStatus.InProgress)
        getCitiesJob.start(
            startInput,
            object : BaseJobCallbackWithFailureAndProgress<List<City>, Any?, Unit>() {
                // Progress is disabled and onFinish and onProgress do nothing, because the loop
                // below waits only for the final outcome.
                override val isProgressEnabled: Boolean get() = false
                override fun onFinish() {}
                override fun onSuccess(output: List<City>) {
                    taskStatus.set(TaskStatus.Success(output))
                }
                override fun onFailure(failure: Any?) {
                    taskStatus.set(TaskStatus.Failure(failure))
                }
                override fun onProgress(progress: Unit) {}
            }
        )
        // Block until the callback reports a final status
        while (taskStatus.get() is TaskStatus.InProgress) {
            // If the callback never fires, this loop never ends.
            sleep(64)
        }
        val finalTaskStatus = taskStatus.get()
        when (finalTaskStatus) {
            is TaskStatus.Success -> {
                val cities = finalTaskStatus.output
                val filtered: EditableList<City> = DefaultEditableList()
                for (index in 0L until cities.length) {
                    val city = cities.get(index)
                    // For example, the search text " Ber " becomes "ber" and matches "Berlin" and
                    // "Oberhausen"; blank text matches every city.
                    if (city.name.lowercase().contains(input.searchText.trim().lowercase())) {
                        filtered.add(city)
                    }
                }
                // copyLimit(64) bounds the size of the returned list.
                return filtered.copyLimit(64)
            }
            is TaskStatus.Failure -> {
                val failure = finalTaskStatus.failure
                // The failure is wrapped so that getFailure can inspect it.
                throw FailureException(failure)
            }
            else -> throw InconsistentDataException.Error("finalTaskStatus: ${finalTaskStatus}")
        }
    }

    override fun getFailure(throwable: Throwable): SearchCitiesFailure {
        // Any other throwable, including the InconsistentDataException.Error above, is rethrown
        // unchanged.
        if (throwable !is FailureException) throw throwable
        // Only IoFailure and RemoteFailure are mapped; any other failure object is rethrown.
        return when (throwable.failure) {
            is IoFailure -> SearchCitiesFailure.ConnectionFailure
            is RemoteFailure -> SearchCitiesFailure.ServerError
            else -> throw throwable
        }
    }

}
