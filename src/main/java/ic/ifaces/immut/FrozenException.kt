package ic.ifaces.immut

/**
 * Thrown on an attempt to change a frozen object.
 */
class FrozenException : RuntimeException()
