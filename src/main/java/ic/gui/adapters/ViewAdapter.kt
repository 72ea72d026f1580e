/*
 * Describes how one abstract view type V is backed by a platform object Impl: created once, then
 * sized, positioned and refreshed.
 */
package ic.gui.adapters

import ic.gui.view.View

interface ViewAdapter<V : View, Impl> {

	fun getIntrinsicMinWidth(view: V, impl: Impl): Float

	fun getIntrinsicMinHeight(view: V, impl: Impl): Float

	fun initImpl(view: V): Impl

	fun updateImplSize(view: V, impl: Impl, width: Float, height: Float)

	fun updateImplLocalPosition(view: V, impl: Impl, x: Float, y: Float)

	fun updateImplSelf(view: V, impl: Impl)

}
