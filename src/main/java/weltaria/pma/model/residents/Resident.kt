/*
 * Immutable resident record with one of three singleton types; the empty companion objects give
 * extension functions such as fromBundle and byNameId a place to attach.
 */
package weltaria.pma.model.residents

import ic.struct.list.List
import ic.struct.value.cached.CachedVal

data class Resident(
	val id: Long,
	val avatarImageUrl: String?,
	val name: String,
	val type: Type,
	val isConfirmed: Boolean,
	val hasHouseAccess: Boolean
) {

	sealed class Type {

		data object Owner : Type()

		data object Member : Type()

		data object Tenant : Type()

		companion object {

			val all by CachedVal {
				List(
					Owner,
					Member,
					Tenant
				)
			}
		}
	}

	companion object
}
