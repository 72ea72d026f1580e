/*
 * Joins the finite-set base class with the editable-set interface for subclasses.
 */
package ic.struct.set.editable

import ic.struct.set.finite.BaseFiniteSet

abstract class BaseEditableSet< Item > :
		BaseFiniteSet<Item>(),
		EditableSet<Item>
