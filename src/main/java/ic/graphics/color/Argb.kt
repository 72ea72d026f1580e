package ic.graphics.color

/**
 * A colour given by its packed ARGB value: the same type as Color.
 */
typealias Argb = Color
