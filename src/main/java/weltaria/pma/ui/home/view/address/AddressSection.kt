/*
 * Provides the home screen's address area through a Switch whose child depends on the current
 * HomeVState. A Loaded state yields a LoadedAddressSection, and any other state yields an empty
 * zero-size space.
 */
package weltaria.pma.ui.home.view.address

import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.value.cached.CachedVal1
import kotlin.reflect.KClass
import weltaria.pma.ui.home.v.HomeVCallback
import weltaria.pma.ui.home.v.HomeVState
import weltaria.pma.ui.res.PmaGuiResources

fun AddressSection(
    res: PmaGuiResources,
    getState: () -> HomeVState,
    callback: HomeVCallback
): SizePreservingDecoratorView {
    // The child view is rebuilt only when the class of the state changes
    return Switch(
        object : CachedVal1<View, KClass<*>>() {
            // The key is the runtime class, so two different Loaded values share one key. The
            // existing child is kept, and it reads the newer data through its own getState lambda.
            override fun getKey(): KClass<*> = getState()::class
            override fun initValue(key: KClass<*>): View {
                // The state is fetched again rather than derived from the key, so the when
                // branches on the actual object.
                val state = getState()
                return when (state) {
                    is HomeVState.Loaded -> LoadedAddressSection(
                        res = res,
                        getState = { getState() as HomeVState.Loaded },
                        callback = callback
                    )

                    else -> Space(width = 0f, height = 0f)
                }
            }
        }
    )
}
