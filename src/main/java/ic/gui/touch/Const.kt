/*
 * Touch move threshold of 4 and its square, 16, for root-free distance checks.
 */
package ic.gui.touch

val touchMoveThreshold = 4F

val touchMoveThresholdSquared = touchMoveThreshold * touchMoveThreshold
