package ic.struct.map.editable

import ic.struct.map.finite.BaseFiniteMap

/**
 * Base of the EditableMap implementations.
 */
abstract class BaseEditableMap<Key, Value> : BaseFiniteMap<Key, Value>(), EditableMap<Key, Value>
