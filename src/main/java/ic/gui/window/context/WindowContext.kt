/*
 * Describes what code inside a window can use: window size and decor heights, a view context,
 * keyboard visibility, opening file or image selectors, a result output, and permission requests.
 * It is also a closeable GUI root context.
 */
package ic.gui.window.context

import ic.gui.permissions.Permission
import ic.gui.root.context.GuiRootContext
import ic.gui.view.context.ViewContext
import ic.ifaces.lifecycle.closeable.Closeable
import ic.stream.output.ByteOutput
import ic.struct.collection.Collection

interface WindowContext: GuiRootContext, Closeable {

	val windowWidth: Float
	val windowHeight: Float
	val topDecorHeight: Float
	val bottomDecorHeight: Float

	val viewContext: ViewContext

	fun openFileSelector()

	fun initResultOutput(): ByteOutput

	fun openImageSelector(titleText: String)

	val isKeyboardShown: Boolean

	fun requestPermission(permissions: Collection<Permission>)
}
