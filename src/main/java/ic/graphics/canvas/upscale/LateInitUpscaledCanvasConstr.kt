package ic.graphics.canvas.upscale

/**
 * Scale is fixed for the object's lifetime; zero makes width and height throw ArithmeticException.
 */
fun LateInitUpscaledCanvas(scale: Int) : LateInitUpscaledCanvas = object : LateInitUpscaledCanvas() {

    // Refers to the function parameter, which takes precedence over the member
    override val scale get() = scale

}
