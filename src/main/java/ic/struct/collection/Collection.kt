/*
 * The iteration contract: forEach visits items, and breakableForEach also takes an onBreak
 * callback that defaults to doing nothing.
 */
package ic.struct.collection

import ic.base.kfunctions.DoNothing
import ic.ifaces.action.action1.Action1

interface Collection <out Item> {

    fun breakableForEach(action: Action1<in Item>, onBreak: () -> Unit = DoNothing)

    infix fun forEach(action: Action1<in Item>)

}
