/*
 * Lists the user actions the profile view reports: back and next clicks, clicks on each address
 * picker, and text edits in the name, email and address detail fields.
 */
package weltaria.pma.ui.init.auth.completeprofile.v

interface CompleteProfileVCallback {
    fun notifyClickBack()
    fun notifyClickAddressType()
    fun notifyClickRegion()
    fun notifyClickCity()
    fun notifyClickDistrict()
    fun notifyClickStreet()
    fun notifyClickHouse()
    fun notifyClickNext()
    fun notifyFirstNameTextChanged(text: String)
    fun notifyLastNameTextChanged(text: String)
    fun notifyPatronymicTextChanged(text: String)
    fun notifyEmailTextChanged(text: String)
    fun notifyEntranceTextChanged(text: String)
    fun notifyFloorTextChanged(text: String)
    fun notifyApartmentTextChanged(text: String)
}
