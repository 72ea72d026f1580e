/*
 * Maps the names of instance fields declared directly on one class, at any access level, to
 * NonStaticField wrappers; inherited fields are left out. The key set is built once at
 * construction, while get looks each name up again.
 */
package ic.base.reflect

import ic.struct.collection.ext.count.count
import ic.struct.map.finite.BaseFiniteMap
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

import java.lang.reflect.Modifier

class NonStaticFields (
    private val javaClass: Class<*>
) : BaseFiniteMap<String, NonStaticField>() {

    override val keys : EditableSet<String> = run {
        val keys = DefaultEditableSet<String>()
        // The qualifier reads the class given to the constructor, not the runtime class of this
        // map.
        for (field in this@NonStaticFields.javaClass.declaredFields) {
            if (!Modifier.isStatic(field.modifiers)) {
                keys.addIfNotExists(field.name)
            }
        }
        keys
    }

    override val count get() = keys.count

    /**
     * getDeclaredField finds fields declared on this class at any access level, matching keys.
     */
    override fun get(key: String) = try {
        // A name with no declared field gives null.
        NonStaticField(javaClass.getDeclaredField(key))
    } catch (exception: NoSuchFieldException) {
        null
    }

}
