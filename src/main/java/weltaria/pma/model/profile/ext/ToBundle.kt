/*
 * Converts a Profile to an Android Bundle and back under the same string keys. Addresses go out as
 * a list of nested Bundles made by the address extension, and come back from a parcelable array
 * whose items are each cast to Bundle and passed to Address.fromBundle.
 */
package weltaria.pma.model.profile.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle
import ic.struct.list.editable.default_.DefaultEditableList

import weltaria.pma.model.address.Address
import weltaria.pma.model.address.ext.fromBundle
import weltaria.pma.model.address.ext.toBundle
import weltaria.pma.model.profile.Profile

/**
 * Builds each address's Bundle in index order, so fromBundle restores the addresses in the same
 * order.
 */
fun Profile.toBundle(): Bundle {
    val addressBundles = DefaultEditableList<Bundle>()
    for (index in 0 until addresses.length) {
        addressBundles.add(addresses.get(index).toBundle())
    }
    return Bundle(
        "userId" to userId,
        "firstName" to firstName,
        "lastName" to lastName,
        "patronymic" to patronymic,
        "phoneNumber" to phoneNumber,
        "email" to email,
        "addresses" to addressBundles,
        "isComplete" to isComplete,
        "avatarImageUrl" to avatarImageUrl
    )
}

fun Profile.Companion.fromBundle(bundle: Bundle): Profile {
    val addressBundles = DefaultEditableList<Bundle>()
    // Throws NullPointerException when the addresses key is absent, and ClassCastException if any
    // element is not a Bundle; an empty array gives a profile with no addresses.
    for (parcelable in bundle.getParcelableArray("addresses")!!) {
        addressBundles.add(parcelable as Bundle)
    }
    val addresses = DefaultEditableList<Address>()
    for (index in 0 until addressBundles.length) {
        addresses.add(Address.fromBundle(addressBundles.get(index)))
    }
    return Profile(
        // Missing keys fail instead of falling back to default values
        userId = (if (bundle.containsKey("userId")) bundle.getLong("userId") else null)!!,
        firstName = bundle.getString("firstName"),
        lastName = bundle.getString("lastName"),
        patronymic = bundle.getString("patronymic"),
        phoneNumber = bundle.getString("phoneNumber"),
        email = bundle.getString("email"),
        addresses = addresses,
        avatarImageUrl = bundle.getString("avatarImageUrl"),
        isComplete = (if (bundle.containsKey("isComplete")) bundle.getBoolean("isComplete") else null)!!
    )
}
