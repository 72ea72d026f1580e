/*
 * Holds a user's profile and derives two display names from its optional name parts. Each name
 * collects the non-null parts in a fixed order and joins them with spaces, or is null when no part
 * is set.
 */
package weltaria.pma.model.profile

import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.concat
import weltaria.pma.model.address.Address

data class Profile (
    val userId: Long,
    val firstName: String?,
    val lastName: String?,
    val patronymic: String?,
    val phoneNumber: String?,
    val email: String?,
    val addresses: List<Address>,
    val avatarImageUrl: String?,
    val isComplete: Boolean,
) {

    /**
     * Puts the given name before the family name. For example, firstName "Ada" with lastName null
     * gives "Ada", and both null gives null.
     */
    val canonicalName: String? get() = DefaultEditableList<String>().apply {
        // Throwing Skip inside the try drops a null part without adding it and without stopping
        // the later parts.
        try { add(firstName ?: throw Skip) } catch (_: Skip) {}
        try { add(lastName  ?: throw Skip) } catch (_: Skip) {}
        freeze()
    }.run { if (length == 0L) null else this concat ' ' }

    /**
     * Uses family, given, then patronymic order. For example, lastName "Kim", firstName "Ada" and
     * patronymic null give "Kim Ada".
     */
    val fullName: String? get() = DefaultEditableList<String>().apply {
        try { add(lastName   ?: throw Skip) } catch (_: Skip) {}
        try { add(firstName  ?: throw Skip) } catch (_: Skip) {}
        try { add(patronymic ?: throw Skip) } catch (_: Skip) {}
        freeze()
    }.run { if (length == 0L) null else this concat ' ' }

    companion object

}
