/*
 * Adapts lambdas into a SelectCityV. Its state property reads through getState and writes through
 * setState, so the state lives wherever the caller keeps it.
 */
package weltaria.pma.ui.common.addr.selectcity.appear

fun SelectCityV(
	getState: () -> SelectCityVState,
	setState: (SelectCityVState) -> Unit,
	showConnectionErrorToast: () -> Unit,
	showServerErrorToast: () -> Unit
) = object : SelectCityV {
	
	override var state: SelectCityVState
		get() = getState()
		set(value) = setState(value)
	
	override fun showServerErrorToast() = showServerErrorToast()
	
	override fun showConnectionErrorToast() = showConnectionErrorToast()
	
}
