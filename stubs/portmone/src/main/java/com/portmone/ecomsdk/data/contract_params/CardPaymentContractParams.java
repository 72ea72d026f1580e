// Stand-in for the Portmone payment SDK's contract parameters (a billing service, not rebuilt).
package com.portmone.ecomsdk.data.contract_params;

import com.portmone.ecomsdk.data.CardPaymentParams;

public final class CardPaymentContractParams {

	public CardPaymentContractParams(CardPaymentParams paymentParams) {}

}
