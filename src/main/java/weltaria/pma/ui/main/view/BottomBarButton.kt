/*
 * Builds one tab button for a bottom bar out of anonymous subclasses of the ic GUI views, nesting
 * three layers. An icon over a text label forms an inner column. A stack lays a clickable view
 * alongside that column. An outer column of fixed bar height pads the stack with weighted spacers.
 * Selection is never stored here: the icon and label colour getters call isSelected each time they
 * are read, so the caller owns the selection state.
 */
package weltaria.pma.ui.main.view

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Returns the outermost column. Every override is a getter, so values that depend on isSelected
 * are re-evaluated whenever the view system reads them rather than fixed at construction.
 */
fun BottomBarButton(
    res: PmaGuiResources,
    icon: Image,
    selectedIcon: Image,
    text: String,
    isSelected: () -> Boolean,
    onClick: () -> Unit
): ColumnView {
    // Captured once at build time. The outer column reports this value as its height, so a later
    // change to the resources is not picked up by an existing button.
    val bottomBarHeight = res.dim.bottomBarHeight
    // The icon tint stays titleContent in both states; only the image swaps with selection. The
    // label, by contrast, switches between titleContent and titleContentInactive.
    val iconTint: Color? = res.clr.titleContent
    val labelFont: Font = res.fnt.w500
    // An empty span list, created once and returned on every read of the label's spans.
    val labelSpans = List<Span>()
    // The child list is built once and the same instance is returned by the inner column's
    // children getter. Its order is icon, 3-unit gap, then label.
    val columnChildren = List<View>(
        object : ImageView() {
            override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1F
            override val tint: Color? get() = iconTint
            override val scaleMode: ScaleMode get() = ScaleMode.Fit
            override val toUseAntialiasing: Boolean get() = true
            // Evaluated on each read, so a selection change shows the other image on the next
            // redraw without rebuilding the button.
            override val image: Image get() = if (isSelected()) selectedIcon else icon
        },
        Space(height = 3F),
        object : TextView() {
            override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1F
            override val textHorizontalAlign: Float get() = left
            override val size: Float get() = 12F
            override val font: Font get() = labelFont
            override val text: String get() = text
            override val maxLength: Int get() = Int.MAX_VALUE
            override val maxLinesCount: Int get() = Int.MAX_VALUE
            override val lineSpacingExtra: Float get() = 0F
            override val toEllipsize: Boolean get() = false
            override val toUnderscore: Boolean get() = false
            override val toStrikeThrough: Boolean get() = false
            override val spans: List<Span> get() = labelSpans
            // Follows isSelected the same way the icon does, giving active and inactive label
            // colours.
            override val color: Color
                get() = if (isSelected()) res.clr.titleContent else res.clr.titleContentInactive
            override val input: Nothing? get() = null
            override val isSelectable: Boolean get() = false
        }
    )
    // Both of this column's size getters return Float.NEGATIVE_INFINITY, and the stack below
    // copies these values for itself.
    return object : ColumnView() {
        override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val children: List<View> get() = columnChildren
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }.let { content ->
        // The stack takes the size of the icon-and-label column it wraps
        val width = content.layoutWidth
        // Read once here. Both getters on the column return constants, so copying them into locals
        // gives the stack the same values the column reports.
        val height = content.layoutHeight
        // The clickable child only forwards taps to the caller's onClick. Secondary clicks are
        // turned off and no extra touch radius is added. It reports Float.POSITIVE_INFINITY for
        // both sizes, unlike the content column beside it.
        val stackChildren = List<View>(
            object : ClickableView() {
                override fun isClickEnabled(): Boolean = true
                override fun onClick() { onClick() }
                override val touchExtraRadius: Float get() = 0F
                override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
                override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
                override val layoutWeight: Float get() = 1F
                override val layoutHorizontalAlign: Float get() = center
                override val layoutVerticalAlign: Float get() = center
                override val debugName: String? get() = null
                override val debugColor: Color? get() = null
                override val touchDebugName: String? get() = null
                override fun isSecondaryClickEnabled(): Boolean = false
                override fun onSecondaryClick() {}
            },
            content
        )
        // Combines the tap target and the visible content while reporting the content's own sizes,
        // so the stack's size is set by the content column.
        object : StackView() {
            override val children: List<View> get() = stackChildren
            override val layoutWidth: Float get() = width
            override val layoutHeight: Float get() = height
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1F
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
        }
    }.let { content ->
        val outerChildren = List<View>(
            Space(weight = 3F),
            content,
            Space(weight = 1F)
        )
        // Width is Float.POSITIVE_INFINITY and height is the bar height, while weight 1 lets
        // sibling buttons in a row share space.
        object : ColumnView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = bottomBarHeight
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1F
            override val children: List<View> get() = outerChildren
            override val toAnimateLayoutChanges: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override fun beforeUpdateContainer() {}
            override fun onCloseContainer() {}
            override fun onOpenContainer() {}
        }
    }
}
