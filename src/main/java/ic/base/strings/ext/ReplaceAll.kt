package ic.base.strings.ext

/**
 * Every [old] character replaced by [new].
 */
fun String.replaceAll(old: Char, new: Char): String = replace(old, new)
