/*
 * Creates a service request for a house by first uploading each image as JPEG through uploadMedia
 * to get media ids, then sending one authorized POST with the resident id, description, those ids
 * and the shared flag. Two or more images are uploaded in parallel through a Beam, with one action
 * per image index. Failures are collected during the uploads and rethrown only after all of them
 * finish, so the POST goes out only when every upload succeeded.
 */
package weltaria.pma.io.pmaapi.ext.requests

import ic.base.annotations.Blocking
import ic.base.throwables.NotNeededException
import ic.graphics.image.Image
import ic.parallel.beam.Beam
import ic.parallel.beam.impl.BeamThread
import ic.service.Service
import ic.struct.array.DefaultArray
import ic.struct.array.ext.set
import ic.struct.list.List
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.io.pmaapi.ext.media.uploadMedia

@Blocking
fun PmaApi.createRequest(
    addressId: Long,
    houseId: Long,
    text: String,
    images: List<Image>,
    isPublic: Boolean
) {
    val imagesCount = images.length
    // Uploads every image as JPEG and collects the resulting media ids, in parallel when there are several
    val mediaIds: List<Long> =
        when {
            imagesCount <= 0L -> List()
            imagesCount == 1L -> List(uploadMedia(images[0].toJpeg()))
            else -> {
                // Each action writes its id at its own index, so the ids keep the order of the
                // images no matter which upload finishes first.
                val mediaIdsArray = DefaultArray<Long>(imagesCount)
                var thrown: Throwable? = null
                val beam = object : Beam() {
                    override val maxThreadsCount: Int get() = Int.MAX_VALUE
                    override val maxActionsCount: Long get() = imagesCount
                    override fun BeamThread.toDoInParallel(actionIndex: Long) {
                        try {
                            mediaIdsArray.set(actionIndex, uploadMedia(images[actionIndex].toJpeg()))
                        } catch (t: Throwable) {
                            // Only the first failure is kept, and later ones are dropped; the lock
                            // makes the check-then-set atomic across threads.
                            synchronized(mediaIdsArray) { if (thrown == null) thrown = t }
                        }
                    }
                }
                try {
                    (beam as Service).startBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {
                    throw RuntimeException("Service is already started")
                }
                // Waiting first means the error is read, and the array returned, only after every
                // upload has ended.
                beam.waitFor()
                thrown?.let { throw it }
                mediaIdsArray
            }
        }
    sendAuthorizedRequest(
        method = "POST",
        path = "api/v1/service_request/$houseId",
        bodyJson = JsonObject(
            "resident_id" to addressId,
            "description" to text,
            "images" to JsonArray(mediaIds),
            "shared" to isPublic
        )
    )
}
