/*
 * Builds a centered row of two status pills: one with the small like icon and the likes text, and
 * one with the small comment icon and the comments text. A space of res.dim.padding separates
 * them. StatusView produces each pill and passes the matching text lambda through unchanged, so
 * both counts are re-read whenever their labels are read.
 */
package weltaria.pma.ui.articles.common.v.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

import weltaria.pma.ui.res.PmaGuiResources

fun LikesAndCommentsStatusView(
	res: PmaGuiResources,
	getLikesText: () -> String,
	getCommentsText: () -> String,
): RowView {
	// The list is built once, and the children getter returns this same instance on every read, so
	// the pills are never recreated during layout.
	val rowChildren: List<View> = List(
		StatusView(
			res = res,
			icon = res.ico.likeSmall,
			getText = getLikesText,
		),
		Space(
			res.dim.padding,
			debugColor = Color.red,
		),
		StatusView(
			res = res,
			icon = res.ico.commentSmall,
			getText = getCommentsText,
		),
	)
	val rowHorizontalAlign = center
	val rowVerticalAlign = center
	return object : RowView() {
		override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = rowHorizontalAlign
		override val layoutVerticalAlign: Float get() = rowVerticalAlign
		override val opacity: Float get() = 1f
		override val children: List<View> get() = rowChildren
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
}
