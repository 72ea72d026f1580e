/*
 * Horizontal progress bar made of two rounded backgrounds. This group's own background is the
 * remaining track, and one child view drawn over it from the left edge shows the done part.
 * Setting progress clamps it and requests layout. onMeasure then sizes the child to that fraction
 * of the width, and onLayout places it at the left edge.
 */
package ic.android.ui.view.progress.roundlinear

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import ic.android.ui.view.ext.setBackgroundRoundCorners
import ic.base.R

open class RoundLinearProgressBar @JvmOverloads constructor(

    context: Context,

    attrs: AttributeSet? = null,

    defStyleAttr: Int = 0

) : ViewGroup(context, attrs, defStyleAttr) {


    private val progressView = View(context)


    /**
     * The setter only runs on assignment. Without XML attributes, neither background is set until
     * the color is assigned in code.
     */
    var remainingColorArgb = 0x80FFFFFF.toInt(); set (colorArgb) {
        field = colorArgb
        setBackgroundRoundCorners(colorArgb, 64F)
    }


    var doneColorArgb = 0xFFFFFFFF.toInt(); set (colorArgb) {
        field = colorArgb
        progressView.setBackgroundRoundCorners(colorArgb, 64F)
    }


    private var progressField = 0f

    /**
     * Values are clamped to 0..1, so -0.2 is stored as 0 and 1.5 as 1. NaN fails both comparisons
     * and is stored unchanged.
     */
    var progress: Float get() = progressField; set (progress) {
        progressField = when {
            progress < 0f -> {
                0f
            }
            progress > 1f -> {
                1f
            }
            else -> {
                progress
            }
        }
        requestLayout()
    }


    init {
        // The child is added before the colors are read, so the doneColorArgb setter can give it a
        // background.
        addView(progressView)
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs, R.styleable.RoundLinearProgressBar
            ).apply {
                remainingColorArgb =
                    getColor(R.styleable.RoundLinearProgressBar_remainingColor, remainingColorArgb)
                doneColorArgb =
                    getColor(R.styleable.RoundLinearProgressBar_doneColor, doneColorArgb)
                progress =
                    getFloat(R.styleable.RoundLinearProgressBar_progress, progressField)
            }.recycle()
        }
    }


    /**
     * The child's width comes from the spec size times progress, truncated. For example, a width
     * of 200 at progress 0.35 gives an exact width of 70px. The spec size is used whatever the
     * spec mode is.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        progressView.measure(
            MeasureSpec.makeMeasureSpec(
                (MeasureSpec.getSize(widthMeasureSpec) * progress).toInt(),
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.EXACTLY
            )
        )
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The child spans the full height and always starts at x 0, so the done part grows from
        // the left.
        progressView.layout(0, 0, progressView.measuredWidth, b - t)
    }


}
