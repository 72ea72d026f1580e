/*
 * Writes characters to standard output, expanding each tab to four spaces; its mutex lets callers
 * serialize output.
 */
package ic.system

import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.text.TextOutput

object SystemOut : TextOutput, Mutable {

    override val mutex = Mutex()

    override fun putCharacter(character: Char) {
        if (character == '\t') {
            print("    ")
        } else {
            print(character)
        }
    }

}
