/*
 * Casts the wrapped activity to AbstractDecoratedActivity, and throws for any other activity.
 */
package ic.android.ui.activity.insets.impl

import ic.android.ui.activity.insets.AbstractDecoratedActivity

val DecoratedActivityImpl.abstractDecoratedActivity get() : AbstractDecoratedActivity =
    activity as AbstractDecoratedActivity
