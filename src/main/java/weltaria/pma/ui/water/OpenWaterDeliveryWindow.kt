/*
 * Writes the water-delivery window type into a byte output as the bytes of its integer code.
 */
package weltaria.pma.ui.water

import ic.base.primitives.int32.ext.toByteArray
import ic.stream.output.ByteOutput
import weltaria.pma.ui.pma.PmaWindowType

/** @see PmaWindowType.waterDelivery */
fun ByteOutput.writeWaterDeliveryWindow() {
    for (byte in PmaWindowType.waterDelivery.toByteArray()) {
        putByte(byte)
    }
}
