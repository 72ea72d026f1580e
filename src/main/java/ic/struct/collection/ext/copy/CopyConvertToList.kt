/*
 * Eagerly maps the receiver into a new list in forEach order. An item whose convertItem throws
 * Skip is omitted, because the return inside the anonymous function exits only that item's step.
 */
package ic.struct.collection.ext.copy

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.ifaces.action.action1.Action1
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <Item, NewItem> Collection<out Item>.copyConvertToList (
        @Skippable crossinline convertItem: (Item) -> NewItem
) : List<NewItem> {

    val result: EditableList<NewItem> = DefaultEditableList()

    forEach(Action1(fun (item: Item) {

        val newItem = try {
            convertItem(item)
        } catch (skip: Skip) {
            return
        }

        result.add(newItem)

    }))

    return result

}
