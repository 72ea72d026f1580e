package ic.base.reflect

import java.lang.reflect.Field

/**
 * A public instance field of a class, as NonStaticFields lists it.
 */
class NonStaticField(val javaField: Field)
