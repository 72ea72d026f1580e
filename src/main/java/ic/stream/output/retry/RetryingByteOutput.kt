/*
 * Wraps another ByteOutput and retries putByte and close after an IoException, sleeping delay
 * between attempts and rethrowing the last failure once maxRetriesCount retries are used up;
 * cancel is passed through once with no retry.
 */
package ic.stream.output.retry

import ic.base.annotations.Throws
import ic.base.throwables.IoException
import ic.parallel.funs.sleep
import ic.stream.output.ByteOutput

class RetryingByteOutput private constructor(
    private val sourceByteOutput: ByteOutput,
    private val maxRetriesCount: Int,
    private val delay: Long
) : ByteOutput {

    @Throws(IoException::class)
    override fun putByte (byte: Byte) {
        // The counter is local, so each byte gets its own full retry allowance.
        var retry = 0
        while (true) {
            try {
                sourceByteOutput.putByte(byte)
                break
            } catch (ioException: IoException) {
                // With maxRetriesCount 2 this allows three attempts and two sleeps; zero means a
                // single attempt.
                if (retry < maxRetriesCount) {
                    sleep(delay)
                    retry += 1
                } else throw ioException
            }
        }
    }

    @Throws(IoException::class)
    override fun close() {
        var retry = 0
        while (true) {
            try {
                sourceByteOutput.close()
                break
            } catch (ioException: IoException) {
                if (retry < maxRetriesCount) {
                    sleep(delay)
                    retry += 1
                } else throw ioException
            }
        }
    }

    @Throws(IoException::class)
    override fun cancel() = sourceByteOutput.cancel()

}
