/*
 * Declares a marker interface with no members to implement.
 */
package weltaria.pma.ui.common.v

interface AbstractView
