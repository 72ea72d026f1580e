/*
 * Supplies layout sizes with defaults; cardCornersRadius is the only size that has no default.
 */
package weltaria.pma.ui.res

interface PmaGuiDimensionResources {

    val padding: Float get() = 16f

    val bottomBarHeight: Float get() = 56f

    /**
     * Both deprecated radii forward to cardCornersRadius.
     */
    @Deprecated(message = "To remove")
    val smallCardCornerRadius: Float get() = cardCornersRadius

    @Deprecated(message = "To remove")
    val largeCardCornerRadius: Float get() = cardCornersRadius

    val cardCornersRadius: Float

    val cardOutlineThickness: Float get() = 1f

}
