/*
 * Platform contract for GUI fonts: three default fonts plus a lookup by path and name that returns
 * null when nothing is found.
 */
package ic.storage.res.impl

import ic.gui.font.Font

interface GuiResources {

    val defaultFont: Font

    val defaultBoldFont: Font

    val defaultMonospaceFont: Font

    fun getFontOrNull(path: String, fontName: String): Font?

}
