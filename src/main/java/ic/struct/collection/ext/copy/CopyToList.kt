/*
 * A property that builds a new list of the receiver's items, in forEach order, on every read; it
 * is built editable but typed as a List.
 */
package ic.struct.collection.ext.copy

import ic.ifaces.action.action1.Action1
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

val <Item> Collection<out Item>.copyToList : List<Item> get() {

    val list: EditableList<Item> = DefaultEditableList()

    val action = Action1<Item> { list.add(it) }

    forEach(action)

    return list

}
