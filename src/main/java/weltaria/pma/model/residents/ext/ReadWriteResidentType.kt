/*
 * Encodes a resident type as a single byte (Owner 1, Member 2, Tenant 3) and decodes it back, so
 * both functions must keep the same codes.
 */
package weltaria.pma.model.residents.ext

import ic.base.primitives.bytes.ext.asInt32
import ic.base.throwables.End
import ic.stream.input.ByteInput
import ic.stream.output.ByteOutput

import weltaria.pma.model.residents.Resident

@Suppress("NewApi")
fun ByteOutput.writeResidentType(residentType: Resident.Type) {
	putByte(
		when (residentType) {
			Resident.Type.Owner -> 1
			Resident.Type.Member -> 2
			Resident.Type.Tenant -> 3
		}
		.toByte()
	)
}

@Suppress("NewApi")
fun ByteInput.readResidentType(): Resident.Type {
	// Running out of input becomes an unchecked RuntimeException, so callers cannot tell a
	// truncated stream from an unknown code.
	val nextByte = try {
		getNextByteOrThrowEnd()
	} catch (end: End) {
		throw RuntimeException()
	}
	return when (nextByte.asInt32) {
		1 -> Resident.Type.Owner
		2 -> Resident.Type.Member
		3 -> Resident.Type.Tenant
		else -> throw RuntimeException()
	}
}
