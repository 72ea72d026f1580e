/*
 * Joins Set membership and Collection behavior in one interface for sets whose items can be
 * enumerated.
 */
package ic.struct.set.finite

import ic.struct.collection.Collection
import ic.struct.set.Set

interface FiniteSet<Item>: Set<Item>, Collection<Item> {

	companion object

}
