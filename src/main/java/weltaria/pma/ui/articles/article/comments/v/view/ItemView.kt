/*
 * Builds the view for one comment in an article's comment list: a round-cornered avatar card with
 * letters taken from the author name, then a column with a one-line header (author, bullet, time)
 * above the comment body. All of it sits in a padded row, and that row is layered in a stack over
 * a clickable layer. Every value is read once from the comment state and resources when the view
 * is built. Clicks on one of the user's own comments hide the keyboard and then pass the comment
 * id to the callback.
 */
package weltaria.pma.ui.articles.article.comments.v.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsVCallback
import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsVState
import weltaria.pma.ui.articles.article.comments.v.impl.getUserAvatarText
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Returns a new view tree on every call; the comment snapshot is read when it is built, so a
 * changed comment needs a new call to be shown.
 */
fun ViewScope.ItemView(
	res: PmaGuiResources,
	comment: ArticleCommentsVState.Comment,
	callback: ArticleCommentsVCallback
): View {

	// Read once and captured, so every padding getter below returns this same value even though it
	// is written as a getter.
	val padding = res.dim.padding

	val paddingView = object : PaddingView() {
		override val translationY: Float = 0f
		// The same padding goes on all four sides; for example, with a padding of 16 the content
		// sits 16 in from each edge.
		override val leftPadding: Float get() = 0f + 0f + padding
		override val rightPadding: Float get() = 0f + 0f + padding
		override val topPadding: Float get() = 0f + 0f + padding
		override val bottomPadding: Float get() = 0f + 0f + padding
		override val layoutWeight: Float = 1f
		override val debugName: String? = null
		override val debugColor: Color? = null
		override val touchDebugName: String? = null
		// The row sets the horizontal order: avatar card, a gap as wide as the padding, then the
		// text column.
		override val subview: View = object : RowView() {
			override val layoutWidth: Float = Float.POSITIVE_INFINITY
			override val layoutHeight: Float = Float.NEGATIVE_INFINITY
			override val layoutWeight: Float = 1f
			override val layoutHorizontalAlign: Float = center
			override val layoutVerticalAlign: Float = center
			override val opacity: Float = 1f
			override val debugName: String? = null
			override val debugColor: Color? = null
			override val touchDebugName: String? = null
			// Order here is order on screen, so the Space between the card and the column keeps
			// the avatar apart from the name; with a padding of 16 the gap is 16 wide, the same as
			// the outer inset.
			override val children: List<View> = List(

				PmaCard(
					res,
					res.clr.avatarColor,
					content = object : StackView() {
						// Fixed 40 by 40 box for the avatar, aligned to the top of the row so it
						// stays level with the header line when the body text runs to several
						// lines.
						override val layoutWidth: Float = 40f
						override val layoutHeight: Float = 40f
						override val layoutWeight: Float = 1f
						override val layoutHorizontalAlign: Float = center
						override val layoutVerticalAlign: Float = top
						override val opacity: Float = 1f
						override val debugName: String? = null
						override val debugColor: Color? = null
						override val touchDebugName: String? = null
						override val children: List<View> = List(

							object : TextView() {
								override val layoutWidth: Float = Float.NEGATIVE_INFINITY
								override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
								override val layoutWeight: Float = 1f
								override val layoutHorizontalAlign: Float = center
								override val layoutVerticalAlign: Float = center
								override val opacity: Float = 1f
								override val textHorizontalAlign: Float = left
								override val size: Float = 14f
								// Falls back to the default font when the resources have no w600
								// face; every text below does the same with w400.
								override val font: Font = res.fnt.w600 ?: Font.default
								override val color: Color = res.clr.content
								// A null author name becomes an empty string before it reaches
								// getUserAvatarText, so that function is never given null.
								override val text: String = getUserAvatarText(comment.authorNameText ?: "")
								override val maxLength: Int = Int.MAX_VALUE
								override val maxLinesCount: Int = Int.MAX_VALUE
								override val lineSpacingExtra: Float = 0f
								override val toEllipsize: Boolean = false
								override val toUnderscore: Boolean = false
								override val toStrikeThrough: Boolean = false
								override val spans: List<Span> = List()
								override val isSelectable: Boolean = false
								override val debugName: String? = null
								override val debugColor: Color? = null
								override val input: Nothing? get() = null
							}

						)
					}
				),

				Space(res.dim.padding),

				object : ColumnView() {
					// The column holds the header row, a 4-unit gap and the body text, top to
					// bottom.
					override val layoutWidth: Float = Float.POSITIVE_INFINITY
					override val layoutHeight: Float = Float.NEGATIVE_INFINITY
					override val layoutWeight: Float = 1f
					override val layoutHorizontalAlign: Float = center
					override val layoutVerticalAlign: Float = center
					override val opacity: Float = 1f
					override val toAnimateLayoutChanges: Boolean = false
					override val debugName: String? = null
					override val debugColor: Color? = null
					override val touchDebugName: String? = null
					override fun beforeUpdateContainer() {}
					override fun onCloseContainer() {}
					override fun onOpenContainer() {}
					override val children: List<View> = List(

						object : RowView() {
							override val layoutWidth: Float = Float.POSITIVE_INFINITY
							override val layoutHeight: Float = Float.NEGATIVE_INFINITY
							override val layoutWeight: Float = 1f
							override val layoutHorizontalAlign: Float = center
							override val layoutVerticalAlign: Float = center
							override val opacity: Float = 1f
							override val debugName: String? = null
							override val debugColor: Color? = null
							override val touchDebugName: String? = null
							// Author, separator and time appear side by side in that order, all in
							// the muted content colour at size 14.
							override val children: List<View> = List(

								object : TextView() {
									override val layoutWidth: Float = Float.NEGATIVE_INFINITY
									override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
									override val layoutWeight: Float = 1f
									override val layoutHorizontalAlign: Float = center
									override val layoutVerticalAlign: Float = center
									override val opacity: Float = 1f
									override val textHorizontalAlign: Float = left
									override val size: Float = 14f
									override val font: Font = res.fnt.w400 ?: Font.default
									override val color: Color = res.clr.contentInactive
									// A null author name shows as empty text; the bullet and time
									// are still shown.
									override val text: String = comment.authorNameText ?: ""
									override val maxLength: Int = Int.MAX_VALUE
									// The header texts are capped at one line with no ellipsis.
									override val maxLinesCount: Int = 1
									override val lineSpacingExtra: Float = 0f
									override val toEllipsize: Boolean = false
									override val toUnderscore: Boolean = false
									override val toStrikeThrough: Boolean = false
									override val spans: List<Span> = List()
									override val isSelectable: Boolean = false
									override val debugName: String? = null
									override val debugColor: Color? = null
									override val input: Nothing? get() = null
								},

								object : TextView() {
									override val layoutWidth: Float = Float.NEGATIVE_INFINITY
									override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
									override val layoutWeight: Float = 1f
									override val layoutHorizontalAlign: Float = center
									override val layoutVerticalAlign: Float = center
									override val opacity: Float = 1f
									override val textHorizontalAlign: Float = left
									override val size: Float = 14f
									override val font: Font = res.fnt.w400 ?: Font.default
									override val color: Color = res.clr.contentInactive
									// Separator between the author name and the time, with a space
									// on each side.
									override val text: String = " \u2022 "
									override val maxLength: Int = Int.MAX_VALUE
									override val maxLinesCount: Int = 1
									override val lineSpacingExtra: Float = 0f
									override val toEllipsize: Boolean = false
									override val toUnderscore: Boolean = false
									override val toStrikeThrough: Boolean = false
									override val spans: List<Span> = List()
									override val isSelectable: Boolean = false
									override val debugName: String? = null
									override val debugColor: Color? = null
									override val input: Nothing? get() = null
								},

								object : TextView() {
									override val layoutWidth: Float = Float.NEGATIVE_INFINITY
									override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
									override val layoutWeight: Float = 1f
									override val layoutHorizontalAlign: Float = center
									override val layoutVerticalAlign: Float = center
									override val opacity: Float = 1f
									override val textHorizontalAlign: Float = left
									override val size: Float = 14f
									override val font: Font = res.fnt.w400 ?: Font.default
									override val color: Color = res.clr.contentInactive
									// A null time shows as empty text, so the header can end in
									// the separator alone.
									override val text: String = comment.timeText ?: ""
									override val maxLength: Int = Int.MAX_VALUE
									override val maxLinesCount: Int = 1
									override val lineSpacingExtra: Float = 0f
									override val toEllipsize: Boolean = false
									override val toUnderscore: Boolean = false
									override val toStrikeThrough: Boolean = false
									override val spans: List<Span> = List()
									override val isSelectable: Boolean = false
									override val debugName: String? = null
									override val debugColor: Color? = null
									override val input: Nothing? get() = null
								}

							)
						},

						Space(height = 4f),

						object : TextView() {
							// The body is the only text here with no line limit, and at size 16 it
							// is larger than the size 14 header.
							override val layoutWidth: Float = Float.POSITIVE_INFINITY
							override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
							override val layoutWeight: Float = 1f
							override val layoutHorizontalAlign: Float = center
							override val layoutVerticalAlign: Float = center
							override val opacity: Float = 1f
							override val textHorizontalAlign: Float = left
							override val size: Float = 16f
							override val font: Font = res.fnt.w400 ?: Font.default
							override val color: Color = res.clr.content
							// Used as is, with no null fallback, since the body text is not
							// nullable.
							override val text: String = comment.text
							override val maxLength: Int = Int.MAX_VALUE
							override val maxLinesCount: Int = Int.MAX_VALUE
							override val lineSpacingExtra: Float = 0f
							override val toEllipsize: Boolean = false
							override val toUnderscore: Boolean = false
							override val toStrikeThrough: Boolean = false
							override val spans: List<Span> = List()
							override val isSelectable: Boolean = false
							override val debugName: String? = null
							override val debugColor: Color? = null
							override val input: Nothing? get() = null
						}

					)
				}

			)
		}
	}

	// The stack takes the size of the content; the clickable layer fills it underneath
	return object : StackView() {
		/**
		 * Copies the padded content's own layout size instead of setting one, so the stack is
		 * sized like the content rather than by its own values.
		 */
		override val layoutWidth: Float = paddingView.layoutWidth
		override val layoutHeight: Float = paddingView.layoutHeight
		override val layoutWeight: Float = 1f
		override val layoutHorizontalAlign: Float = center
		override val layoutVerticalAlign: Float = center
		override val opacity: Float = 1f
		override val debugName: String? = null
		override val debugColor: Color? = null
		override val touchDebugName: String? = null
		override val children: List<View> = List(

			object : ClickableView() {
				// Clicks stay enabled for every comment; whether anything happens is decided
				// inside onClick.
				override fun isClickEnabled() = true
				override val touchExtraRadius: Float = 0f
				override val layoutWidth: Float = Float.POSITIVE_INFINITY
				override val layoutHeight: Float = Float.POSITIVE_INFINITY
				override val layoutWeight: Float = 1f
				override val layoutHorizontalAlign: Float = center
				override val layoutVerticalAlign: Float = center
				override val debugName: String? = null
				override val debugColor: Color? = null
				override val touchDebugName: String? = null
				// Only the user's own comments open the comment menu
				override fun onClick() {
					// For other users' comments the click is taken but does nothing.
					if (comment.isMine) {
						// Runs on the ViewScope receiver of ItemView, not on this clickable
						// object, and hides the keyboard before the callback fires.
						this@ItemView.hideKeyboard()
						callback.notifyClickCommentMenu(comment.id)
					}
				}
				// Secondary clicks are switched off, so the empty handler below is not expected to
				// run.
				override fun isSecondaryClickEnabled() = false
				override fun onSecondaryClick() {}
			},

			paddingView

		)
	}
}
