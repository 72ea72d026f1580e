/*
 * Builds a full-screen layout of three stacked layers: a white fill, a column holding the caller's
 * content, and a Material-wrapped top bar with a close button and a title. The content column and
 * the bar column both start with TopDecorSpace. The content column then reserves a Space exactly
 * topBarHeight tall, so the content starts at the same offset where the bar row ends. The caller
 * passes the title as a lambda, which the title TextView calls whenever its text is read. The
 * close callback goes straight to the button's onClick.
 */
package weltaria.pma.ui.common.v.view.screen

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import weltaria.pma.ui.common.v.view.button.flaticon.FlatIconButton
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The content view is inserted unchanged as the last child of the content column, below the
 * reserved bar space. Nothing here wraps or resizes it.
 */
fun WindowScope.AlternativeScreenWithTopBar(
    res: PmaGuiResources,
    getTitleText: () -> String,
    onClickClose: () -> Unit,
    content: View
): StackView {
    // A single height of 56 is shared by the spacer above the content, the bar row, and both sides
    // of the close button. Changing it here keeps the content starting right below the bar and
    // keeps the button square.
    val topBarHeight = 56f
    // Font and colour are read from res once per call and captured by the title TextView. Its font
    // and color getters return these fixed values on every read, while only the text is
    // re-evaluated.
    val titleFont: Font = res.fnt.w600
    val titleColor: Color = res.clr.content
    // The layers in child order are the white background, the content column, and then the bar,
    // which is listed last.
    return object : StackView() {
        override val children: List<View> = List(
            Solid(Color.white),
            object : ColumnView() {
                override val layoutWidth get() = Float.POSITIVE_INFINITY
                override val layoutHeight get() = Float.POSITIVE_INFINITY
                override val layoutWeight get() = 1f
                override val layoutHorizontalAlign get() = center
                override val layoutVerticalAlign get() = center
                override val opacity get() = 1f
                // TopDecorSpace plus a topBarHeight Space mirrors the bar column's TopDecorSpace
                // plus its 56-high row. For example, with a decor height d in both columns, the
                // content starts at d + 56, exactly where the bar row ends.
                override val children: List<View> = List(
                    TopDecorSpace(),
                    Space(height = topBarHeight),
                    content
                )
                override val toAnimateLayoutChanges get() = false
                override val debugName: String? get() = null
                override val debugColor: Color? get() = null
                override val touchDebugName: String? get() = null
                override fun beforeUpdateContainer() {}
                override fun onCloseContainer() {}
                override fun onOpenContainer() {}
            },
            Material(
                object : StackView() {
                    // A white Solid behind the bar's column gives the bar its own fill, separate
                    // from the screen's background layer.
                    override val children: List<View> = List(
                        Solid(Color.white),
                        object : ColumnView() {
                            override val layoutWidth get() = Float.POSITIVE_INFINITY
                            // Unlike the full-screen content column, the bar column and the bar's
                            // stack use NEGATIVE_INFINITY for height. So the bar is not sized like
                            // the layers that use POSITIVE_INFINITY.
                            override val layoutHeight get() = Float.NEGATIVE_INFINITY
                            override val layoutWeight get() = 1f
                            override val layoutHorizontalAlign get() = center
                            override val layoutVerticalAlign get() = center
                            override val opacity get() = 1f
                            override val children: List<View> = List(
                                TopDecorSpace(),
                                object : RowView() {
                                    override val layoutWidth get() = Float.POSITIVE_INFINITY
                                    // This fixed row height matches the close button's 56 by 56
                                    // size, so the button fills the row height.
                                    override val layoutHeight get() = topBarHeight
                                    override val layoutWeight get() = 1f
                                    override val layoutHorizontalAlign get() = center
                                    override val layoutVerticalAlign get() = center
                                    override val opacity get() = 1f
                                    // The close button comes first, so the title follows it in the
                                    // row and is left-aligned in its own area.
                                    override val children: List<View> = List(
                                        FlatIconButton(
                                            width = topBarHeight,
                                            height = topBarHeight,
                                            tint = res.clr.content,
                                            icon = res.ico.close,
                                            onClick = onClickClose
                                        ),
                                        object : TextView() {
                                            override val layoutWidth get() = Float.POSITIVE_INFINITY
                                            override val layoutHeight get() = Float.NEGATIVE_INFINITY
                                            override val layoutWeight get() = 1f
                                            override val layoutHorizontalAlign get() = center
                                            override val layoutVerticalAlign get() = center
                                            override val opacity get() = 1f
                                            override val size get() = 18f
                                            override val font get() = titleFont
                                            override val color get() = titleColor
                                            // Calls getTitleText on every read of text instead of
                                            // caching a string. The displayed title follows
                                            // whatever the lambda returns at the time the view
                                            // reads it.
                                            override val text get() = getTitleText()
                                            override val textHorizontalAlign get() = left
                                            // No length cap, no line-count cap and no ellipsizing
                                            // are applied to the title here.
                                            override val maxLength get() = Int.MAX_VALUE
                                            override val maxLinesCount get() = Int.MAX_VALUE
                                            override val lineSpacingExtra get() = 0f
                                            override val toEllipsize get() = false
                                            override val toUnderscore get() = false
                                            override val toStrikeThrough get() = false
                                            override val spans: List<Span> get() = List()
                                            override val debugName: String? get() = null
                                            override val debugColor: Color? get() = null
                                            override val input: Nothing? get() = null
                                            override val isSelectable get() = false
                                        }
                                    )
                                    override val debugName: String? get() = null
                                    override val debugColor: Color? get() = null
                                    override val touchDebugName: String? get() = null
                                }
                            )
                            override val toAnimateLayoutChanges get() = false
                            override val debugName: String? get() = null
                            override val debugColor: Color? get() = null
                            override val touchDebugName: String? get() = null
                            override fun beforeUpdateContainer() {}
                            override fun onCloseContainer() {}
                            override fun onOpenContainer() {}
                        }
                    )
                    override val layoutWidth get() = Float.POSITIVE_INFINITY
                    override val layoutHeight get() = Float.NEGATIVE_INFINITY
                    override val layoutWeight get() = 1f
                    override val layoutHorizontalAlign get() = center
                    // This is the only layer in the outer stack aligned to top; the other layers
                    // use center.
                    override val layoutVerticalAlign get() = top
                    override val opacity get() = 1f
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val touchDebugName: String? get() = null
                }
            )
        )
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.POSITIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }
}
