package ic.gui.align

val Left : Float/*Alignment*/ = 0f

val Right : Float/*Alignment*/ = 1f

/**
 * Vertical alignments reuse the horizontal values: 0f is the start edge, 1f the end.
 */
val Top : Float/*Alignment*/ = Left

val Bottom : Float/*Alignment*/ = Right

val Center : Float/*Alignment*/ = 0.5f
