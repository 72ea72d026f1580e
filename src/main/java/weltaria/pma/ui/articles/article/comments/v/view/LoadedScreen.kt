/*
 * Builds the loaded state of an article's comment screen as a tree of anonymous views whose
 * properties are getters, so each read sees current values instead of copies. Comments flow from
 * getState() through a converting list into a padded column inside a vertical scroll view. A
 * message input sits in a bottom bar, stacked with the main column and backed by a blurred
 * background. The mutable local bottomBlock links the two halves: it is set once the input is
 * built and is read by a spacer under the scroll view. Text edits and sends go out only through
 * callback, and the input's text is read back from getState().
 */
package weltaria.pma.ui.articles.article.comments.v.view

import ic.graphics.color.Color
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.align.top
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.view.View
import ic.gui.view.container.ContainerView
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.height
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList
import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsVCallback
import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsVState
import weltaria.pma.ui.common.v.view.MessageInputView
import weltaria.pma.ui.common.v.view.screen.BlurryBackground
import weltaria.pma.ui.res.PmaGuiResources

fun WindowScope.LoadedScreen(
	res: PmaGuiResources,
	getState: () -> ArticleCommentsVState.Loaded,
	callback: ArticleCommentsVCallback,
	onScrollViewCreated: (VerticalScrollView) -> Unit,
): StackView {

	val backgroundColor = Color.White

	val padding = res.dim.padding

	// Maps each comment to an ItemView. sourceList is a getter, so the comments are fetched from
	// getState() on each read rather than captured once. isListImmutable is false, so the list is
	// not marked as fixed when the state changes.
	val itemViews: List<View> = object : CacheConvertList<View, ArticleCommentsVState.Comment>() {
		override val sourceList: List<ArticleCommentsVState.Comment> get() = getState().comments
		override fun convertItem(sourceItem: ArticleCommentsVState.Comment): View {
			// The qualified receiver makes ItemView run on the enclosing WindowScope, not on the
			// anonymous list object.
			return this@LoadedScreen.ItemView(res, sourceItem, callback)
		}
		override val isListImmutable: Boolean get() = false
	}

	val commentsColumn = object : ColumnView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = top
		override val opacity: Float get() = 1F
		override val children: List<View> get() = itemViews
		override val toAnimateLayoutChanges: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

	// Only the sides are padded; top and bottom are zero. The gap below the comments comes from
	// bottomBlockSpacer instead.
	val commentsPadding = object : PaddingView() {
		override val translationY: Float get() = 0F
		override val leftPadding: Float get() = padding
		override val rightPadding: Float get() = padding
		override val topPadding: Float get() = 0F
		override val bottomPadding: Float get() = 0F
		override val subview: View get() = commentsColumn
		override val layoutWeight: Float get() = 1F
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}

	val scrollView = object : VerticalScrollView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1F
		override val subview: View get() = commentsPadding
		override val touchDebugName: String? get() = null
		override fun onScroll(offset: Float) {}
	}

	// Hands the scroll view to the caller right after it is built. At that point the input, the
	// bars and the returned stack do not exist yet, so the callback can rely only on the scroll
	// view itself.
	onScrollViewCreated(scrollView)

	// Stays null until messageInput is built below. The spacer reads it on every layoutHeight
	// call, so declaring it here lets the spacer refer to a view created later.
	var bottomBlock: View? = null

	// Spacer keeping the last comments above the message input
	val bottomBlockSpacer = object : EmptyView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val debugName: String? get() = null
		// Example: with an input 48 tall and res.dim.padding 16, the spacer is 48 + 16 = 64.
		// Before bottomBlock is set, the spacer is 0. Only one padding is added here, while
		// messageInputPadding puts inputPadding both above and below the input.
		override val layoutHeight: Float get() {
			val block = bottomBlock
			return if (block == null) 0F else block.height + res.dim.padding
		}
	}

	// The scroll view is listed first, followed by the spacer and a BottomDecorSpace. This mirrors
	// the bottom column, which also places a BottomDecorSpace after the padded input.
	val mainChildren: List<View> = List(
		scrollView,
		bottomBlockSpacer,
		BottomDecorSpace()
	)

	val mainColumn = object : ColumnView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1F
		override val children: List<View> get() = mainChildren
		override val toAnimateLayoutChanges: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

	val blurryBackground: ContainerView = BlurryBackground(backgroundColor)

	val inputPadding = res.dim.padding

	// The input's text is pulled from state through a lambda, and edits and sends go straight to
	// callback, so this code keeps no text of its own. The also block records the input as
	// bottomBlock for the spacer.
	val messageInput: View = MessageInputView(
		res,
		false,
		{ getState().inputText },
		{ callback.notifyInputTextChanged(it) },
		{ callback.notifyClickSend() }
	).also { bottomBlock = it }

	val messageInputPadding = object : PaddingView() {
		override val translationY: Float get() = 0F
		override val leftPadding: Float get() = inputPadding
		override val rightPadding: Float get() = inputPadding
		override val topPadding: Float get() = inputPadding
		override val bottomPadding: Float get() = inputPadding
		override val subview: View get() = messageInput
		override val layoutWeight: Float get() = 1F
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}

	// The BottomDecorSpace under the input matches the one in mainChildren, so both columns end
	// with the same decor space.
	val bottomChildren: List<View> = List(
		messageInputPadding,
		BottomDecorSpace()
	)

	val bottomColumn = object : ColumnView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1F
		override val children: List<View> get() = bottomChildren
		override val toAnimateLayoutChanges: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

	// The blurred background is listed first and the input column second, so both are children of
	// the same stack.
	val bottomStackChildren: List<View> = List(
		blurryBackground,
		bottomColumn
	)

	val bottomStack = object : StackView() {
		override val children: List<View> get() = bottomStackChildren
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = bottom
		override val opacity: Float get() = 1F
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

	// Every layout value is forwarded from bottomStack, so its bottom alignment and sizing are set
	// in one place. Only opacity and the debug fields are fixed here.
	val bottomBar = object : SizePreservingDecoratorView() {
		override val layoutWidth: Float get() = bottomStack.layoutWidth
		override val layoutHeight: Float get() = bottomStack.layoutHeight
		override val layoutWeight: Float get() = bottomStack.layoutWeight
		override val layoutHorizontalAlign: Float get() = bottomStack.layoutHorizontalAlign
		override val layoutVerticalAlign: Float get() = bottomStack.layoutVerticalAlign
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override val subview: View get() = bottomStack
		override val opacity: Float get() = 1F
	}

	// mainColumn comes before bottomBar in the root stack, and bottomBar takes its bottom vertical
	// alignment from bottomStack.
	val rootChildren: List<View> = List(
		mainColumn,
		bottomBar
	)

	// The root stack fills its parent. The caller receives only this stack; the scroll view
	// reaches the caller separately through onScrollViewCreated.
	return object : StackView() {
		override val children: List<View> get() = rootChildren
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1F
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

}
