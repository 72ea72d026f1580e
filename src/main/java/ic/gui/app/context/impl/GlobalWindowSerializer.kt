/*
 * Holds the shared window serializer; it must be assigned before the first read, or reading it
 * throws.
 */
package ic.gui.app.context.impl

import ic.gui.window.serial.WindowSerializer

internal lateinit var globalWindowSerializer: WindowSerializer
