/*
 * Binary search over the sorted list that narrows the half-open interval [intervalStart,
 * intervalEnd) until an equal item turns up or the interval empties, leaving its start as the
 * insertion point.
 */
package ic.struct.order.set.default_.impl

import ic.struct.order.set.default_.DefaultOrderedEditableSet

/** Binary search: returns index * 2, plus 1 if the item is present. **/
	
internal infix fun <Item> DefaultOrderedEditableSet <Item>.findIndexAndHasItem (
		target: Item
): Long {
	var intervalStart = 0L
	var intervalEnd = list.length
	while (true) {
		val intervalLength = intervalEnd - intervalStart
		if (intervalLength < 0) throw Error("intervalLength == $intervalLength")
		if (intervalLength == 0L) return intervalStart * 2
		// For [10, 20, 30] and target 15, middle 1 (20) sets end to 1, middle 0 (10) sets start to
		// 1, then the empty interval returns 2.
		val middleIndex = intervalStart + intervalLength / 2
		val item = list.get(middleIndex)
		val comparison = compareItems(target, item)
		if (comparison < 0)
			intervalEnd = middleIndex
		else if (comparison > 0)
			intervalStart = middleIndex + 1
		else
			return middleIndex * 2 + 1
	}
}
