/*
 * Integer result codes a document window reports back, read by onDocumentWindowResult.
 */
package weltaria.pma.ui.documents.document

object DocumentWindowResult {

	val goToAuth: Int = 1

	val votingsChanged: Int = 2

}
