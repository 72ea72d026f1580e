/*
 * Saves and restores the controller state through an Android Bundle by storing the selected type's
 * nameId string under one key, which fromBundle reads back with byNameId.
 */
package weltaria.pma.ui.common.addr.selectaddrtype.c.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle

import weltaria.pma.model.address.Address
import weltaria.pma.model.address.ext.byNameId
import weltaria.pma.model.address.ext.nameId
import weltaria.pma.ui.common.addr.selectaddrtype.c.SelectAddressTypeCState

internal fun SelectAddressTypeCState.toBundle() = Bundle(
	"selectedAddressTypeNameId" to selectedAddressType.nameId
)


internal fun SelectAddressTypeCState.Companion.fromBundle(bundle: Bundle) = SelectAddressTypeCState(
	selectedAddressType = Address.Type.byNameId(
		bundle.getString("selectedAddressTypeNameId")!!
	)
)
