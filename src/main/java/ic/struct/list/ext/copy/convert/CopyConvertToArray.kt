/*
 * Maps a list into a typed array through a converter that may throw Skip to drop an item or Break
 * to stop the walk early, gathering results in an editable list before copying them out.
 */
package ic.struct.list.ext.copy.convert

import ic.base.escape.breakable.Break
import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <Item, reified NewItem> List<out Item>.copyConvertToArray(
    @Skippable convertItem: (item: Item) -> NewItem
) : Array<NewItem> {
    val list : EditableList<NewItem> = DefaultEditableList()

    for (index in 0L until this.length) {
        try {
            val item = this[index]
            // Items whose conversion throws Skip are left out
            try {
                list.add(convertItem(item))
            } catch (_: Skip) {}
        } catch (_: Break) {
            break
        }
    }

    // The array is sized from the kept items only, so three items with one skipped give length 2.
    val length = list.length.toInt()
    return Array(length) { index -> list[index.toLong()] }
}
