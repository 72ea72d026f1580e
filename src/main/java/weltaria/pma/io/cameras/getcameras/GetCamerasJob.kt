/*
 * Names the job type that takes a cache-aware input wrapping GetCamerasInput and yields
 * GetCamerasOutput or a GetCamerasFailure, with Unit progress.
 */
package weltaria.pma.io.cameras.getcameras

import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.failure.progress.JobWithFailureAndProgress

typealias GetCamerasJob = JobWithFailureAndProgress<CacheExecutorJobInput<GetCamerasInput, GetCamerasOutput>, GetCamerasOutput, GetCamerasFailure, Unit>
