/*
 * Holds the drift radius beyond which ClickHandler stops treating a touch as a click.
 */
package ic.gui.touch.click

val clickRadiusThreshold: Float = 4F
