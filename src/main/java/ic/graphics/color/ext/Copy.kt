/*
 * Builds a new Color, replacing only the channels passed as arguments.
 */
package ic.graphics.color.ext

import ic.graphics.color.Color

fun Color.copy (
    red : Float = this.red,
    green : Float = this.green,
    blue : Float = this.blue,
    alpha : Float = this.alpha
) = Color(red, green, blue, alpha)
