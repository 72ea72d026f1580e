package weltaria.pma.io.profile.storage.funs

import weltaria.pma.io.profile.storage.selectedAddressId
import weltaria.pma.model.address.Address
import weltaria.pma.model.profile.Profile

/**
 * Picks the profile's address whose id equals the stored selection, scanning in list order and
 * stopping at the first match.
 */
fun Profile.getSelectedAddress(): Address {
    val selectedId = selectedAddressId
    val addresses = addresses
    var selectedAddress: Address? = null
    for (index in 0L until addresses.length) {
        val address = addresses[index]
        if (address.id == selectedId) {
            selectedAddress = address
            break
        }
    }
    // When no address matches, including when no id is stored, the first address is returned.
    return selectedAddress ?: this.addresses[0]
}
