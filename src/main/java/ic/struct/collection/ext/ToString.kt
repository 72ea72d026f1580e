/*
 * Renders a collection as bracketed, comma-separated lines, indenting each item four spaces per
 * level, one level deeper than indent.
 */
package ic.struct.collection.ext

import ic.ifaces.action.action1.Action1
import ic.struct.collection.Collection

fun Collection<*>.toString(indent: Int) : String {

    val string = StringBuilder()

    string.append('[')

    var comma = false

    forEach(Action1<Any?> { item ->

        if (comma) {
            string.append(',')
        } else {
            comma = true
        }

        string.append('\n')
        for (i in 0 until indent + 1) string.append("    ")
        string.append(item)

    })

    // An empty collection gives "[]". Otherwise the closing bracket goes on its own line at the
    // outer indent; for example, indent 0 with items a and b gives "[\n    a,\n    b\n]".
    if (comma) {
        string.append('\n')
        for (i in 0 until indent) string.append("    ")
    }

    string.append(']')

    return string.toString()

}
