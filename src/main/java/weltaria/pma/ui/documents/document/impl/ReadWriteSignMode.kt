/*
 * Encodes a nullable SignMode as one tag byte (0 for null, 1 for VotingRegistration, 2 for
 * Voting), followed for non-null modes by the voting id as eight big-endian bytes. readSignMode
 * reverses writeSignMode, so tag numbers and byte order must stay in step between the two.
 */
package weltaria.pma.ui.documents.document.impl

import ic.base.primitives.bytes.ext.asInt32
import ic.base.throwables.End
import ic.stream.input.ByteInput
import ic.stream.output.ByteOutput
import weltaria.pma.ui.documents.document.SignMode

fun ByteOutput.writeSignMode(signMode: SignMode?) {
	if (signMode == null) {
		this.putByte(0)
	} else when (signMode) {
		is SignMode.VotingRegistration -> {
			this.putByte(1)
			// votingId as 8 bytes, big-endian
			val votingId = signMode.votingId
			// Shifting right by 56 down to 0 and truncating to a byte puts the most significant
			// byte first, so id 258 ends with bytes 0x01, 0x02.
			val bytes = byteArrayOf(
				(votingId ushr 56).toByte(), (votingId ushr 48).toByte(), (votingId ushr 40).toByte(),
				(votingId ushr 32).toByte(), (votingId ushr 24).toByte(), (votingId ushr 16).toByte(),
				(votingId ushr 8).toByte(), votingId.toByte()
			)
			for (i in 0 until 8) {
				this.putByte(bytes[i])
			}
		}
		is SignMode.Voting -> {
			this.putByte(2)
			// votingId as 8 bytes, big-endian
			val votingId = signMode.votingId
			val bytes = byteArrayOf(
				(votingId ushr 56).toByte(), (votingId ushr 48).toByte(), (votingId ushr 40).toByte(),
				(votingId ushr 32).toByte(), (votingId ushr 24).toByte(), (votingId ushr 16).toByte(),
				(votingId ushr 8).toByte(), votingId.toByte()
			)
			for (i in 0 until 8) {
				this.putByte(bytes[i])
			}
		}
	}
}


fun ByteInput.readSignMode(): SignMode? {
	// A missing tag byte becomes a RuntimeException, and so does any tag other than 0, 1 or 2.
	return when (try { getNextByteOrThrowEnd() } catch (e: End) { throw RuntimeException() }.asInt32) {
		0 -> null
		1 -> SignMode.VotingRegistration(
			// votingId as 8 bytes, big-endian
			try {
				var votingId = 0L
				repeat(8) {
					// Masking with 0xFF stops sign extension, so byte 0x80 adds 128, not -128.
					votingId = (votingId shl 8) or (getNextByteOrThrowEnd().toLong() and 0xFFL)
				}
				votingId
			} catch (e: End) {
				throw End.Runtime()
			}
		)
		2 -> SignMode.Voting(
			// votingId as 8 bytes, big-endian
			try {
				var votingId = 0L
				repeat(8) {
					votingId = (votingId shl 8) or (getNextByteOrThrowEnd().toLong() and 0xFFL)
				}
				votingId
			} catch (e: End) {
				throw End.Runtime()
			}
		)
		else -> throw RuntimeException()
	}
}
