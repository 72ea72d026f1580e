/*
 * Combines ordered finite set and editable set behaviour, adding no members of its own.
 */
package ic.struct.order.set

import ic.struct.set.editable.EditableSet

interface OrderedEditableSet <Item> :
		
		OrderedFiniteSet <Item>,
		EditableSet <Item>
