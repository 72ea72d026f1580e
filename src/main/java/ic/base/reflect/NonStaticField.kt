package ic.base.reflect

import java.lang.reflect.Field

/**
 * An instance field declared on a class, as NonStaticFields lists it.
 */
class NonStaticField(val javaField: Field)
