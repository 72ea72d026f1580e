/*
 * Points platform-neutral graphics code at the Android implementation on every read.
 */
package ic.graphics.platform

internal val graphicsPlatform: GraphicsPlatform get() = AndroidGraphicsPlatform
