/*
 * Builds a SelectAddressCEnv in which each method simply invokes the lambda passed for it.
 */
package weltaria.pma.ui.common.addr.selectaddr.c

fun SelectAddressCEnv(
	goBack: () -> Unit,
	goBackAndUpdate: () -> Unit
) = object : SelectAddressCEnv {
	
	override fun goBack() {
		goBack.invoke()
	}
	
	override fun goBackAndUpdate() {
		goBackAndUpdate.invoke()
	}
	
}
