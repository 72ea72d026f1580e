package ic.design.sisi

/**
 * Takes intents: `scope(intent)`.
 */
interface SisiInvokeScope<in Intent: Any> {

	operator fun invoke (intent: Intent)

}
