/*
 * Draws a rounded, colored background with an optional solid or dashed outline, pads its children
 * by the outline thickness, and clips them to the rounded area inside that outline. The init block
 * reads XML attributes and hands them to setMaterialParameters. That method rebuilds the
 * background and stores the radii and thickness fields. dispatchDraw reads those fields on every
 * draw to build the clip path.
 */
package ic.android.ui.view.material

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

import ic.base.R

@Deprecated("To remove")
open class CardView @JvmOverloads constructor(

    context: Context,

    attrs: AttributeSet? = null,

    defStyleAttr: Int = 0

) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Eight values in the order GradientDrawable.cornerRadii expects: an x,y pair for each corner,
     * going top-left, top-right, bottom-right, bottom-left. It is null when every radius and the
     * outline thickness are zero.
     */
    private var radii: FloatArray? = null

    /**
     * Same layout as radii, but each radius is reduced by the outline thickness. Null tells
     * dispatchDraw to skip clipping.
     */
    private var paddedRadii: FloatArray? = null

    /**
     * Kept so that dispatchDraw can inset the clip rectangle by the same amount that
     * setMaterialParameters used as padding.
     */
    private var outlineThicknessPx = 0


    init {
        clipToPadding = true
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs, R.styleable.MaterialView
            ).apply {
                // One cornersRadius attribute is applied to all four corners. If an attribute is
                // missing, the view gets radius 0, an opaque white fill and no outline.
                val cornersRadiusPx = getDimensionPixelSize(R.styleable.MaterialView_cornersRadius, 0)
                setMaterialParameters(
                    topLeftCornerRadiusPx = cornersRadiusPx,
                    topRightCornerRadiusPx = cornersRadiusPx,
                    bottomLeftCornerRadiusPx = cornersRadiusPx,
                    bottomRightCornerRadiusPx = cornersRadiusPx,
                    colorArgb = getColor(R.styleable.MaterialView_color, 0xFFFFFFFF.toInt()),
                    outlineThicknessPx = getDimensionPixelSize(R.styleable.MaterialView_outlineThickness, 0),
                    outlineColorArgb = getColor(R.styleable.MaterialView_outlineColor, 0),
                    outlineDashLengthPx = getDimensionPixelSize(R.styleable.MaterialView_outlineDashLength, 0)
                )
            }.recycle()
        }
    }


    fun setMaterialParameters(
        topLeftCornerRadiusPx: Int,
        topRightCornerRadiusPx: Int,
        bottomLeftCornerRadiusPx: Int,
        bottomRightCornerRadiusPx: Int,
        colorArgb: Int,
        outlineThicknessPx: Int = 0,
        outlineColorArgb: Int = 0,
        outlineDashLengthPx: Int = 0
    ) {
        this.outlineThicknessPx = outlineThicknessPx
        // A nonzero outline on its own is enough to build the arrays, so dispatchDraw still clips
        // children inside the outline.
        if (
            topLeftCornerRadiusPx == 0
            &&
            topRightCornerRadiusPx == 0
            &&
            bottomLeftCornerRadiusPx == 0
            &&
            bottomRightCornerRadiusPx == 0
            &&
            outlineThicknessPx == 0
        ) {
            radii = null
            paddedRadii = null
        } else {
            val topLeft = topLeftCornerRadiusPx.toFloat()
            val topRight = topRightCornerRadiusPx.toFloat()
            val bottomRight = bottomRightCornerRadiusPx.toFloat()
            val bottomLeft = bottomLeftCornerRadiusPx.toFloat()
            radii = floatArrayOf(
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
            )
            // Radii of the content area inside the outline
            val paddedTopLeft = (topLeftCornerRadiusPx - outlineThicknessPx).toFloat()
            val paddedTopRight = (topRightCornerRadiusPx - outlineThicknessPx).toFloat()
            val paddedBottomRight = (bottomRightCornerRadiusPx - outlineThicknessPx).toFloat()
            val paddedBottomLeft = (bottomLeftCornerRadiusPx - outlineThicknessPx).toFloat()
            // For example, radius 16 with thickness 4 gives 12, so the inner curve follows the
            // inner edge of the stroke.
            paddedRadii = floatArrayOf(
                paddedTopLeft, paddedTopLeft,
                paddedTopRight, paddedTopRight,
                paddedBottomRight, paddedBottomRight,
                paddedBottomLeft, paddedBottomLeft
            )
        }
        // Each call installs a new drawable, so nothing from an earlier call is kept. The fill
        // covers the whole shape, including the part under the stroke.
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = radii
            setColor(colorArgb)
            if (outlineThicknessPx > 0) {
                // The dash length is used for both dash and gap, so 6 gives 6px dashes separated
                // by 6px gaps.
                if (outlineDashLengthPx > 0) {
                    setStroke(
                        outlineThicknessPx,
                        outlineColorArgb,
                        outlineDashLengthPx.toFloat(),
                        outlineDashLengthPx.toFloat()
                    )
                } else {
                    setStroke(
                        outlineThicknessPx,
                        outlineColorArgb
                    )
                }
            }
        }
        // Equal padding on all sides keeps children off the stroke. It replaces any padding set
        // before, including padding from XML.
        setPadding(
            outlineThicknessPx, // Left
            outlineThicknessPx, // Top
            outlineThicknessPx, // Right
            outlineThicknessPx  // Bottom
        )
    }


    // Clips children to the rounded area inside the outline
    override fun dispatchDraw(canvas: Canvas) {
        // With no padded radii, the children are drawn without any clip.
        val paddedRadii = paddedRadii ?: run {
            super.dispatchDraw(canvas)
            return
        }
        // canvas.clipBounds returns a copy, so insetting it does not change the canvas. For
        // example, a 100x60 clip with thickness 2 becomes a 96x56 rectangle at (2,2), rounded by
        // the padded radii.
        Path().also {
            it.addRoundRect(
                RectF(
                    canvas.clipBounds.apply { inset(outlineThicknessPx, outlineThicknessPx) }
                ),
                paddedRadii,
                Path.Direction.CW
            )
            canvas.clipPath(it)
        }
        super.dispatchDraw(canvas)
    }

}
