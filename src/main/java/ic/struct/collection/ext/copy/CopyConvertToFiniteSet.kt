/*
 * Maps items into a new editable set, dropping any whose convertItem throws Skip. Because it uses
 * addIfNotExists, a converted value the set already holds is not added again, so the result may
 * have fewer items than the source.
 */
package ic.struct.collection.ext.copy

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.ifaces.action.action1.Action1
import ic.struct.collection.Collection
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

inline fun <Item, NewItem> Collection<out Item>.copyConvertToFiniteSet (
        @Skippable crossinline convertItem: (Item) -> NewItem
) : FiniteSet<NewItem> {

    val result: EditableSet<NewItem> = DefaultEditableSet()

    forEach(Action1(fun (item: Item) {

        val newItem = try {
            convertItem(item)
        } catch (skip: Skip) {
            return
        }

        result.addIfNotExists(newItem)

    }))

    return result

}
