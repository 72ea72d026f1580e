// Stand-in for the Portmone payment SDK's card payment parameters (a billing service, not rebuilt):
// the stand-in takes no payment, so nothing here is read.
package com.portmone.ecomsdk.data;

public final class CardPaymentParams {

	public CardPaymentParams(
		String payeeId, String billNumber, boolean preauth, String currency, String sdkKey,
		String option1, String option2, String option3, String option4,
		double amount, String description, boolean flag1, boolean flag2, boolean isTest
	) {}

}
