/*
 * Maps items into a temporary list, dropping any whose convertItem throws Skip, then copies them
 * into a Kotlin Array of exactly that size. NewItem is reified so that the array can be created.
 */
package ic.struct.collection.ext.copy

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.ifaces.action.action1.Action1
import ic.struct.collection.Collection
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <Item, reified NewItem> Collection<out Item>.copyConvertToArray (
        @Skippable crossinline convertItem: (Item) -> NewItem
) : Array<NewItem> {

    val result: EditableList<NewItem> = DefaultEditableList()

    forEach(Action1(fun (item: Item) {

        val newItem = try {
            convertItem(item)
        } catch (skip: Skip) {
            return
        }

        result.add(newItem)

    }))

    val list = result.copyToList

    // The list length is a Long, so the array size uses its Int value, and each slot reads the
    // list at the same index.
    return Array(size = list.length.toInt()) { index ->
        list[index.toLong()]
    }

}
