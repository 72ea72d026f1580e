/*
 * A lazy mapped view: each forEach walks sourceCollection and passes every converted item to the
 * action. If convertItem throws Skip, that source item is dropped, and other exceptions propagate.
 * Subclasses supply sourceCollection and convertItem, and conversion runs again on every
 * iteration.
 */
package ic.struct.collection.convert

import ic.base.escape.skip.Skip
import ic.ifaces.action.action1.Action1
import ic.struct.collection.BaseCollection
import ic.struct.collection.Collection

abstract class ConvertCollection <Item, SourceItem> : BaseCollection<Item>() {


    protected abstract val sourceCollection: Collection<SourceItem>

    /**
     * @throws ic.base.escape.skip.Skip
     */
    protected abstract fun convertItem(sourceItem: SourceItem): Item




    override fun forEach (action: Action1<in Item>) {

        sourceCollection.forEach { sourceItem ->

            val item = try {
                convertItem(sourceItem)
            } catch (skip: Skip) {
                return@forEach
            }

            action.run(item)

        }

    }

}
