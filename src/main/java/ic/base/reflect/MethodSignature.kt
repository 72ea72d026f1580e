/*
 * Identifies a method by name and parameter classes only, ignoring return type, and equals and
 * hashCode use the same two fields, so it can key maps and sets.
 */
package ic.base.reflect

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.concat

class MethodSignature (
    val name: String,
    val argClasses: List<Class<*>>
) {

    override fun equals(other: Any?) = other is MethodSignature &&
        other.name == name &&
        other.argClasses == argClasses

    override fun hashCode() = name.hashCode() + argClasses.hashCode()

    /**
     * Uses Java class names, so a method run that takes one int prints as run(int).
     */
    override fun toString() : String {
        val argClassNames = DefaultEditableList<String>()
        for (index in 0 until argClasses.length) {
            argClassNames.add(argClasses[index].name)
        }
        return "$name(${argClassNames.concat(", ")})"
    }

}
