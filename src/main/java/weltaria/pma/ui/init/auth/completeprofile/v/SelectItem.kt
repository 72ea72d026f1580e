/*
 * Holds one selectable list entry: its id, display text and whether it is selected.
 */
package weltaria.pma.ui.init.auth.completeprofile.v

data class SelectItem(
    val id: Long,
    val nameText: String,
    val isSelected: Boolean,
)
