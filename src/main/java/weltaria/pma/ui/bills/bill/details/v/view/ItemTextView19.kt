/*
 * Describes a fixed text element: each layout, style and text property comes from a constructor
 * argument and is returned unchanged by the TextView getters, so the view does not change after it
 * is built. Height has no parameter and is pinned to a constant, a missing font falls back to the
 * library default, and input can only be null.
 */
package weltaria.pma.ui.bills.bill.details.v.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class ItemTextView19(
    private val widthValue: Float,
    private val weightValue: Float,
    private val horizontalAlignValue: Float,
    private val verticalAlignValue: Float,
    private val opacityValue: Float,
    private val textHorizontalAlignValue: Float,
    private val sizeValue: Float,
    private val fontOrNull: Font?,
    private val colorValue: Color,
    private val textValue: String,
    private val maxLengthValue: Int,
    private val maxLinesCountValue: Int,
    private val lineSpacingExtraValue: Float,
    private val toEllipsizeValue: Boolean,
    private val toUnderscoreValue: Boolean,
    private val toStrikeThroughValue: Boolean,
    private val spansValue: List<Span>,
    private val isSelectableValue: Boolean,
    private val debugNameValue: String,
    private val debugColorValue: Color?
): TextView() {
    override val layoutWidth get() = widthValue
    /**
     * This is always Float.NEGATIVE_INFINITY whatever the caller passes, so the height of this
     * view cannot be set from outside.
     */
    override val layoutHeight get() = Float.NEGATIVE_INFINITY
    override val layoutWeight get() = weightValue
    override val layoutHorizontalAlign get() = horizontalAlignValue
    override val layoutVerticalAlign get() = verticalAlignValue

    override val opacity get() = opacityValue

    override val textHorizontalAlign get() = textHorizontalAlignValue

    override val size get() = sizeValue
    /**
     * A null fontOrNull yields Font.default, so callers may pass null to get the default font; a
     * non-null font is returned as given.
     */
    override val font get() = fontOrNull ?: Font.default
    override val color get() = colorValue
    override val text get() = textValue

    override val maxLength get() = maxLengthValue
    override val maxLinesCount get() = maxLinesCountValue

    override val lineSpacingExtra get() = lineSpacingExtraValue

    override val toEllipsize get() = toEllipsizeValue
    override val toUnderscore get() = toUnderscoreValue
    override val toStrikeThrough get() = toStrikeThroughValue

    override val spans get() = spansValue

    override val isSelectable get() = isSelectableValue

    /**
     * Declared as Nothing?, so the only possible value is null and no input object is ever
     * exposed.
     */
    override val input: Nothing? get() = null
    
    override val debugName get() = debugNameValue
    override val debugColor get() = debugColorValue
}
