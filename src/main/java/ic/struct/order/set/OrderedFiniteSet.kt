/*
 * Marks a finite ordered set that can also be read as a list.
 */
package ic.struct.order.set

import ic.struct.list.List
import ic.struct.set.finite.FiniteSet

interface OrderedFiniteSet <Item> :
		
		OrderedSet <Item>,
		FiniteSet <Item>,
		List <Item>
