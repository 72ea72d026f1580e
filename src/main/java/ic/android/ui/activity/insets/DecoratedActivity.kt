/*
 * Puts the decor forwarding on top of FullScreenActivity. Each member that both supertypes define
 * goes to the decor version, except the raw content setter.
 */
package ic.android.ui.activity.insets

import android.os.Bundle
import android.view.View

import ic.android.ui.activity.FullScreenActivity
import ic.android.ui.activity.insets.impl.DecoratedActivityImpl

@Deprecated("Do not use")
abstract class DecoratedActivity : FullScreenActivity(), AbstractDecoratedActivity {

    /**
     * Built while the object is still being constructed, and handed this before any subclass
     * initialisers run.
     */
    override val decorImpl = DecoratedActivityImpl(activity = this)


    override fun setContentViewIgnoringDecor(view: View) {
        super<FullScreenActivity>.setContentView(view)
    }


    /**
     * Kotlin needs an explicit choice here because both supertypes implement onCreate; both run,
     * the platform one first.
     */
    override fun onCreate(stateBundle: Bundle?) {
        super<FullScreenActivity>.onCreate(stateBundle)
        super<AbstractDecoratedActivity>.onCreate(stateBundle)
    }

    override fun setContentView(view: View) {
        super<AbstractDecoratedActivity>.setContentView(view)
    }

    override fun setContentView(layoutResId: Int) {
        super<AbstractDecoratedActivity>.setContentView(layoutResId)
    }


}
