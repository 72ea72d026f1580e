/*
 * Searches streets by loading a city's full street list through the nested getStreetsJob and
 * filtering it locally by name. run waits the input's delay, then starts the nested job with a
 * RAM-cache-first input. It then polls an AtomicReference that the nested callback fills with
 * success or failure. On success the matching streets are returned. On failure a FailureException
 * is thrown, and getFailure maps it to a SearchStreetsFailure by whether it is an IoFailure or a
 * RemoteFailure.
 */
package weltaria.pma.io.addresses.pmaapi.searchstreets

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
import weltaria.pma.io.addresses.getstreets.GetStreetsFailure
import weltaria.pma.io.addresses.getstreets.GetStreetsInput
import weltaria.pma.io.addresses.searchstreets.SearchStreetsFailure
import weltaria.pma.io.addresses.searchstreets.SearchStreetsInput
import weltaria.pma.model.address.street.Street
import java.util.concurrent.atomic.AtomicReference

/**
 * All per-run state lives inside run, so the one returned object keeps nothing between searches.
 */
fun SearchStreetsWithPmaApiJob(
    getStreetsJob: JobWithFailureAndProgress<
            CacheExecutorJobInput<GetStreetsInput, List<Street>>,
            List<Street>,
            GetStreetsFailure,
            Unit
    >
): JobWithFailureAndProgress<
        ExecutorJobInput<SearchStreetsInput>,
        List<Street>,
        SearchStreetsFailure,
        Unit
> = object : BaseExecutorJobWithFailure<
    SearchStreetsInput,
    List<Street>,
    SearchStreetsFailure
>() {

    override fun run(input: SearchStreetsInput): List<Street> {
        val (cityId, searchText, delay) = input
        // The whole run is held back by the input's delay before any street loading starts.
        sleep(delay)

        // The request goes through commonRamCache with a CacheFirst load mode and is keyed by city
        // only; searchText plays no part here because filtering happens after loading.
        val getStreetsInput = CacheExecutorJobInput<GetStreetsInput, List<Street>>(
            commonRamCache,
            LoadMode.CacheFirst.default,
            defaultTaskExecutor,
            defaultCallbackExecutor,
            GetStreetsInput(cityId)
        )

        // Written by the callback and read by the polling loop, which may run on different
        // threads, hence the AtomicReference; InProgress means no result has arrived yet.
        val finalTaskStatus = AtomicReference<TaskStatus<List<Street>, GetStreetsFailure>>(
            TaskStatus.InProgress
        )

        getStreetsJob.start(
            input = getStreetsInput,
            callback = object : BaseJobCallbackWithFailureAndProgress<
                    List<Street>,
                    GetStreetsFailure,
                    Unit
                    >() {

                // Progress is Unit here, so progress reporting is switched off and onProgress does
                // nothing.
                override val isProgressEnabled: Boolean get() = false

                override fun onSuccess(output: List<Street>) {
                    finalTaskStatus.set(TaskStatus.Success(output))
                }

                override fun onFailure(failure: GetStreetsFailure) {
                    finalTaskStatus.set(TaskStatus.Failure(failure))
                }

                override fun onFinish() {}

                override fun onProgress(progress: Unit) {}
            }
        )

        // Block until the nested job reports success or failure
        while (finalTaskStatus.get() is TaskStatus.InProgress) {
            // Polls with sleep(64) between checks; the loop ends once onSuccess or onFailure has
            // replaced InProgress.
            sleep(64)
        }

        return when (val taskStatus = finalTaskStatus.get()) {

            is TaskStatus.Success -> {
                val streets = taskStatus.output

                val foundStreets: EditableList<Street> = DefaultEditableList()

                // Case-insensitive substring match on the trimmed search text: "  Main " matches
                // "Old Main Street", and a blank text matches every street because contains("") is
                // true.
                streets.forEach {
                    if (it.name
                        .lowercase()
                        .contains(searchText
                            .trim().toString()
                            .lowercase()
                        )
                    ) {
                        foundStreets.add(it)
                    }
                }

                // Matches keep the order of the loaded list and are passed through copyLimit(64)
                // before being returned.
                foundStreets.copyLimit(64)

            }

            is TaskStatus.Failure -> {
                val getStreetsFailure = taskStatus.failure
                // Wrapping the nested failure lets getFailure inspect its kind afterwards.
                throw FailureException(getStreetsFailure)
            }

            else ->
                throw InconsistentDataException.Error("finalTaskStatus: $finalTaskStatus")

        }

    }

    override fun getFailure(
        throwable: Throwable
    ): SearchStreetsFailure = when (throwable) {

        is FailureException -> {
            // Only IoFailure and RemoteFailure kinds are translated; any other failure, or any
            // other throwable, is rethrown unchanged.
            when (throwable.failure) {
                is IoFailure -> SearchStreetsFailure.ConnectionFailure
                is RemoteFailure -> SearchStreetsFailure.ServerError
                else -> throw throwable
            }
        }

        else -> throw throwable
    }

}
