/*
 * Builds one article list item as a tree of views whose text and image follow the state returned
 * by getState(). The returned stack holds a full-size ClickableView and a padded row, and that row
 * holds a thumbnail slot and a text column. Titles, dates, descriptions and counts are read from
 * the state whenever the views read their properties, so updating the tree shows the current state
 * without building it again. The thumbnail slot picks, on each read, either a zero-size space or a
 * cached card row. In that row an ImageView loads the image on a background Thread and hands it
 * back through the UI thread. Each load gets its own CloseableTaskScope, and cancelling a load
 * closes that scope so a late result is dropped.
 */
package weltaria.pma.ui.articles.common.view

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.graphics.image.fromurl.getImageFromUrlCacheFirst
import ic.graphics.util.ResizeMode
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.update
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.ui.articles.common.v.view.StatusView
import weltaria.pma.ui.common.articles.v.ArticlesItemVState
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Builds one article list item: an optional thumbnail, then a column with title, description, date
 * and like/comment counts. Every text is read from getState() on each update, so one view can
 * follow a changing state. A tap on the likes or comments chip calls onClickLike or
 * onClickComments, a tap anywhere else on the item calls onClick.
 */
fun ArticlesItemView(
    res: PmaGuiResources,
    getState: () -> ArticlesItemVState,
    onClick: () -> Unit,
    onClickLike: () -> Unit,
    onClickComments: () -> Unit
): View {
    // Read once at build time and used for all four sides of paddingView, so a later change in
    // res.dim has no effect on an existing item.
    val padding = res.dim.padding

    // Both variants are created lazily and then reused
    var noView: View? = null
    // Built the first time getCurrentView sees a thumbnail URL and kept after that, even while the
    // URL is null, so a URL that comes back reuses the same row and ImageView instead of building
    // them again.
    var childView: View? = null

    // Shows the thumbnail row only while the state has a thumbnail URL
    val thumbnail = object : SizePreservingDecoratorView() {

        // Each layout property and the subview of the decorator call this, so the choice between
        // the two variants follows the state at every read. Each variant is built at most once per
        // item.
        private fun getCurrentView(): View {
            // Ends up as either childView or noView, building and caching the one needed on first
            // use.
            var element: View?
            if (getState().thumbnailImageUrl != null) {
                element = childView
                if (element == null) {
                    // The same value is used as width and height, and it is finite, so
                    // isSizeImmutable below always returns true for this view.
                    val thumbnailImageViewSize: Float = 48f
                    // The loaded bitmap is not resized. Cropping it to the 48 by 48 frame comes
                    // from ScaleMode.Crop when it is drawn.
                    val resizeMode: ResizeMode = ResizeMode.LeaveAsIs
                    val imageView = object : ImageView() {

                        // Null until a load finishes. It is cleared whenever the URL changes or
                        // the view closes, so the thumbnail of an earlier article is never shown
                        // under a new one.
                        override var image: Image? = null

                        // The URL of the last load started. Comparing against it stops repeated
                        // updates with the same URL from restarting the download.
                        var oldImageUrl: String? = null

                        // The cancel handle of the running load. It is replaced on each URL change
                        // after the old one is cancelled.
                        private var task: Task? = null

                        override val layoutWidth: Float get() = thumbnailImageViewSize
                        override val layoutHeight: Float get() = thumbnailImageViewSize
                        override val layoutWeight: Float get() = 1f
                        override val layoutHorizontalAlign: Float get() = center
                        override val layoutVerticalAlign: Float get() = top
                        override val opacity: Float get() = 1f
                        override val tint: Color? get() = null
                        override val scaleMode: ScaleMode get() = ScaleMode.Crop
                        override val toUseAntialiasing: Boolean get() = true

                        // Runs on every update but only acts when the URL has changed. Example:
                        // updates with URL a, then a, then b. The first starts loading a, the
                        // second does nothing, and the third cancels a's load, clears the image
                        // and starts loading b.
                        override fun onUpdate() {
                            // The non-null assertion throws if the state has no thumbnail URL.
                            // getCurrentView returns the row holding this view only while the
                            // state has one.
                            val imageUrl: String? = getState().thumbnailImageUrl!!
                            if (imageUrl != oldImageUrl) {
                                oldImageUrl = imageUrl
                                // Cancelling closes the old scope, so a result of the earlier URL
                                // that is still on its way finds isOpen false and is not shown.
                                task?.cancel()
                                image = null
                                if (imageUrl != null) {
                                    // A fresh scope per load, so closing it affects only this load
                                    // and never a newer one.
                                    val taskScope = CloseableTaskScope()
                                    val thread = object : Thread() {
                                        override fun toDoInBackground() {
                                            try {
                                                // Blocking call made on the background thread. It
                                                // looks in the image cache before fetching from the
                                                // URL.
                                                val loadedImage = getImageFromUrlCacheFirst(imageUrl, resizeMode)
                                                // Skips posting to the UI thread when the load was
                                                // cancelled while the image was being fetched.
                                                if (taskScope.isOpen) {
                                                    // doInUiThread returns the handle only after
                                                    // posting, so the UI action could run before
                                                    // notifyTaskStarted. The flag makes the action wait
                                                    // until the handle is registered, keeping started
                                                    // before finished for the scope.
                                                    val isNotified = AtomicBoolean(false)
                                                    // lateinit because the action has to refer to the
                                                    // handle that the same doInUiThread call returns.
                                                    lateinit var uiTask: Cancelable
                                                    uiTask = doInUiThread(object : Action {
                                                        override fun run() {
                                                            // Wait until the task is registered in the scope
                                                            while (!isNotified.get()) {
                                                                sleep(64L)
                                                            }
                                                            // Deregisters the action before the open check, so
                                                            // the scope stops tracking it whether or not the
                                                            // image is used.
                                                            taskScope.notifyTaskFinished(uiTask)
                                                            // The scope may have been closed between posting and
                                                            // running, by a URL change or by onClose. The image
                                                            // is then dropped.
                                                            if (taskScope.isOpen) {
                                                                image = loadedImage
                                                                // With a fixed 48 by 48 size a new image cannot
                                                                // change the layout, so updating this view alone is
                                                                // enough. Otherwise all views would be updated so
                                                                // the layout can follow.
                                                                if (isSizeImmutable()) {
                                                                    update()
                                                                } else {
                                                                    updateAllViews()
                                                                }
                                                            }
                                                        }
                                                    })
                                                    taskScope.notifyTaskStarted(uiTask)
                                                    // Releases the waiting UI action. It must come after
                                                    // notifyTaskStarted, or the action could report
                                                    // finished for a task the scope never saw start.
                                                    isNotified.set(true)
                                                }
                                            } catch (e: Exception) {
                                                // Any exception while loading or posting is caught
                                                // here, so the background thread ends without
                                                // throwing and the image stays null. It is logged
                                                // only when the Warning level is enabled.
                                                val logger = globalLogger
                                                val level: LogLevel = LogLevel.Warning
                                                if (logger.isLogLevelEnabled(level)) {
                                                    val message = e.message
                                                    // The logged text is a newline, then the message and
                                                    // a newline when there is a message, then the full
                                                    // stack trace.
                                                    val text = StringBuilder("\n")
                                                        .append(if (message == null) "" else message + "\n")
                                                        .append(e.stackTraceToString())
                                                        .toString()
                                                    // The global logger is cast to Mutable, and its
                                                    // mutex is held around implementLog so entries from
                                                    // concurrent threads do not interleave. The finally
                                                    // block releases it even if logging throws.
                                                    val mutex = (logger as Mutable).mutex
                                                    mutex.seize()
                                                    try {
                                                        logger.implementLog(level, "Uncaught", text)
                                                    } finally {
                                                        mutex.release()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    try {
                                        // A NotNeededException from starting is turned into a
                                        // RuntimeException, so onUpdate fails instead of going on
                                        // without a load.
                                        thread.startBlockingOrThrowNotNeeded()
                                    } catch (e: NotNeededException) {
                                        throw RuntimeException("Service is already started")
                                    }
                                    // The handle exists only after the thread has been started, so
                                    // a cancel always targets a started thread.
                                    task = object : Task {
                                        override fun cancel() {
                                            try {
                                                // Stops the thread without waiting for it. A
                                                // NotNeededException from stopping is ignored, so
                                                // the scope below is closed in every case.
                                                thread.stopNonBlockingOrThrowNotNeeded()
                                            } catch (e: NotNeededException) {}
                                            // Closing the scope is what makes a result already
                                            // posted to the UI thread be discarded.
                                            taskScope.close()
                                        }
                                    }
                                }
                            }
                        }

                        // Cancels any running load and clears the image. Resetting oldImageUrl
                        // makes a reopened view load again even when the URL is the same.
                        override fun onClose() {
                            oldImageUrl = null
                            task?.cancel()
                            task = null
                            image = null
                        }

                        // Returns true only when both dimensions are finite. Both are 48f here, so
                        // it always returns true and loaded images take the update() path.
                        fun isSizeImmutable(): Boolean {
                            val width = thumbnailImageViewSize
                            if (width != Float.NEGATIVE_INFINITY && width != Float.POSITIVE_INFINITY) {
                                val height = thumbnailImageViewSize
                                if (height != Float.NEGATIVE_INFINITY && height != Float.POSITIVE_INFINITY) {
                                    return true
                                }
                            }
                            return false
                        }

                        override val debugName: String? get() = null
                        override val debugColor: Color? get() = null
                    }
                    // The card holds the image, and the space after it separates the thumbnail
                    // from the text column by one padding.
                    val rowChildren: List<View> = List(
                        PmaCard(res, content = imageView),
                        Space(res.dim.padding)
                    )
                    element = object : RowView() {
                        override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
                        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
                        override val layoutWeight: Float get() = 1f
                        override val layoutHorizontalAlign: Float get() = center
                        override val layoutVerticalAlign: Float get() = center
                        override val opacity: Float get() = 1f
                        override val children: List<View> get() = rowChildren
                        override val debugName: String? get() = null
                        override val debugColor: Color? get() = null
                        override val touchDebugName: String? get() = null
                    }
                    // Cached so later reads with a URL return this same row and keep its running
                    // load and image.
                    childView = element
                }
            } else {
                element = noView
                if (element == null) {
                    // A zero-size placeholder, so without a thumbnail the text column starts right
                    // at the item's padding.
                    element = Space(0f, 0f)
                    noView = element
                }
            }
            return element
        }

        // Forwarding the layout values makes the decorator measure and align like whichever
        // variant is current at the time of the read.
        override val layoutWidth: Float get() = getCurrentView().layoutWidth
        override val layoutHeight: Float get() = getCurrentView().layoutHeight
        override val layoutWeight: Float get() = getCurrentView().layoutWeight
        override val layoutHorizontalAlign: Float get() = getCurrentView().layoutHorizontalAlign
        override val layoutVerticalAlign: Float get() = getCurrentView().layoutVerticalAlign
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val subview: View get() = getCurrentView()
        override val opacity: Float get() = 1f
    }

    // Colors, fonts and empty span lists are fixed at build time. Only the text of each view comes
    // from the state on update.
    val titleColor = res.clr.content
    val titleFont: Font = res.fnt.w500
    val titleSpans: List<Span> = List()
    val titleView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val textHorizontalAlign: Float get() = left
        override val size: Float get() = 16f
        override val font: Font get() = titleFont
        override val color: Color get() = titleColor
        override val maxLength: Int get() = Int.MAX_VALUE
        // The title is cut to two lines with an ellipsis.
        override val maxLinesCount: Int get() = 2
        override val lineSpacingExtra: Float get() = 0f
        override val toEllipsize: Boolean get() = true
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = titleSpans
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        // Read on each access, so the title follows the latest state.
        override val text: String get() = getState().titleText
        override val input: Nothing? get() = null
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val isSelectable: Boolean get() = false
    }

    // Half a padding between title and description, against a full padding before the bottom row.
    val titleSpace = Space(height = res.dim.padding / 2)

    val descriptionColor = res.clr.contentInactive
    val descriptionFont: Font = res.fnt.w400
    val descriptionSpans: List<Span> = List()
    val descriptionView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val textHorizontalAlign: Float get() = left
        override val size: Float get() = 14f
        override val font: Font get() = descriptionFont
        override val color: Color get() = descriptionColor
        override val maxLength: Int get() = Int.MAX_VALUE
        // Like the title, the description stops at two lines with an ellipsis.
        override val maxLinesCount: Int get() = 2
        override val lineSpacingExtra: Float get() = 0f
        override val toEllipsize: Boolean get() = true
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = descriptionSpans
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        // Read from the state on each access, like the title.
        override val text: String get() = getState().shortDescriptionText
        override val input: Nothing? get() = null
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val isSelectable: Boolean get() = false
    }

    val descriptionSpace = Space(height = res.dim.padding)

    val dateColor = res.clr.contentInactive
    val dateFont: Font = res.fnt.w400
    val dateSpans: List<Span> = List()
    val dateView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val textHorizontalAlign: Float get() = left
        override val size: Float get() = 12f
        override val font: Font get() = dateFont
        override val color: Color get() = dateColor
        override val maxLength: Int get() = Int.MAX_VALUE
        // The date has no line limit and no ellipsis, so a long date wraps instead of being cut.
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0f
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = dateSpans
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        // Also read on each access, so the date follows the current state.
        override val text: String get() = getState().dateText
        override val input: Nothing? get() = null
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val isSelectable: Boolean get() = false
    }

    // The counts are passed as lambdas so each update reads the current state rather than values
    // captured at build time. A tap on the likes chip likes or unlikes the article, one on the
    // comments chip opens its comments.
    val statusView = Row(
        width = Float.NEGATIVE_INFINITY,
        height = Float.NEGATIVE_INFINITY,
        children = List(
            Clickable(child = StatusView(res, res.ico.likeSmall, { getState().likesCountText }), onClick = onClickLike),
            Space(res.dim.padding),
            Clickable(child = StatusView(res, res.ico.commentSmall, { getState().commentsCountText }), onClick = onClickComments)
        )
    )

    // The date comes first and the two count chips follow it in the same row.
    val bottomRowChildren: List<View> = List(dateView, statusView)
    val bottomRow = object : RowView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val children: List<View> get() = bottomRowChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }

    // Vertical order: title, half-padding gap, description, full-padding gap, then the date and
    // counts row.
    val columnChildren: List<View> = List(titleView, titleSpace, descriptionView, descriptionSpace, bottomRow)
    val column = object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val children: List<View> get() = columnChildren
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // The thumbnail slot, which may be a zero-size space, sits to the left of the text column.
    val mainRowChildren: List<View> = List(thumbnail, column)
    val mainRow: View = object : RowView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val children: List<View> get() = mainRowChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }

    val paddingView = object : PaddingView() {
        override val translationY: Float get() = 0f
        // The two zero terms add nothing, so each side gets exactly res.dim.padding as read at
        // build time.
        override val leftPadding: Float get() = 0f + 0f + padding
        override val rightPadding: Float get() = 0f + 0f + padding
        override val topPadding: Float get() = 0f + 0f + padding
        override val bottomPadding: Float get() = 0f + 0f + padding
        override val subview: View get() = mainRow
        override val layoutWeight: Float get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }

    // The stack takes the size of the padded content, the clickable fills it
    val stackWidth = paddingView.layoutWidth
    // Both values are read once here, so the returned stack keeps that size even if paddingView
    // reports different values later.
    val stackHeight = paddingView.layoutHeight

    // Fills the whole stack and is its first child, listed before the padded content. Taps on the
    // item that the chips do not take reach onClick through it.
    val clickable = object : ClickableView() {
        override fun isClickEnabled() = true
        override fun onClick() {
            onClick()
        }
        override val touchExtraRadius: Float get() = 0f
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun isSecondaryClickEnabled() = false
        override fun onSecondaryClick() {}
    }

    val stackChildren: List<View> = List(clickable, paddingView)
    // Sized from the values captured above, and it layers the clickable and the padded content in
    // the same area.
    return object : StackView() {
        override val children: List<View> get() = stackChildren
        override val layoutWidth: Float get() = stackWidth
        override val layoutHeight: Float get() = stackHeight
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }
}
