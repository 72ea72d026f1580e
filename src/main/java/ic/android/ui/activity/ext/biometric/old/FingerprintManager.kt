package ic.android.ui.activity.ext.biometric.old

import android.app.Activity
import android.hardware.fingerprint.FingerprintManager
import android.os.Build

/**
 * Null before API 23 and on devices without the service.
 */
@Suppress("DEPRECATION")
internal val Activity.fingerprintManager: FingerprintManager? get() =
	if (Build.VERSION.SDK_INT < 23) null
	else getSystemService(FingerprintManager::class.java)
