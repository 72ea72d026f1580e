/*
 * Lets an activity hand its window decor handling to a DecoratedActivityImpl held in decorImpl.
 * containerView, content view access, onCreate and both setContentView overloads are forwarded to
 * extension functions on that impl. Both bar modes are read from and written to the same impl, so
 * all of these members share its state. Implementers supply decorImpl, the two init factories and
 * a raw way to set the content view.
 */
package ic.android.ui.activity.insets

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.insets.impl.DecoratedActivityImpl
import ic.android.ui.activity.insets.impl.contentViewOrNull
import ic.android.ui.activity.insets.impl.navigationBarDecorMode
import ic.android.ui.activity.insets.impl.statusBarDecorMode
import ic.android.ui.activity.insets.impl.onCreate
import ic.android.ui.activity.insets.impl.setContentView

interface AbstractDecoratedActivity : AbstractActivity {

    /**
     * Must give back the same instance on every read, because every forwarded property and call
     * keeps its state in it.
     */
    val decorImpl: DecoratedActivityImpl


    /*----- ic.android.ui.activity.insets.AbstractDecoratedActivity -----*/


    override val containerView: ViewGroup
        get() = decorImpl.containerView


    fun initStatusBarDecorMode(): ActivityDecorMode

    fun initNavigationBarDecorMode(): ActivityDecorMode

    var statusBarDecorMode: ActivityDecorMode get() = decorImpl.statusBarDecorMode ; set(value) {
        decorImpl.statusBarDecorMode = value
    }

    var navigationBarDecorMode: ActivityDecorMode get() = decorImpl.navigationBarDecorMode ; set(value) {
        decorImpl.navigationBarDecorMode = value
    }


    /*----- ic.android.ui.activity.AbstractActivity -----*/


    override val contentViewOrNull get() = decorImpl.contentViewOrNull

    /**
     * Sets the view without going through decorImpl; DecoratedActivity routes this to
     * FullScreenActivity's plain setContentView.
     */
    fun setContentViewIgnoringDecor(view: View)

    /**
     * The state bundle is dropped here, since decorImpl's onCreate takes no arguments.
     */
    override fun onCreate(stateBundle: Bundle?) {
        decorImpl.onCreate()
    }

    override fun setContentView(view: View) {
        decorImpl.setContentView(view)
    }

    override fun setContentView(@LayoutRes layoutResId: Int) {
        decorImpl.setContentView(layoutResId)
    }


}
