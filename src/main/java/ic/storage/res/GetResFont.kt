/*
 * Looks up fonts through the GUI platform's resources and stores each result, including a missing
 * font, in a file-level map keyed by font name; getResFont requires a font.
 */
package ic.storage.res

import ic.gui.font.Font
import ic.gui.impl.guiPlatform
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.value.ConstantVal
import ic.struct.value.Val

private val cache : EditableMap<String, Val<Font?>> = DefaultEditableMap()

/**
 * Wrapping the result in ConstantVal lets a null outcome be stored, so a missing name is not
 * looked up again.
 */
fun getResFontOrNull(path: String, fontName: String): Font? = cache.run {
    get(fontName) ?:
    ConstantVal(guiPlatform.resources.getFontOrNull(path, fontName))
            .also { set(fontName, it) }
}.valueOrNull

fun getResFont(path: String, fontName: String): Font =
        getResFontOrNull(path, fontName)!!
