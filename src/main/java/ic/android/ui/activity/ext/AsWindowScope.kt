/*
 * Adapts an Android activity into a WindowScope: every read of this property builds a fresh view
 * context, opens a centered stack over an editable list of views, and attaches that stack to the
 * activity as an overlay. The returned scope reports sizes in dp and routes overlay additions and
 * removals through the shared list. Image viewing, back-button handling and closing are delegated
 * to the activity.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.ext.nav.external.openImageViewer
import ic.android.ui.activity.ext.overlays.addOverlayView
import ic.base.throwables.NotExistsException
import ic.gui.align.center
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.context.AndroidViewContext
import ic.gui.window.scope.WindowScope
import ic.graphics.image.Image
import ic.graphics.image.ext.asAndroidBitmap
import ic.ifaces.cancelable.Cancelable
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

val Activity.asWindowScope: WindowScope get() {

    val activity = this

    // Children of the overlay stack; addOverlayView and removeOverlayView edit this list, which is
    // passed to the stack as its children.
    val views: EditableList<View> = DefaultEditableList()

    val viewContext =
        object : AndroidViewContext(activity) {

            // Root limits follow the activity's current size in dp and are read on each access.
            override val rootMaxWidth get() = activity.width

            override val rootMaxHeight get() = activity.height

            override fun afterUpdate() {}

        }

    val stackView: StackView = Stack(
        children = views,
        horizontalAlign = center,
        verticalAlign = center
    )

    viewContext.open(stackView)

    // The stack's impl is cast to an Android view, so an impl of another type would fail here with
    // ClassCastException.
    activity.addOverlayView(stackView.impl as android.view.View)

    return object : WindowScope {

        override val sourceViewScope = viewContext

        override val topDecorHeight: Float get() {

            // Insets are pixel values converted to dp, so a 48 px top inset at density factor 2
            // gives 24. Activities that aren't AbstractActivity report 0.
            return (
                when (activity) {
                    is AbstractActivity -> activity.impl.topInsetPx
                    else                -> 0
                }
            ) / screenDensityFactor

        }

        override val bottomDecorHeight: Float get() {

            return (
                when (activity) {
                    is AbstractActivity -> activity.impl.bottomInsetPx
                    else                -> 0
                }
            ) / screenDensityFactor

        }

        override val windowWidth: Float get() {
            return activity.width
        }

        override val windowHeight: Float get() {
            return activity.height
        }

        override val isKeyboardShown: Boolean get() {

            return when (activity) {
                is AbstractActivity -> activity.impl.isKeyboardShown
                else                -> false
            }

        }

        override fun openImageViewer(image: Image) {
            activity.openImageViewer(image.asAndroidBitmap)
        }

        override fun openImageViewer(imageUrl: String) {
            activity.openImageViewer(imageUrl)
        }

        override fun addOverlayView(view: View) {
            views.add(view)
        }

        // Matches by identity and removes only the first occurrence. A view that isn't in the list
        // ends in a RuntimeException, because the NotExistsException thrown after the loop is
        // caught and rethrown.
        override fun removeOverlayView(view: View) {
            try {
                val length = views.length
                for (index in 0L until length) {
                    if (views.get(index) === view) {
                        views.remove(index)
                        return
                    }
                }
                throw NotExistsException
            } catch (e: NotExistsException) {
                throw RuntimeException()
            }
        }

        override fun listenBackButtonBlocking(action: () -> Unit): Cancelable {
            return activity.listenBackButtonBlocking(action)
        }

        // Set to false only by close(), so finishing the activity by any other means leaves isOpen
        // true.
        private var isOpen2 = true

        override val isOpen: Boolean get() {
            return isOpen2
        }

        override fun close() {
            isOpen2 = false
            activity.finish()
        }

    }

}
