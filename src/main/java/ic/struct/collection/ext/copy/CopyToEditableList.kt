/*
 * Copies the receiver's items, in forEach order, into a new DefaultEditableList, so adding to the
 * result does not change the receiver.
 */
package ic.struct.collection.ext.copy

import ic.ifaces.action.action1.Action1
import ic.struct.collection.Collection
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> Collection<out Item>.copyToEditableList () : EditableList<Item> {

    val list: EditableList<Item> = DefaultEditableList()

    val action = Action1<Item> { list.add(it) }

    forEach(action)

    return list

}
