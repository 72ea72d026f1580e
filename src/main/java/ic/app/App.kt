package ic.app

import ic.app.tier.Tier
import ic.base.annotations.CallOnce
import ic.ifaces.stoppable.Stoppable

/**
 * A program's start: run calls implRun with appArgs, or "" when none were given.
 */
abstract class App : Stoppable {

	internal val thisTier get() = this.tier

	protected open val tier: Tier? get() = null

	protected abstract fun implRun (args: String)

	@CallOnce
	fun run () { implRun(args = appArgs ?: "") }

	protected open fun implStopNonBlocking () {}

	protected open fun implWaitFor () {}

	override fun stopNonBlockingOrThrowNotNeeded () = implStopNonBlocking()

	override fun waitFor () = implWaitFor()

}
