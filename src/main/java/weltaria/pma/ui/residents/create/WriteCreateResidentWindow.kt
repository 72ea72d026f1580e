/*
 * Writes a create-resident window entry: first the window type as bytes, then the fields in the
 * order CreateResidentWindow.load reads them, with empty names and a "+380" phone.
 */
package weltaria.pma.ui.residents.create

import ic.base.primitives.int32.ext.toByteArray
import ic.stream.output.ByteOutput
import ic.stream.output.ext.writeString

import weltaria.pma.model.residents.Resident
import weltaria.pma.model.residents.ext.writeResidentType
import weltaria.pma.ui.pma.PmaWindowType

fun ByteOutput.writeCreateResidentWindow(residentType: Resident.Type) {
    PmaWindowType.createResident.toByteArray().forEach(this::putByte)
    writeString("") // firstName
    writeString("") // lastName
    writeString("+380") // phoneNumber
    writeResidentType(residentType)
}
