/*
 * Empty subclass of PmaActivityExternalInterface, marked as used through reflection.
 */
package ic.app.external

import ic.base.annotations.UsedByReflect

import weltaria.pma.ui.pma.external.PmaActivityExternalInterface

@UsedByReflect
internal class MainActivityExternalInterface : PmaActivityExternalInterface()
