/*
 * Flattens a collection of parts into one new list, with parts in iteration order and each part's
 * items in order. The collection version uses each part's forEach, while the list version reads
 * each list by index from 0 up to its length.
 */
package ic.struct.collection.ext.copy

import ic.ifaces.action.action1.Action1
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> Collection<out Collection<out Item>>.copyJoinCollectionOfCollections () : List<Item> {

    val result: EditableList<Item> = DefaultEditableList()

    forEach(Action1(fun (part: Collection<out Item>) {

        part.forEach(Action1(fun (item: Item) {
            result.add(item)
        }))

    }))

    return result

}




fun <Item> Collection<out List<out Item>>.copyJoinCollectionOfLists () : List<Item> {

    val result: EditableList<Item> = DefaultEditableList()

    forEach(Action1(fun (part: List<out Item>) {

        // The length is read once per part, before its loop.
        val length = part.length
        for (index in 0L until length) {
            result.add(part[index])
        }

    }))

    return result

}
