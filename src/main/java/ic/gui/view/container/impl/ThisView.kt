/*
 * Exposes a ContainerView as itself through an internal inline extension property.
 */
package ic.gui.view.container.impl

import ic.gui.view.container.ContainerView

internal inline val ContainerView.thisView: ContainerView get() = this
