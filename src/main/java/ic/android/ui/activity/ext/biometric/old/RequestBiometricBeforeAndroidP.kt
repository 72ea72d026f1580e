/*
 * Starts fingerprint authentication through the deprecated FingerprintManager, and sends each
 * outcome to the activity's onBiometricSuccess, onBiometricError or onBiometricCanceled. It
 * accepts only AbstractActivity receivers and throws for any other. On API levels below 23, or
 * when biometrics are unsupported, it reports an error at once without prompting. On a non-cancel
 * failure, the system's error text is logged at debug level and shown as a long toast before the
 * error callback runs.
 */
package ic.android.ui.activity.ext.biometric.old

import android.app.Activity
import android.hardware.fingerprint.FingerprintManager
import android.os.Build.VERSION.SDK_INT
import android.os.CancellationSignal
import android.widget.Toast

import ic.android.app.thisApp
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.ext.biometric.isBiometricSupported
import ic.base.throwables.NotSupportedException
import ic.ifaces.mutable.Mutable
import ic.util.log.globalLogger
import ic.util.log.LogLevel

@Suppress("DEPRECATION")
internal fun Activity.requestBiometricBeforeAndroidP() {

	if (this !is AbstractActivity) {
		throw NotSupportedException.Runtime("className: ${ this::class.qualifiedName ?: "Unknown" }")
	}

	// FingerprintManager exists only from API 23, so older devices fail straight to the error
	// callback.
	if (SDK_INT < 23) {
		onBiometricError()
		return
	}

	if (!isBiometricSupported) { onBiometricError(); return }

	// The null crypto object means the result is not tied to a key, and flags are 0.
	fingerprintManager!!.authenticate(

		null,

		CancellationSignal().also { it.setOnCancelListener { onBiometricCanceled() } },

		0,

		object : FingerprintManager.AuthenticationCallback() {

			override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
				// Cancellations go to the canceled callback rather than being treated as errors.
				if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) onBiometricCanceled()
				else {
					errString?.toString()?.apply {
						// Debug log under the logger's mutex, then show the error text
						val logger = globalLogger
						if (logger.isLogLevelEnabled(LogLevel.Debug)) {
							val mutex = (logger as Mutable).mutex
							mutex.seize()
							try {
								logger.implementLog(LogLevel.Debug, "showToast", "text: \"$this\"")
							} finally {
								mutex.release()
							}
						}
						Toast.makeText(thisApp, this, Toast.LENGTH_LONG).show()
					}
					onBiometricError()
				}
			}

			override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
				onBiometricSuccess()
			}

		},

		null

	)

}
