/*
 * The three tiers an app can run in; App.tier gives none unless overridden.
 */
package ic.app.tier

enum class Tier {

	Production,

	Development,

	Debug

}
