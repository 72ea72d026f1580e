/*
 * Builds a ViewController whose initView runs the given lambda with the controller as its
 * receiver.
 */
package ic.gui.vc

import ic.gui.view.View

fun ViewController(
	initView : ViewController.() -> View
) : ViewController = object : ViewController() {
	override fun initView() : View = initView.invoke(this)
}
