/*
 * Builds a screen's top bar as a column of three parts: a back-button row, a large title row, and
 * optional bottom content. The constructor flags (whether there is a back action, whether the bar
 * is expanded) fix the layout each time invoke runs. The title and number texts are read through
 * getters, so they track their lambdas after the tree is built. The right-hand content sits in the
 * back-button row when a back action exists, and in the expanded title row only when there is
 * none.
 */
package weltaria.pma.ui.common.view.screens

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Works as a view factory: each invoke builds a new tree. The conditions around
 * initTitleRightContent exclude each other, so each init lambda is called at most once per build.
 */
internal class TopBarContent (
		private val onClickBack: (() -> Unit)?,
		private val res: PmaGuiResources,
		private val isExpanded: Boolean,
		private val titleTextSizeCollapsed: Float,
		private val getTitleText: () -> String,
		private val initTitleRightContent: () -> View?,
		private val titleTextSizeExpanded: Float,
		private val initTitleBottomContent: () -> View?,
		private val getNumberText: () -> String?,
) : () -> View {

	/**
	 * With no back action, the first part is only a vertical gap of res.dim.padding. With one, the
	 * padded row gets an 8F bottom gap only when expanded, which keeps it apart from the large
	 * title below.
	 */
	override fun invoke () : View = Column(
		width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
		children = List(
			if (onClickBack == null)
				Space(0F, res.dim.padding)
			else Padding(
				top = res.dim.padding, horizontal = res.dim.padding,
				bottom = if (isExpanded) 8F else 0F,
				child = Row(
					width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
					children = List(
						Image(
							Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
							image = res.ico.back, tint = res.clr.titleContent,
						).let { backIcon ->
							// The touch area takes the size of the back icon
							Stack(
								width = backIcon.layoutWidth, height = backIcon.layoutHeight,
								children = List(
									Clickable(
										width = Float.POSITIVE_INFINITY, height = Float.POSITIVE_INFINITY,
										clickExtraRadius = res.dim.padding,
										onClick = onClickBack,
									),
									backIcon,
								)
							)
						},
						if (isExpanded) Space()
						else Row(
							width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
							children = List(
								Space(res.dim.padding),
								object : TextView() {
									override val layoutWidth = Float.POSITIVE_INFINITY
									override val layoutHeight = Float.NEGATIVE_INFINITY
									override val layoutWeight = 1F
									override val layoutHorizontalAlign = center
									override val layoutVerticalAlign = center
									override val opacity = 1F
									override val textHorizontalAlign = left
									// In collapsed mode the title sits inline to the right of the
									// back icon at the smaller size, wrapping to at most four
									// lines before it is ellipsized.
									override val size = titleTextSizeCollapsed
									override val font: Font = res.fnt.w600 ?: Font.default
									override val color = res.clr.titleContent
									// This is a getter rather than a stored value, so every read
									// calls getTitleText and a changed title shows without
									// rebuilding the bar.
									override val text get() = getTitleText()
									override val maxLength = Int.MAX_VALUE
									override val maxLinesCount = 4
									override val lineSpacingExtra = 0F
									override val toEllipsize = true
									override val toUnderscore = false
									override val toStrikeThrough = false
									override val spans: List<Span> = List()
									override val debugName: String? = null
									override val debugColor: Color? = null
									override val input: Nothing? get() = null
									override val isSelectable = false
								},
							)
						),
						initTitleRightContent() ?: Space(0F, 0F)
					)
				)
			),
			if (isExpanded) Padding(
				horizontal = res.dim.padding,
				child = Row(
					width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
					children = List(
						// Shows the number text while there is one, an empty space otherwise;
						// both views are created on first use and reused
						object : SizePreservingDecoratorView() {
							// Cached number view. It is created the first time getNumberText
							// returns non-null and is kept after the number goes away, so it is
							// reused when the number returns.
							private var child: View? = null
							// Cached empty placeholder, created once on the first read where
							// getNumberText is null.
							private var noView: View? = null
							override val subview: View get() {
								// This is checked on every read of subview, so the decorator
								// switches between the number view and the placeholder as
								// getNumberText changes, with no new views after the first of
								// each.
								if (getNumberText() != null) {
									return child ?: object : TextView() {
										override val layoutWidth = Float.NEGATIVE_INFINITY
										override val layoutHeight = Float.NEGATIVE_INFINITY
										override val layoutWeight = 1F
										override val layoutHorizontalAlign = center
										override val layoutVerticalAlign = top
										override val opacity = 1F
										override val textHorizontalAlign = left
										override val size = titleTextSizeExpanded
										override val font: Font = res.fnt.w600 ?: Font.default
										override val color = res.clr.titleContent
										// The non-null assertion depends on this view being handed
										// out only by subview after the check above returned
										// non-null.
										override val text get() = getNumberText()!!
										override val maxLength = Int.MAX_VALUE
										override val maxLinesCount = 4
										override val lineSpacingExtra = 0F
										override val toEllipsize = true
										override val toUnderscore = false
										override val toStrikeThrough = false
										override val spans: List<Span> = List()
										override val debugName: String? = null
										override val debugColor: Color? = null
										override val input: Nothing? get() = null
										override val isSelectable = false
									}.also { child = it }
								} else {
									return noView ?: Space(0F, 0F).also { noView = it }
								}
							}
							// Layout values are taken from whichever subview is current, so the
							// 0×0 placeholder takes no room while there is no number.
							override val layoutWidth get() = subview.layoutWidth
							override val layoutHeight get() = subview.layoutHeight
							override val layoutWeight get() = subview.layoutWeight
							override val layoutHorizontalAlign get() = subview.layoutHorizontalAlign
							override val layoutVerticalAlign get() = subview.layoutVerticalAlign
							override val opacity get() = 1F
							override val debugName: String? get() = null
							override val debugColor: Color? get() = null
							override val touchDebugName: String? get() = null
						},
						object : TextView() {
							// Expanded title at titleTextSizeExpanded. It shares the row with the
							// number view, and both carry layoutWeight 1F.
							override val layoutWidth = Float.POSITIVE_INFINITY
							override val layoutHeight = Float.NEGATIVE_INFINITY
							override val layoutWeight = 1F
							override val layoutHorizontalAlign = center
							override val layoutVerticalAlign = center
							override val opacity = 1F
							override val textHorizontalAlign = left
							override val size = titleTextSizeExpanded
							override val font: Font = res.fnt.w600 ?: Font.default
							override val color = res.clr.titleContent
							// Read through the same getter as the collapsed title, so both modes
							// show whatever getTitleText currently returns.
							override val text get() = getTitleText()
							override val maxLength = Int.MAX_VALUE
							override val maxLinesCount = 4
							override val lineSpacingExtra = 0F
							override val toEllipsize = true
							override val toUnderscore = false
							override val toStrikeThrough = false
							override val spans: List<Span> = List()
							override val debugName: String? = null
							override val debugColor: Color? = null
							override val input: Nothing? get() = null
							override val isSelectable = false
						},
						if (onClickBack == null) initTitleRightContent() ?: Space(0F, 0F) else Space(0F, 0F),
					)
				)
			) else Space(0F, 0F),
			initTitleBottomContent() ?: Space(0F, 0F)
		)
	)

}
