/*
 * Collects a new resident's first and last name, phone number and type, and exposes ProfileApi and
 * ResidentsApi internally. The ByteInput load and ByteOutput save handle the same fields in the
 * same order, so a change to one needs the same change to the other. The window reports back by
 * writing a single CreateResidentWindowResult byte to its result output, then closing that output.
 */
package weltaria.pma.ui.residents.create

import ic.gui.view.View
import ic.gui.window.Window
import ic.ifaces.cancelable.Cancelable
import ic.stream.input.ByteInput
import ic.stream.input.ext.readString
import ic.stream.output.ByteOutput
import ic.stream.output.ext.writeString

import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.residents.ResidentsApi
import weltaria.pma.model.address.Address
import weltaria.pma.model.residents.Resident
import weltaria.pma.model.residents.ext.readResidentType
import weltaria.pma.model.residents.ext.writeResidentType
import weltaria.pma.ui.common.window.PmaWindow
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.residents.create.impl.load
import weltaria.pma.ui.residents.create.view.View

class CreateResidentWindow(
    override val resources: PmaGuiResources,
    internal val profileApi: ProfileApi,
    internal val residentsApi: ResidentsApi
): PmaWindow() {

    internal lateinit var phoneNumber: String
    internal lateinit var oldPhoneNumber: String
    internal lateinit var firstName: String
    internal lateinit var lastName: String
    internal lateinit var residentType: Resident.Type
    /**
     * This is not part of the saved state; it starts null and, like isSubmitting, is reset on
     * every close.
     */
    internal var address: Address? = null
    internal var isSubmitting = false

    override fun ByteInput.load() {
        firstName = readString()
        lastName = readString()
        phoneNumber = readString()
        residentType = readResidentType()
    }

    override fun onOpen() {
        // Copies the restored phone number before load() runs, keeping the value the window opened
        // with.
        oldPhoneNumber = phoneNumber
        load()
    }

    internal fun goToAuth() {
        val output = initResultOutput()
        // On failure the output is released and the error is rethrown; on success close() runs
        // only after the byte is written.
        try {
            output.putByte(CreateResidentWindowResult.GoToAuth)
        } catch (t: Throwable) {
            // A cancelable output is discarded instead of being committed
            if (output is Cancelable) output.cancel() else output.close()
            throw t
        }
        output.close()
    }

    internal fun closeWithSuccess() {
        val output = initResultOutput()
        // Same pattern as goToAuth, but it writes the ResidentsChanged code.
        try {
            output.putByte(CreateResidentWindowResult.ResidentsChanged)
        } catch (t: Throwable) {
            if (output is Cancelable) output.cancel() else output.close()
            throw t
        }
        output.close()
    }

    override fun ByteOutput.save() {
        writeString(firstName)
        writeString(lastName)
        writeString(phoneNumber)
        writeResidentType(residentType)
    }

    override fun initView() = View()

    override fun onClose(reason: Window.CloseReason) {
        address = null
        isSubmitting = false
    }

}
