/*
 * Offers two ways to load an address's camera groups through the CamerasApi job. Both use the
 * shared RAM cache with cache-first loading and the default task and callback executors. The
 * callback form hands back the started Task and sends each failure kind to its own lambda. The
 * blocking form stores the job's outcome in an AtomicReference, polls until it leaves InProgress,
 * then returns the groups or throws the matching exception.
 */
package weltaria.pma.io.cameras.ext

import ic.base.throwables.InconsistentDataException
import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.RemoteException
import ic.design.task.Task
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.callback.failure.callback.BaseJobCallbackWithFailureAndProgress
import ic.design.task.failure.progress.ext.TaskStatus
import ic.ifaces.executor.defaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.util.cache.commonRamCache
import ic.util.load.LoadMode
import java.util.concurrent.atomic.AtomicReference

import weltaria.pma.io.cameras.CamerasApi
import weltaria.pma.io.cameras.getcameras.GetCamerasFailure
import weltaria.pma.io.cameras.getcameras.GetCamerasInput
import weltaria.pma.io.cameras.getcameras.GetCamerasOutput
import weltaria.pma.model.cameras.CamerasGroup

/**
 * Returns the Task from starting the job, and results arrive only through the lambdas. Progress is
 * never reported because the callback turns it off.
 */
fun CamerasApi.getCameras(
    addressId: Long,

    onFinish: () -> Unit,
    onNotAuthorized: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: () -> Unit,
    onSuccess: (camerasGroups: List<CamerasGroup>) -> Unit
): Task = getCamerasJob.start(
    input = CacheExecutorJobInput(
        cache = commonRamCache,
        loadMode = LoadMode.CacheFirst.default,
        taskExecutor = defaultTaskExecutor,
        callbackExecutor = defaultCallbackExecutor,
        input = GetCamerasInput(
            addressId = addressId
        )
    ),
    callback = object : BaseJobCallbackWithFailureAndProgress<GetCamerasOutput, GetCamerasFailure, Unit>() {

        override fun onFinish() = onFinish()

        override fun onFailure(failure: GetCamerasFailure) {
            // Each of the three failure objects maps to exactly one lambda, so a new
            // GetCamerasFailure subtype needs a matching branch and parameter here.
            when (failure) {
                is GetCamerasFailure.NotAuthorized   -> onNotAuthorized()
                is GetCamerasFailure.ConnectionFailure -> onConnectionFailure()
                is GetCamerasFailure.ServerError     -> onServerError()
            }
        }

        // With progress switched off, onProgress is left empty.
        override val isProgressEnabled: Boolean get() = false

        override fun onProgress(progress: Unit) {}

        override fun onSuccess(output: GetCamerasOutput) {
            output.run {
                    onSuccess(
                camerasGroups
                    )
            }
        }

    }
)

/**
 * Blocks the calling thread until the job reports a result, checking every 64 ms, so it should not
 * run where blocking is not allowed.
 */
@Throws(NotAuthorizedException::class, IoException::class, RemoteException::class)
fun CamerasApi.getCameras(addressId: Long): List<CamerasGroup> {
    // Starts as InProgress and only onSuccess or onFailure replace it. The atomic reference makes
    // the callback's write visible to the polling loop on this thread.
    val taskStatus = AtomicReference<TaskStatus<GetCamerasOutput, GetCamerasFailure>>(TaskStatus.InProgress)
    getCamerasJob.start(
        input = CacheExecutorJobInput(
            cache = commonRamCache,
            loadMode = LoadMode.CacheFirst.default,
            taskExecutor = defaultTaskExecutor,
            callbackExecutor = defaultCallbackExecutor,
            input = GetCamerasInput(
                addressId = addressId
            )
        ),
        callback = object : BaseJobCallbackWithFailureAndProgress<GetCamerasOutput, GetCamerasFailure, Unit>() {

            override val isProgressEnabled: Boolean get() = false

            override fun onProgress(progress: Unit) {}

            // Left empty because the loop waits on the stored status, not on completion.
            override fun onFinish() {}

            override fun onFailure(failure: GetCamerasFailure) {
                taskStatus.set(TaskStatus.Failure(failure))
            }

            override fun onSuccess(output: GetCamerasOutput) {
                taskStatus.set(TaskStatus.Success(output))
            }

        }
    )
    // Block until the job has reported success or failure
    while (taskStatus.get() is TaskStatus.InProgress) sleep(durationMs = 64)
    // Copied into a val so that it can be smart-cast. Any status other than Success
    // or Failure ends in InconsistentDataException.Error.
    return when (val finalTaskStatus: TaskStatus<GetCamerasOutput, GetCamerasFailure> = taskStatus.get()) {
        is TaskStatus.Success<*> -> {
            (finalTaskStatus.output as GetCamerasOutput).run {
                    camerasGroups
            }
        }
        is TaskStatus.Failure<*> -> {
            // The cast is needed because the status was matched with a star projection.
            // NotAuthorized becomes NotAuthorizedException, ConnectionFailure becomes IoException
            // and ServerError becomes RemoteException, matching the @Throws list.
            when (val failure = finalTaskStatus.failure as GetCamerasFailure) {
                is GetCamerasFailure.NotAuthorized   -> throw NotAuthorizedException
                is GetCamerasFailure.ConnectionFailure -> throw IoException
                is GetCamerasFailure.ServerError     -> throw RemoteException
            }
        }
        else -> throw InconsistentDataException.Error("finalTaskStatus: $finalTaskStatus")
    }
}
