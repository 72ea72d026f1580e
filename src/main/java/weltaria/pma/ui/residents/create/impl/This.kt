/*
 * Returns the receiver window itself, reachable by name from nested object scopes.
 */
package weltaria.pma.ui.residents.create.impl

import weltaria.pma.ui.residents.create.CreateResidentWindow

internal val CreateResidentWindow.thisCreateResidentWindow: CreateResidentWindow get() = this
