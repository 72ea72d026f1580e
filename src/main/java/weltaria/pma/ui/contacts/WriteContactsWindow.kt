/*
 * Writes the contacts window type code to the output, one byte per putByte call.
 */
package weltaria.pma.ui.contacts

import ic.base.primitives.int32.ext.toByteArray
import ic.stream.output.ByteOutput

import weltaria.pma.ui.pma.PmaWindowType

fun ByteOutput.writeContactsWindow() {
    for (byte in PmaWindowType.contacts.toByteArray()) {
        putByte(byte)
    }
}
