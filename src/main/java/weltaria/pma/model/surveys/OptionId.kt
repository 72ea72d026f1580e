/*
 * Options are identified by plain Long values through this alias.
 */
package weltaria.pma.model.surveys

typealias OptionId = Long
