package ic.struct.map.union

import ic.struct.collection.convert.ConvertCollection
import ic.struct.map.Map
import ic.struct.set.Set

/**
 * The key sets of unionMap's source maps, read live, in the order of the source maps.
 */
internal class KeySourceSets<Key>(
	private val unionMap: UnionMap<Key, *>
) : ConvertCollection<Set<Key>, Map<Key, *>>() {

	override val sourceCollection get() = unionMap.getSourceMaps()

	override fun convertItem(sourceItem: Map<Key, *>) = sourceItem.keys

}
