/*
 * Builds a job that fetches the camera groups for an address from the PMA API and turns failures
 * into GetCamerasFailure values. An inner executor job posts the address id, parses data.groups
 * into CamerasGroup objects with their Camera lists, and classifies exceptions. The returned cache
 * executor job forwards run and getFailure to it and adds the timeout case. getPmaApi is called
 * again on every run.
 */
package weltaria.pma.io.cameras.pmaapi.getcameras

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.UnableToParseException
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.cache.executor.failure.BaseCacheExecutorJobWithFailure
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import weltaria.pma.io.cameras.getcameras.GetCamerasFailure
import weltaria.pma.io.cameras.getcameras.GetCamerasInput
import weltaria.pma.io.cameras.getcameras.GetCamerasOutput
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.model.cameras.Camera
import weltaria.pma.model.cameras.CamerasGroup

fun GetCamerasByPmaApiJob(
	getPmaApi: () -> PmaApi
): JobWithFailureAndProgress<
	CacheExecutorJobInput<GetCamerasInput, GetCamerasOutput>,
	GetCamerasOutput,
	GetCamerasFailure,
	Unit
> {
	val executorJob = object : BaseExecutorJobWithFailure<GetCamerasInput, GetCamerasOutput, GetCamerasFailure>() {
		override fun run(input: GetCamerasInput): GetCamerasOutput {
			// The body sends input.addressId under the resident_id key, and the response body is
			// parsed as a string below.
			val response = getPmaApi().sendAuthorizedRequest(
				method = "POST",
				path = "api/v1/get_camera_groups_list",
				bodyJson = JsonObject("resident_id" to input.addressId)
			)
			// A missing data object or groups array falls back to an empty one, so the output then
			// has no groups rather than a failure.
			val groupsList: List<Any?> = (
				JsonObject.parseOrThrow(response.bodyAsString).getAsJsonObjectOrNull("data") ?: JsonObject()
			).getAsJsonArrayOrNull("groups") ?: JsonArray()
			val groups = DefaultEditableList<CamerasGroup>()
			for (i in 0L until groupsList.length) {
				// A non-object element or a group without a name throws an exception that
				// getFailure does not map, so getFailure rethrows it.
				val jsonGroup = groupsList.get(i) as JsonObject
				val groupName = jsonGroup.getAsStringOrNull("name") ?: throw RuntimeException("key: name")
				// A group without a cameras array gets an empty camera list.
				val camerasList: List<Any?> = jsonGroup.getAsJsonArrayOrNull("cameras") ?: JsonArray()
				val cameras = DefaultEditableList<Camera>()
				for (j in 0L until camerasList.length) {
					val jsonCamera = camerasList.get(j) as JsonObject
					val cameraName = jsonCamera.getAsStringOrNull("name") ?: throw RuntimeException("key: name")
					// url is required and becomes videoUrl, and preview may leave previewImageUrl
					// null. The id uses !!, so it throws NullPointerException when
					// getAsInt64OrNull returns null.
					val streamUrl = jsonCamera.getAsStringOrNull("url") ?: throw RuntimeException("key: url")
					cameras.add(
						Camera(
							id = jsonCamera.getAsInt64OrNull("id")!!,
							name = cameraName,
							previewImageUrl = jsonCamera.getAsStringOrNull("preview"),
							videoUrl = streamUrl
						)
					)
				}
				// Groups are added in JSON order, each only after all its cameras have parsed.
				groups.add(
					CamerasGroup(
						id = jsonGroup.getAsInt64OrNull("id")!!,
						name = groupName,
						cameras = cameras
					)
				)
			}
			return GetCamerasOutput(groups)
		}
		// HTTP errors and parse failures both count as server errors. Any other throwable,
		// including the missing-key RuntimeExceptions above, is rethrown.
		override fun getFailure(throwable: Throwable): GetCamerasFailure {
			return when (throwable) {
				is NotAuthorizedException -> GetCamerasFailure.NotAuthorized
				is IoException -> GetCamerasFailure.ConnectionFailure
				is HttpException, is UnableToParseException -> GetCamerasFailure.ServerError
				else -> throw throwable
			}
		}
	}
	// Cached wrapper delegating to the executor job; a timeout counts as a connection failure
	return object : BaseCacheExecutorJobWithFailure<GetCamerasInput, GetCamerasOutput, GetCamerasFailure>() {
		/**
		 * Both overrides forward to executorJob, so the request, parsing and failure mapping live
		 * in one place.
		 */
		override fun run(input: GetCamerasInput): GetCamerasOutput {
			return executorJob.run(input)
		}
		override fun getFailure(throwable: Throwable): GetCamerasFailure {
			return executorJob.getFailure(throwable)
		}
		override fun getFailureByTimeout(): GetCamerasFailure {
			return GetCamerasFailure.ConnectionFailure
		}
	}
}
