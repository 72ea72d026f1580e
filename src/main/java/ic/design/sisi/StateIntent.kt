/*
 * Bundles the new state with the follow-up intents and actions returned by onIntent.
 */
package ic.design.sisi

import ic.struct.list.List

data class StateIntent <State, Intent: Any> (
    val state   : State,
    val intents : List <Intent>,
    val actions : List <Action<out Intent>>
)
