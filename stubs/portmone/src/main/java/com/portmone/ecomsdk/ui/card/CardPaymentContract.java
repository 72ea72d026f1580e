// Stand-in for the Portmone payment SDK's card payment contract (a billing service, not rebuilt): the
// intent opens CardPaymentStandInActivity, which always ends unpaid.
package com.portmone.ecomsdk.ui.card;

import android.content.Context;
import android.content.Intent;

import com.portmone.ecomsdk.data.contract_params.CardPaymentContractParams;

public final class CardPaymentContract {

	public Intent createIntent(Context context, CardPaymentContractParams params) {
		return new Intent(context, CardPaymentStandInActivity.class);
	}

}
