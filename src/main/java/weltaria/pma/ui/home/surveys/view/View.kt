/*
 * Builds the surveys block as a view tree: a column holding a header row, a padding gap and the
 * surveys card. The header row pairs a title label with an archive link. The link sits in a stack
 * with a clickable layer, and a click on that layer calls goToSurveys on the controller. Resource
 * strings, fonts and colors are read once while the tree is built, and the view getters then
 * return those held values.
 */
package weltaria.pma.ui.home.surveys.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.home.surveys.SurveysBlockViewController

/**
 * Being a getter, each read of this property runs the whole body again and returns a new column
 * with its own freshly built header views, so two reads give two distinct roots.
 */
val SurveysBlockViewController.View: ColumnView get() {

	// The title's text, font and color are captured here. The getters below return these captured
	// values, so a resource change after the build does not reach this tree.
	val titleText = res.str.surveys
	val titleFont = res.fnt.w500
	val titleColor = res.clr.titleContent
	val titleSpans: List<Span> = List()

	// The title gets weight 1 in the row and text size 18, against 14 for the link. It never
	// ellipsizes and has no length or line limit, so a long title wraps instead of being cut.
	val titleView = object : TextView() {

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center

		override val opacity get() = 1F
		override val textHorizontalAlign get() = left

		override val size get() = 18F
		override val font get() = titleFont
		override val color get() = titleColor

		override val text get() = titleText
		override val maxLength get() = Int.MAX_VALUE
		override val maxLinesCount get() = Int.MAX_VALUE
		override val lineSpacingExtra get() = 0F
		override val toEllipsize get() = false
		override val toUnderscore get() = false
		override val toStrikeThrough get() = false
		override val spans: List<Span> get() = titleSpans
		override val isSelectable get() = false

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null

		override val input get() = null

	}

	val archiveText = res.str.surveysArchive
	val archiveFont = res.fnt.w500
	val archiveColor = res.clr.link
	val archiveSpans: List<Span> = List()

	// Unlike the title, the link uses the negative-infinity value for its width as well as its
	// height, and the stack below copies both.
	val archiveView = object : TextView() {

		override val layoutWidth get() = Float.NEGATIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center

		override val opacity get() = 1F
		override val textHorizontalAlign get() = left

		override val size get() = 14F
		override val font get() = archiveFont
		override val color get() = archiveColor

		override val text get() = archiveText
		override val maxLength get() = Int.MAX_VALUE
		override val maxLinesCount get() = Int.MAX_VALUE
		override val lineSpacingExtra get() = 0F
		override val toEllipsize get() = false
		override val toUnderscore get() = false
		override val toStrikeThrough get() = false
		override val spans: List<Span> get() = archiveSpans
		override val isSelectable get() = false

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null

		override val input get() = null

	}

	// The stack takes the size of the archive label
	val archiveWidth = archiveView.layoutWidth
	val archiveHeight = archiveView.layoutHeight

	// Shares the stack with the link label. Only primary clicks are enabled, each one calling
	// goToSurveys; secondary clicks are disabled and their handler does nothing.
	val archiveClickView = object : ClickableView() {

		override fun isClickEnabled() = true
		override val touchExtraRadius get() = 0F

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.POSITIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

		override fun onClick() {
			goToSurveys()
		}

		override fun isSecondaryClickEnabled() = false

		override fun onSecondaryClick() {}

	}

	// The clickable layer is listed before the label; both get the stack's center alignment.
	val stackChildren: List<View> = List(archiveClickView, archiveView)

	val archiveStack = object : StackView() {

		override val children: List<View> get() = stackChildren

		// Both size values were read from archiveView once during the build. Since its getters
		// return constants, the stack's size values always equal the label's.
		override val layoutWidth get() = archiveWidth
		override val layoutHeight get() = archiveHeight
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center

		override val opacity get() = 1F

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

	}

	// The title comes first and the archive stack second, so the link follows the title in the
	// row.
	val rowChildren: List<View> = List(titleView, archiveStack)

	val row = object : RowView() {

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center

		override val opacity get() = 1F

		override val children: List<View> get() = rowChildren

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

	}

	// The Space height is read from res.dim.padding once here and separates the header row from
	// the card view.
	val columnChildren: List<View> = List(
		row,
		Space(height = res.dim.padding),
		SurveysCard
	)

	return object : ColumnView() {

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center

		override val opacity get() = 1F

		override val children: List<View> get() = columnChildren

		override val toAnimateLayoutChanges get() = false

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

		// These container hooks are empty, so opening, closing or updating this column runs no
		// logic of its own.
		override fun beforeUpdateContainer() {}

		override fun onCloseContainer() {}

		override fun onOpenContainer() {}

	}

}
