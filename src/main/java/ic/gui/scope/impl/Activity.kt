/*
 * Exposes a view scope's Android context as an Activity; the cast throws if it is not one.
 */
package ic.gui.scope.impl

import android.app.Activity
import ic.gui.scope.AndroidViewScope

val AndroidViewScope.activity : Activity get() = this.androidContext as Activity
