/*
 * From API 29 the answer comes from BiometricManager; older versions need fingerprint hardware and
 * an enrolled fingerprint.
 */
package ic.android.ui.activity.ext.biometric

import android.app.Activity
import android.hardware.biometrics.BiometricManager
import android.os.Build
import ic.android.ui.activity.ext.biometric.old.fingerprintManager

/**
 * Whether the device can authenticate the user now: hardware present and something enrolled.
 */
@Suppress("DEPRECATION")
val Activity.isBiometricSupported: Boolean get() =
	if (Build.VERSION.SDK_INT >= 29) {
		// A missing service gives null, which never equals BIOMETRIC_SUCCESS, so the result is
		// false.
		getSystemService(BiometricManager::class.java)
			?.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
	} else {
		// Copied to a local so the smart cast to non-null holds across the checks.
		val fingerprintManager = fingerprintManager
		fingerprintManager != null &&
			fingerprintManager.isHardwareDetected &&
			fingerprintManager.hasEnrolledFingerprints()
	}
