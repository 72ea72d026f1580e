/*
 * Turns an optional image and a display name into an avatar state. A present image is wrapped as
 * it is; only when the image is null is the name reduced to initials.
 */
package weltaria.pma.ui.common.v.impl

import ic.base.kcollections.ext.copy.copyToList
import ic.graphics.image.Image
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.concat
import weltaria.pma.ui.common.v.AvatarVState

fun getAvatarVState(image: Image?, name: String): AvatarVState {
    return if (image == null) {
        // Initials: the upper-cased first letter of every word of the name
        val words = name.split(' ').copyToList()
        val letters: EditableList<String> = DefaultEditableList()
        for (index in 0L until words.length) {
            val word = words.get(index)
            // Splitting on single spaces yields empty words for doubled, leading or trailing
            // spaces. Skipping them means "ann  lee " contributes only "A" and "L", and an empty
            // name gives no letters at all.
            if (word.isEmpty()) continue
            letters.add(word.first().uppercaseChar().toString())
        }
        AvatarVState.Letters(letters.concat())
    } else AvatarVState.Image(image)
}
