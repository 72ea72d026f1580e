/*
 * Holds the integer result codes the documents window sends back to its opener.
 */
package weltaria.pma.ui.documents

object DocumentsWindowResult {
	val GoToAuth = 1
}
