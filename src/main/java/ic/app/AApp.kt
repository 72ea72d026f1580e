/*
 * Base application whose run passes appArgs to the subclass's implRun. Stopping and waiting
 * delegate to hooks that do nothing unless overridden.
 */
package ic.app

import ic.app.tier.Tier
import ic.base.annotations.CallOnce
import ic.base.annotations.CalledOnce
import ic.ifaces.stoppable.Stoppable

abstract class AApp : Stoppable {

	/**
	 * Lets the module read the protected, overridable tier.
	 */
	internal val thisTier get() = this.tier

	@CalledOnce
	@Throws
	protected abstract fun implRun (args: String?)

	protected open val tier: Tier? get() = null

	@CallOnce
	fun run () { implRun(args = appArgs) }

    protected open fun implStopNonBlocking () {}
    protected open fun implWaitFor () {}

    override fun stopNonBlockingOrThrowNotNeeded () {
        implStopNonBlocking()
    }

    override fun waitFor () {
        implWaitFor()
    }

}
