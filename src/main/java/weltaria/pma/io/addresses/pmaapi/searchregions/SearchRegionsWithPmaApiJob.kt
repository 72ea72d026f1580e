/*
 * Finds regions by name. After waiting input.delay it asks the injected all-regions job for the
 * full region list, cache first from commonRamCache. It polls until that job's callback reports,
 * then filters the list by a case-insensitive match on the trimmed search text. The result passes
 * from callback to the waiting run through a single AtomicReference. Inner failures travel as
 * FailureException into getFailure, which maps connection and server problems to
 * SearchRegionsFailure values.
 */
package weltaria.pma.io.addresses.pmaapi.searchregions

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

import java.util.concurrent.atomic.AtomicReference

import kotlin.Unit

import weltaria.pma.io.addresses.getallregions.GetAllRegionsFailure
import weltaria.pma.io.addresses.getallregions.GetAllRegionsInput
import weltaria.pma.io.addresses.searchregions.SearchRegionsFailure
import weltaria.pma.io.addresses.searchregions.SearchRegionsInput
import weltaria.pma.model.address.region.Region

fun SearchRegionsWithPmaApiJob(

	getAllRegionsJob: JobWithFailureAndProgress<
		CacheExecutorJobInput<GetAllRegionsInput, List<Region>>,
		List<Region>,
		GetAllRegionsFailure,
		Unit
	>

): JobWithFailureAndProgress<
	ExecutorJobInput<SearchRegionsInput>,
	List<Region>,
	SearchRegionsFailure,
	Unit
> {

	return object : BaseExecutorJobWithFailure<
		SearchRegionsInput,
		List<Region>,
		SearchRegionsFailure
	>() {

		override fun run(input: SearchRegionsInput): List<Region> {
			sleep(input.delay)

			// Written by the callback and read by the polling loop. The AtomicReference makes the
			// written value visible across threads, since the callback is given
			// defaultCallbackExecutor.
			val taskStatus = AtomicReference<TaskStatus<List<Region>, GetAllRegionsFailure>>(TaskStatus.InProgress)

			// GetAllRegionsInput takes no arguments, so every search requests the same full region
			// list and narrowing happens only in the loop below.
			getAllRegionsJob.start(
				CacheExecutorJobInput(
					commonRamCache,
					LoadMode.CacheFirst.default,
					defaultTaskExecutor,
					defaultCallbackExecutor,
					GetAllRegionsInput
				),
				object : BaseJobCallbackWithFailureAndProgress<List<Region>, GetAllRegionsFailure, Unit>() {
					override val isProgressEnabled: Boolean get() = false
					override fun onFailure(failure: GetAllRegionsFailure) {
						taskStatus.set(TaskStatus.Failure(failure))
					}
					override fun onSuccess(output: List<Region>) {
						taskStatus.set(TaskStatus.Success(output))
					}
					override fun onFinish() {}
					override fun onProgress(progress: Unit) {}
				}
			)

			// Block until the callback reports a final status
			while (taskStatus.get() is TaskStatus.InProgress) {
				sleep(64L)
			}

			// The else branch covers any other TaskStatus seen after the loop. It raises
			// InconsistentDataException.Error instead of returning.
			val getAllRegionsOutputList: List<Region> = when (val finalTaskStatus = taskStatus.get()) {
				is TaskStatus.Success -> finalTaskStatus.output
				is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
				else -> throw InconsistentDataException.Error("finalTaskStatus: $finalTaskStatus")
			}

			val resultRegionList: EditableList<Region> = DefaultEditableList()

			for (index in 0..<getAllRegionsOutputList.length) {
				val address = getAllRegionsOutputList[index]
				// For example, search text "north" keeps "North Rhine" and "Northern Isles" but
				// not "South". Only the search text is trimmed, not the region names.
				if (address.name.lowercase().contains(input.searchText.trim().lowercase())) {
					resultRegionList.add(address)
				}
			}

			// The result goes through copyLimit with 64 rather than returning the editable list.
			return resultRegionList.copyLimit(64L)
		}

		// Throwables other than FailureException, and wrapped failures that are neither IoFailure
		// nor RemoteFailure, are rethrown and so are not mapped to a SearchRegionsFailure.
		override fun getFailure(throwable: Throwable): SearchRegionsFailure {
			if (throwable is FailureException) {
				return when (throwable.failure) {
					is IoFailure -> SearchRegionsFailure.ConnectionFailure
					is RemoteFailure -> SearchRegionsFailure.ServerError
					else -> throw throwable
				}
			} else throw throwable
		}

	}

}
