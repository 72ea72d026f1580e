/*
 * Maps items into a new list, giving convertItem the index that its result will take, which is
 * result's current length. Skipped items do not consume an index: with a, b, c and a skipped, b
 * gets 0.
 */
package ic.struct.collection.ext.copy

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.ifaces.action.action1.Action1
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <Item, NewItem> Collection<out Item>.copyConvertToListIndexed (
        @Skippable crossinline convertItem: (index: Long, Item) -> NewItem
) : List<NewItem> {

    val result: EditableList<NewItem> = DefaultEditableList()

    forEach(Action1(fun (item: Item) {

        val index = result.length

        val newItem = try {
            convertItem(index, item)
        } catch (skip: Skip) {
            return
        }

        result.add(newItem)

    }))

    return result

}
