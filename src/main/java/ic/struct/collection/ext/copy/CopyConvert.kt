/*
 * Eagerly maps the receiver into a new editable list, keeping iteration order. Any item whose
 * convertItem throws Skip is left out, because the return inside the anonymous function ends only
 * that item's step.
 */
package ic.struct.collection.ext.copy

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.ifaces.action.action1.Action1
import ic.struct.collection.Collection
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <Item, NewItem> Collection<out Item>.copyConvert (
        @Skippable noinline convertItem: (Item) -> NewItem
) : Collection<NewItem> {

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
