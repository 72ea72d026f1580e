package ic.gui.align

/**
 * The lower-case spellings that most views import; each equals its capitalised value.
 */
val left : Float/*Alignment*/ get() = Left

val right : Float/*Alignment*/ get() = Right

val top : Float/*Alignment*/ get() = Top

val bottom : Float/*Alignment*/ get() = Bottom

val center : Float/*Alignment*/ get() = Center
