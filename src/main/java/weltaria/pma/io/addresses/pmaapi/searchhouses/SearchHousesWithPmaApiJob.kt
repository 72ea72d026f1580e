/*
 * Searches one street's houses by name. It waits input.delay, then starts the injected houses job
 * with a cache-first load for input.streetId. It polls until that job's callback stores a result,
 * then keeps each house whose lowercased name contains the trimmed, lowercased search text. The
 * callback and the waiting run share one AtomicReference. An inner failure is rethrown as
 * FailureException, and getFailure turns it into a SearchHousesFailure.
 */
package weltaria.pma.io.addresses.pmaapi.searchhouses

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

import weltaria.pma.io.addresses.gethouses.GetHousesFailure
import weltaria.pma.io.addresses.gethouses.GetHousesInput
import weltaria.pma.io.addresses.searchhouses.SearchHousesFailure
import weltaria.pma.io.addresses.searchhouses.SearchHousesInput
import weltaria.pma.model.address.house.House

fun SearchHousesWithPmaApiJob(

	getHousesJob: JobWithFailureAndProgress<
		CacheExecutorJobInput<GetHousesInput, List<House>>,
		List<House>,
		GetHousesFailure,
		Unit
	>

): JobWithFailureAndProgress<
	ExecutorJobInput<SearchHousesInput>,
	List<House>,
	SearchHousesFailure,
	Unit
> {

	return object : BaseExecutorJobWithFailure<
		SearchHousesInput,
		List<House>,
		SearchHousesFailure
	>() {

		override fun run(input: SearchHousesInput): List<House> {
			sleep(input.delay)

			// Starts as InProgress, and only onSuccess or onFailure replace it, which is what ends
			// the wait loop below.
			val taskStatus = AtomicReference<TaskStatus<List<House>, GetHousesFailure>>(TaskStatus.InProgress)

			getHousesJob.start(
				CacheExecutorJobInput(
					commonRamCache,
					LoadMode.CacheFirst.default,
					defaultTaskExecutor,
					defaultCallbackExecutor,
					GetHousesInput(
						streetId = input.streetId,
					)
				),
				object : BaseJobCallbackWithFailureAndProgress<List<House>, GetHousesFailure, Unit>() {
					// Progress is not needed here, so reporting is switched off and onProgress
					// stays empty.
					override val isProgressEnabled: Boolean get() = false
					override fun onFailure(failure: GetHousesFailure) {
						taskStatus.set(TaskStatus.Failure(failure))
					}
					override fun onSuccess(output: List<House>) {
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

			// Once the loop exits the status is no longer InProgress. Success yields the houses,
			// and Failure is wrapped in FailureException so getFailure can classify it.
			val getHousesOutputList: List<House> = when (val finalTaskStatus = taskStatus.get()) {
				is TaskStatus.Success -> finalTaskStatus.output
				is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
				else -> throw InconsistentDataException.Error("finalTaskStatus: $finalTaskStatus")
			}

			val resultHouseList: EditableList<House> = DefaultEditableList()

			for (index in 0..<getHousesOutputList.length) {
				val address = getHousesOutputList[index]
				// Case-insensitive substring match. For example, search text "  Main " becomes
				// "main" and keeps a house named "Main Street 5". Blank search text becomes empty,
				// which every name contains, so all houses pass.
				if (address.name.lowercase().contains(input.searchText.trim().lowercase())) {
					resultHouseList.add(address)
				}
			}

			// The matches are returned through copyLimit with 64, not as the editable list itself.
			return resultHouseList.copyLimit(64L)
		}

		// Only a FailureException carrying an IoFailure or a RemoteFailure becomes a search
		// failure. Any other throwable, including other wrapped failures, is rethrown unchanged.
		override fun getFailure(throwable: Throwable): SearchHousesFailure {
			if (throwable is FailureException) {
				return when (throwable.failure) {
					is IoFailure -> SearchHousesFailure.ConnectionFailure
					is RemoteFailure -> SearchHousesFailure.ServerError
					else -> throw throwable
				}
			} else throw throwable
		}

	}

}
