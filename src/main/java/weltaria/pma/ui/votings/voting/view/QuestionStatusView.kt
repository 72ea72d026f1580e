/*
 * Builds a rounded status badge for a voting question, made of a colored card layered with a
 * padded row that holds an icon, a 5-unit gap and a caption. Every visual property is an
 * overridden getter, so the background color, icon and caption text are recomputed from the status
 * on each read rather than stored. The fixed-status overload wraps its value in a constant lambda
 * and delegates to the lambda form. The views nest as background plus padding(row) inside a stack,
 * which Material wraps with an 8-unit corner radius.
 */
package weltaria.pma.ui.votings.voting.view

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.voting.v.VotingVState.Question.Status

/**
 * Delegates with a lambda that always returns the same status, so this badge never changes; pass a
 * lambda to the other overload when the status can change after creation.
 */
fun QuestionStatusView(res: PmaGuiResources, status: Status): CardView =
	QuestionStatusView(res) { status }

// Colored status badge: an icon and a caption over a background that follows the current status
fun QuestionStatusView(res: PmaGuiResources, getStatus: () -> Status): CardView {
	// One alignment pair is captured by every child below, so all of them are centered on both
	// axes.
	val horizontalAlign = center
	val verticalAlign = center
	val background = object : CardView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = horizontalAlign
		override val layoutVerticalAlign: Float get() = verticalAlign
		override val opacity: Float get() = 1f
		// The when has no else branch, so it must cover every Status subtype; adding a new status
		// fails compilation here and in the icon and caption until each is handled. Both voted
		// states share the good color.
		override val backgroundColor: Color get() =
			when (getStatus()) {
				is Status.NotVoted -> res.clr.bad
				is Status.PartiallyVoted -> res.clr.warning
				is Status.VotedButNotSigned -> res.clr.good
				is Status.VotedAndSigned -> res.clr.good
			}
	}
	val icon = object : ImageView() {
		override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = horizontalAlign
		override val layoutVerticalAlign: Float get() = verticalAlign
		override val opacity: Float get() = 1f
		override val tint: Color? get() = null
		override val scaleMode: ScaleMode get() = ScaleMode.Fit
		override val toUseAntialiasing: Boolean get() = true
		// Both voted states share the fully-voted icon; only the caption tells signed from
		// unsigned.
		override val image: Image get() =
			when (getStatus()) {
				is Status.NotVoted -> res.ico.votingQuestionStatusNotVoted
				is Status.PartiallyVoted -> res.ico.votingQuestionStatusPartiallyVoted
				is Status.VotedButNotSigned -> res.ico.votingQuestionStatusFullyVoted
				is Status.VotedAndSigned -> res.ico.votingQuestionStatusFullyVoted
			}
	}
	// These values are read once when the badge is built, so the caption keeps this font even if
	// res.fnt later returns a different one.
	val textFont = res.fnt.medium
	val textColor = Color.white
	val textAlign = left
	// Built once, so the spans getter hands back the same empty list on every read instead of
	// allocating a new one.
	val textSpans: List<Span> = List()
	val caption = object : TextView() {
		override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = horizontalAlign
		override val layoutVerticalAlign: Float get() = verticalAlign
		override val opacity: Float get() = 1f
		override val textHorizontalAlign: Float get() = textAlign
		override val size: Float get() = 12f
		override val font: Font get() = textFont
		override val color: Color get() = textColor
		override val maxLength: Int get() = Int.MAX_VALUE
		override val maxLinesCount: Int get() = Int.MAX_VALUE
		override val lineSpacingExtra: Float get() = 0f
		override val toEllipsize: Boolean get() = false
		override val toUnderscore: Boolean get() = false
		override val toStrikeThrough: Boolean get() = false
		override val spans: List<Span> get() = textSpans
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val input: Nothing? get() = null
		override val isSelectable: Boolean get() = false
		// A partially voted status with 3 of 5 projects voted yields the notVoted string followed
		// by " 3/5"; the other statuses use a plain resource string.
		override val text: String get() =
			when (val status = getStatus()) {
				is Status.NotVoted -> res.str.notVoted
				is Status.PartiallyVoted -> "${res.str.notVoted} ${status.votedProjectsCount}/${status.totalProjectsCount}"
				is Status.VotedButNotSigned -> res.str.votedButNotSigned
				is Status.VotedAndSigned -> res.str.voted
			}
	}
	// Built once and returned by the children getter on every read, in the order icon, gap,
	// caption.
	val rowChildren: List<View> = List(icon, Space(5f), caption)
	val row = object : RowView() {
		override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = horizontalAlign
		override val layoutVerticalAlign: Float get() = verticalAlign
		override val opacity: Float get() = 1f
		override val children: List<View> get() = rowChildren
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	// Insets the row by 10 on the left and right and 5 on the top and bottom.
	val padding = object : PaddingView() {
		override val translationY: Float get() = 0f
		override val leftPadding: Float get() = 10f
		override val rightPadding: Float get() = 10f
		override val topPadding: Float get() = 5f
		override val bottomPadding: Float get() = 5f
		override val subview: View get() = row
		override val layoutWeight: Float get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	// The background and the padded row both read the same getStatus, so color, icon and caption
	// agree whenever they are read together.
	val stackChildren: List<View> = List(background, padding)
	val stack = object : StackView() {
		override val children: List<View> get() = stackChildren
		override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1f
		override val layoutHorizontalAlign: Float get() = horizontalAlign
		override val layoutVerticalAlign: Float get() = verticalAlign
		override val opacity: Float get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	// The corner radius of 8 rounds the whole stack, background included.
	return Material(
		stack,
		cornersRadius = 8f
	)
}
