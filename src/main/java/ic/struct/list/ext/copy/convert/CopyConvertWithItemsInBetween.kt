package ic.struct.list.ext.copy.convert

import ic.base.escape.breakable.Break
import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <OldItem : Any, NewItem : Any, ConvertedItem : NewItem, ItemInBetween : NewItem> List<out OldItem>.copyConvert(
    initItemInBetween: () -> ItemInBetween,
    @Skippable convertItem: (item: OldItem) -> ConvertedItem
) : List<NewItem> {
    val list : EditableList<NewItem> = DefaultEditableList()

    for (index in 0L until this.length) {
        try {
            val item = this[index]
            // A separator is added before converting, once the output is non-empty: [a, b, c]
            // gives [a, x, b, x, c].
            if (list.length != 0L) list.add(initItemInBetween())
            // Items whose conversion throws Skip are left out
            try {
                list.add(convertItem(item))
            } catch (_: Skip) {}
        } catch (_: Break) {
            // Break returns what was added so far.
            break
        }
    }

    return list
}
