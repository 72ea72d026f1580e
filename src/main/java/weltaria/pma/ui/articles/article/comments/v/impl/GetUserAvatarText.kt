/*
 * Builds an avatar label from a name by splitting on single spaces, keeping at most two words and
 * joining their uppercased first letters.
 */
package weltaria.pma.ui.articles.article.comments.v.impl

import ic.base.kcollections.ext.copy.copyToList
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.concat
import ic.struct.list.ext.copy.copyLimit

fun getUserAvatarText(authorName: String): String {
    val words = authorName
        .split(' ')
        .copyToList()
        .copyLimit(2)
    val initials: EditableList<String> = DefaultEditableList()
    for (index in 0L until words.length) {
        // Empty words (from repeated spaces) give no initial
        val firstChar = words.get(index).firstOrNull() ?: continue
        initials.add(firstChar.uppercaseChar().toString())
    }
    // An empty name splits into one empty word, so the result is an empty string.
    return initials.concat()
}
