/*
 * Gives subclasses breakableForEach and toString so that only forEach must be written.
 * breakableForEach turns a Break thrown during forEach into a call to onBreak. toString walks the
 * items through breakableForEach and writes them between "[ " and " ]", separated by commas.
 */
package ic.struct.collection

import ic.base.escape.breakable.Break
import ic.base.kfunctions.DoNothing
import ic.ifaces.action.action1.Action1
import ic.text.TextBuffer

abstract class BaseCollection <out Item> : Collection<Item> {

    override fun breakableForEach(action: Action1<in Item>, onBreak: () -> Unit) {
        try {
            forEach(action)
        } catch (b: Break) {
            onBreak()
        }

    }

    override fun toString(): String {
        val buffer = TextBuffer()
        buffer.write("[ ")
        var atLeastOne = false
        val action = Action1<Item> { item ->
            if (atLeastOne) {
                buffer.write(", ")
            } else {
                atLeastOne = true
            }
            buffer.write(item.toString())
        }
        breakableForEach(action, DoNothing)
        buffer.write(" ]")
        return buffer.toString()
    }

}
