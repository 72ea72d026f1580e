/*
 * Presents several collections as one, without copying them. Each iteration visits the parts in
 * order, and each part's items in that part's order. The vararg constructor wraps the parts array
 * in a ListFromArray.
 */
package ic.struct.collection

import ic.ifaces.action.action1.Action1
import ic.struct.list.fromarray.ListFromArray

class JoinCollection <Item> (
        parts: Collection<out Collection<out Item>>
) : BaseCollection<Item>() {


    @Suppress("UNCHECKED_CAST")
    private val parts: Collection<Collection<Item>> = parts as Collection<Collection<Item>>


    constructor (
            vararg parts: Collection<out Item>
    ) :
            this (ListFromArray(parts, true))



    override fun forEach (action: Action1<in Item>) {
        parts.forEach(Action1 { part -> part.forEach(action) })
    }

}
