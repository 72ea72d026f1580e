/*
 * Saves a CreateRequestCState to a Bundle and restores it. The attached files are not stored, so
 * they come back as an empty list.
 */
package weltaria.pma.ui.requests.create.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import ic.struct.list.List
import weltaria.pma.ui.requests.create.c.CreateRequestCState

fun CreateRequestCState.toBundle() = Bundle(
	"addressId" to addressId,
	"houseId" to houseId,
	"isPublic" to isPublic,
	"text" to text,
)

fun CreateRequestCState.Companion.fromBundle(
	bundle: Bundle
) = CreateRequestCState(
	addressId = (if (bundle.containsKey("addressId")) bundle.getLong("addressId") else null)!!,
	houseId = (if (bundle.containsKey("houseId")) bundle.getLong("houseId") else null)!!,
	isPublic = (if (bundle.containsKey("isPublic")) bundle.getBoolean("isPublic") else null)!!,
	text = bundle.getString("text")!!,
	files = List()
)
