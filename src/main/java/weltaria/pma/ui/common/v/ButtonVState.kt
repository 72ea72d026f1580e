/*
 * Gives a button three singleton states: active, inactive or waiting.
 */
package weltaria.pma.ui.common.v

sealed class ButtonVState {

	data object Active   : ButtonVState()

	data object Inactive : ButtonVState()

	data object Waiting  : ButtonVState()

}
