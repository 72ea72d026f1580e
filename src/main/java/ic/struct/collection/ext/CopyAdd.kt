/*
 * Builds a new list holding the receiver's items in forEach order, followed by the extra item, and
 * leaves the receiver unchanged.
 */
package ic.struct.collection.ext

import ic.ifaces.action.action1.Action1
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> Collection<out Item>.copyAdd (item: Item) : List<Item> {

    val list: EditableList<Item> = DefaultEditableList()

    val action = Action1<Item> { list.add(it) }

    forEach(action)

    list.add(item)

    return list

}
