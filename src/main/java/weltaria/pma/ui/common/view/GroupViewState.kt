/*
 * Immutable pairing of a text label with a list of items of any type.
 */
package weltaria.pma.ui.common.view

import ic.struct.list.List

data class GroupViewState<Item>(
    val text: String,
    val items: List<Item>,
)
