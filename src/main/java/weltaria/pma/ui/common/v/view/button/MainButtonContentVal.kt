/*
 * Builds and caches the inner view of the main button, choosing between a loading indicator and a
 * label row by whether the state is Waiting. getKey turns the current state into a Boolean, and
 * initValue builds the view for that key. getText is read each time the label's text is read, so
 * text changes show without a rebuild. The label row holds a weighted text view followed by an
 * optional icon group. Both take their color from style: white for Solid, the content color for
 * Outline.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * rightIcon may be null, which leaves a zero-size placeholder instead of the icon group; style is
 * fixed for the whole lifetime of this instance.
 */
class MainButtonContentVal(

    private val getState: () -> ButtonVState,
    private val res: PmaGuiResources,
    private val getText: () -> String,
    private val rightIcon: Image?,
    private val thirdPartyViews: PmaThirdPartyViews,
    private val style: MainButtonStyle,

) : CachedVal1<View, Boolean>() {

    // Content is rebuilt only when the waiting state toggles
    override fun getKey(): Boolean =
        getState() is ButtonVState.Waiting

    /**
     * A true key means Waiting and wraps MainButtonLoadingIndicator in a Switch; any other state builds
     * the label row.
     */
    override fun initValue(key: Boolean): View =
        if (key)
            /**
             * The indicator gets the same style as the label row, so both views of one button are
             * built for the same variant.
             */
            Switch(
                MainButtonLoadingIndicator(thirdPartyViews, style)
            )
        else
            object : RowView() {

                // The list always has two entries: the label, then either the icon group or
                // Space(0f, 0f) when rightIcon is null, so the row's shape never depends on the
                // icon.
                override val children: List<View> = List<View>(
                    object : TextView() {

                        override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
                        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                        // With weight 1 the label takes the row's leftover width, and
                        // textHorizontalAlign left puts the text at the start of that space.
                        override val layoutWeight: Float get() = 1f
                        override val layoutHorizontalAlign: Float get() = center
                        override val layoutVerticalAlign: Float get() = center
                        override val opacity: Float get() = 1f

                        override val isSelectable: Boolean get() = false
                        override val input: Nothing? get() = null
                        // getText is called on every read, so the label can change without the
                        // Waiting key changing and without rebuilding the row.
                        override val text: String get() = getText()
                        override val textHorizontalAlign: Float get() = left
                        override val size: Float get() = 16f

                        // The font is stored once when this label is built, unlike the getters
                        // around it, so a different res.fnt.w600 only shows after the row is
                        // rebuilt.
                        override val font: Font = res.fnt.w600

                        // Length and line count are unbounded and ellipsizing is off, so long text
                        // is never cut short by this view.
                        override val maxLength: Int get() = Int.MAX_VALUE
                        override val maxLinesCount: Int get() = Int.MAX_VALUE
                        override val lineSpacingExtra: Float get() = 0f
                        override val toEllipsize: Boolean get() = false
                        override val toUnderscore: Boolean get() = false
                        override val toStrikeThrough: Boolean get() = false
                        override val spans: List<Span> = List<Span>()

                        override val debugName: String? get() = null
                        override val debugColor: Color? get() = null

                        override val color: Color get() =
                            when (style) {
                                MainButtonStyle.Solid -> Color.white
                                MainButtonStyle.Outline -> res.clr.content
                            }

                    },
                    rightIcon?.let { icon ->
                        object : RowView() {

                            // A nested row keeps the gap and the icon together. The gap is half of
                            // res.dim.padding, so a padding of 16 gives an 8-unit gap between text
                            // and icon.
                            override val children: List<View> = List<View>(
                                Space(res.dim.padding / 2),
                                object : ImageView() {

                                    // icon is the non-null rightIcon captured by let when the row
                                    // is built.
                                    override val image: Image get() = icon

                                    // The tint repeats the label's color mapping, so the icon and
                                    // the text always share one color for a given style.
                                    override val tint: Color? get() =
                                        when (style) {
                                            MainButtonStyle.Solid -> Color.white
                                            MainButtonStyle.Outline -> res.clr.content
                                        }

                                    override val toUseAntialiasing: Boolean get() = true

                                    // Fit scales the image to the view's bounds.
                                    override val scaleMode: ScaleMode get() = ScaleMode.Fit

                                    override val layoutHorizontalAlign: Float get() = center
                                    override val layoutVerticalAlign: Float get() = center
                                    override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
                                    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                                    override val layoutWeight: Float get() = 1f
                                    override val opacity: Float get() = 1f

                                }
                            )

                            override val layoutHorizontalAlign: Float get() = center
                            override val layoutVerticalAlign: Float get() = center
                            override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
                            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                            override val layoutWeight: Float get() = 1f
                            override val opacity: Float get() = 1f

                            override val debugName: String? get() = null
                            override val debugColor: Color? get() = null
                            override val touchDebugName: String? get() = null

                        }
                    } ?: Space(0f, 0f)
                )

                // The outer row uses the same centered, weight-1 layout values as its nested icon
                // row.
                override val layoutHorizontalAlign: Float get() = center
                override val layoutVerticalAlign: Float get() = center
                override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
                override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                override val layoutWeight: Float get() = 1f
                override val opacity: Float get() = 1f

                override val debugName: String? get() = null
                override val debugColor: Color? get() = null
                override val touchDebugName: String? get() = null

            }

}
