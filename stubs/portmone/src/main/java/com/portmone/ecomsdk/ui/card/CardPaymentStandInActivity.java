// Stand-in for the Portmone payment SDK's card payment screen (a billing service, not rebuilt): it
// takes no payment and ends at once with RESULT_CANCELED, unpaid.
package com.portmone.ecomsdk.ui.card;

import android.app.Activity;
import android.os.Bundle;

public final class CardPaymentStandInActivity extends Activity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}

}
