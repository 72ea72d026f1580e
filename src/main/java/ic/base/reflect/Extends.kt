package ic.base.reflect

import kotlin.reflect.KClass

/**
 * True when this class is the given one or a subclass or implementation of it.
 */
infix fun Class<*>.extends(superClass: KClass<*>): Boolean = superClass.java.isAssignableFrom(this)
