/*
 * Abstract subtype of View that declares no members of its own.
 */
package ic.gui.view.simple

import ic.gui.view.View

abstract class SimpleView: View()
