/*
 * Packs a resident into an Android Bundle under fixed keys and rebuilds it from them, so both
 * functions must use the same key names; the type travels as its string id.
 */
package weltaria.pma.model.residents.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle

import weltaria.pma.model.residents.Resident

fun Resident.toBundle() = Bundle(
	"id" to id,
	"name" to name,
	"isConfirmed" to isConfirmed,
	"hasHouseAccess" to hasHouseAccess,
	"type" to type.toNameId(),
	"avatarImageUrl" to avatarImageUrl
)

fun Resident.Companion.fromBundle(bundle: Bundle) = Resident(
	avatarImageUrl = bundle.getString("avatarImageUrl"),
	id = (if (bundle.containsKey("id")) bundle.getLong("id") else null)!!,
	name = bundle.getString("name")!!,
	isConfirmed = (if (bundle.containsKey("isConfirmed")) bundle.getBoolean("isConfirmed") else null)!!,
	hasHouseAccess = (if (bundle.containsKey("hasHouseAccess")) bundle.getBoolean("hasHouseAccess") else null)!!,
	type = Resident.Type.byNameId(
		bundle.getString("type")!!
	)
)
