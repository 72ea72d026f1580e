package ic.struct.set.finite.union

import ic.struct.collection.Collection
import ic.struct.set.finite.FiniteSet

/**
 * The union of the children, read live.
 */
fun <Item> UnionFiniteSet(children: Collection<FiniteSet<Item>>): UnionFiniteSet<Item> = object : UnionFiniteSet<Item>() {
	override val children get() = children
}
