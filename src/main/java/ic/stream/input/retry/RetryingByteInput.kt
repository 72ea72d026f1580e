/*
 * Wraps a byte input and retries reads that fail with IoException, sleeping between attempts; End
 * and close pass straight through.
 */
package ic.stream.input.retry

import ic.base.annotations.Throws
import ic.base.throwables.End
import ic.base.throwables.IoException
import ic.parallel.funs.sleep
import ic.stream.input.ByteInput

class RetryingByteInput private constructor(
        private val sourceByteInput: ByteInput,
        private val maxRetriesCount: Int,
        private val delay: Long
) : ByteInput {

    @Throws(IoException::class, End::class)
    override fun getNextByteOrThrowEnd(): Byte {
        var retry = 0
        while (true) {
            try {
                return sourceByteInput.getNextByteOrThrowEnd()
            } catch (exception: IoException) {
                // The counter starts at zero, so a maxRetriesCount of 2 allows three attempts with
                // two sleeps before IoException is rethrown.
                if (retry >= maxRetriesCount) {
                    throw IoException
                }
            }
            sleep(delay)
            retry++
        }
    }


    @Throws(IoException::class)
    override fun close() {
        sourceByteInput.close()
    }

}
