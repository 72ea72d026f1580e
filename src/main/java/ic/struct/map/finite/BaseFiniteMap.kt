package ic.struct.map.finite

/**
 * Base of the FiniteMap implementations.
 */
abstract class BaseFiniteMap<Key, Value> : FiniteMap<Key, Value>
