/*
 * Adapts seven lambdas into a SizePreservingDecoratorView, so callers supply layout size, weight,
 * alignment, opacity and subview without subclassing.
 */
package ic.gui.view.container.decor

import ic.gui.view.View

/**
 * Every value is read through its lambda on each access.
 */
fun SizePreservingDecoratorView (
	layoutWidthBy : () -> Float,
	layoutHeightBy : () -> Float,
	layoutWeightBy : () -> Float,
	layoutHorizontalAlignBy : () -> Float,
	layoutVerticalAlignBy : () -> Float,
	opacityBy : () -> Float,
	subviewBy : () -> View?
) : SizePreservingDecoratorView = object : SizePreservingDecoratorView() {
	override val layoutWidth get() = layoutWidthBy()
	override val layoutHeight get() = layoutHeightBy()
	override val layoutWeight get() = layoutWeightBy()
	override val layoutHorizontalAlign get() = layoutHorizontalAlignBy()
	override val layoutVerticalAlign get() = layoutVerticalAlignBy()
	override val opacity get() = opacityBy()
	// subviewBy may return null, and it is called anew on each read, so a different view can be
	// returned each time.
	override val subview get() = subviewBy()
}
