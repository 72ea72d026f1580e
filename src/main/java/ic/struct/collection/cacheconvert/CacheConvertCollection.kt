package ic.struct.collection.cacheconvert

import ic.base.escape.skip.Skip
import ic.base.kfunctions.DoNothing
import ic.ifaces.action.action1.Action1
import ic.ifaces.mutable.Mutable
import ic.struct.collection.BaseCollection
import ic.struct.collection.Collection
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

/**
 * Converts each source item at most once and caches the result. Source items whose conversion
 * threw Skip are remembered and passed over on later passes.
 */
abstract class CacheConvertCollection <Item, SourceItem> : BaseCollection<Item>() {


    private val cache: EditableMap<SourceItem, Item> = DefaultEditableMap()

    /**
     * These are checked before the cache, so a skipped source item is never converted again.
     */
    private val skippedSourceItems: EditableSet<SourceItem> = DefaultEditableSet()




    protected abstract val sourceCollection: Collection<SourceItem>

    /**
     * @throws ic.base.escape.skip.Skip
     */
    protected abstract fun convertItemOrSkip(sourceItem: SourceItem): Item




    override fun forEach (action: Action1<in Item>) {

        // A Break from the action ends the pass quietly through DoNothing.
        sourceCollection.breakableForEach(Action1(
                fun (sourceItem: SourceItem) {

                    if (skippedSourceItems.contains(sourceItem)) return

                    val item = try {

                        // Lock the cache while reading and filling it if it is shared
                        if (cache is Mutable) {
                            // The mutex is held across get, convert and set, so two callers cannot
                            // convert the same source item twice.
                            val mutex = cache.mutex
                            mutex.seize()
                            try {
                                cache.get(sourceItem) ?: convertItemOrSkip(sourceItem).also { cache.set(sourceItem, it) }
                            } finally {
                                // Released in finally so that a Skip or any other exception from
                                // conversion leaves the mutex free.
                                mutex.release()
                            }
                        } else {
                            cache.get(sourceItem) ?: convertItemOrSkip(sourceItem).also { cache.set(sourceItem, it) }
                        }

                    } catch (skip: Skip) {
                        // Skip is caught after the mutex has been released.
                        skippedSourceItems.add(sourceItem)
                        return
                    }

                    // The action runs outside the lock.
                    action.run(item)

                }
        ), DoNothing)

    }

}
