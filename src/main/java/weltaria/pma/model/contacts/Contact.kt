/*
 * Describes one contact value, with an optional title and an optional kind: phone, email or
 * address.
 */
package weltaria.pma.model.contacts

data class Contact(
	val id: Long,
	val type: Type?,
	val title: String?,
	val value: String,
) {

	sealed class Type {
		object Phone : Type()
		object Email : Type()
		object Address : Type()

		companion object
	}

	companion object
}
