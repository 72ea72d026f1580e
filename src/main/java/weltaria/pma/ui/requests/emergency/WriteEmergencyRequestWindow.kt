/*
 * Serializes the emergency-request window type to a byte stream.
 */
package weltaria.pma.ui.requests.emergency

import ic.base.primitives.int32.ext.toByteArray
import ic.stream.output.ByteOutput

import weltaria.pma.ui.pma.PmaWindowType

fun ByteOutput.writeEmergencyRequestWindow() {
	// Byte order and length are whatever toByteArray produces, so readers must decode the same
	// way.
	for (byte in PmaWindowType.emergencyRequest.toByteArray()) putByte(byte)
}
