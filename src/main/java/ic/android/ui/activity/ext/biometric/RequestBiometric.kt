/*
 * Shows the platform biometric prompt on Android P and newer and reports the outcome through the
 * AbstractActivity callbacks onBiometricSuccess, onBiometricCanceled and onBiometricError. Older
 * versions take the pre-P path, and activities of any other type throw NotSupportedException.
 */
package ic.android.ui.activity.ext.biometric

import android.app.Activity
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import android.widget.Toast
import ic.android.app.thisApp
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.ext.biometric.old.requestBiometricBeforeAndroidP
import ic.base.throwables.NotSupportedException
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun Activity.requestBiometric(titleText: String, cancelText: String) {

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return requestBiometricBeforeAndroidP()

    when (this) {

        is AbstractActivity -> {

            // When biometrics are unsupported, an error is reported immediately and no prompt is
            // shown.
            if (isBiometricSupported.not()) {
                return onBiometricError()
            }

            val promptBuilder = BiometricPrompt.Builder(this)

            promptBuilder.setTitle(titleText)

            // Pressing the negative button reports cancellation; the callback runs on the main
            // executor.
            promptBuilder.setNegativeButton(cancelText, mainExecutor) { _, _ ->
                onBiometricCanceled()
            }

            val prompt = promptBuilder.build()
            val cancellationSignal = CancellationSignal()

            // Cancelling this signal also reports cancellation.
            cancellationSignal.setOnCancelListener {
                onBiometricCanceled()
            }

            val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                    // A user cancel is treated as cancellation. Any other error shows its message,
                    // if one is present, as a long toast and then reports an error.
                    if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
                        onBiometricCanceled()
                    } else {
                        errString?.apply {
                            val text = toString()
                            val logger = globalLogger
                            val level: LogLevel = LogLevel.Debug
                            if (logger.isLogLevelEnabled(level)) {
                                // The debug log entry is written while holding the logger's mutex;
                                // the cast throws ClassCastException if the global logger isn't
                                // Mutable.
                                val mutex = (logger as Mutable).mutex
                                mutex.seize()
                                try {
                                    logger.implementLog(level, "showToast", "text: \"$text\"")
                                } finally {
                                    mutex.release()
                                }
                            }
                            Toast.makeText(thisApp, text, Toast.LENGTH_LONG).show()
                        }
                        onBiometricError()
                    }
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
                    onBiometricSuccess()
                }

            }

            prompt.authenticate(
                cancellationSignal,
                mainExecutor,
                authenticationCallback
            )

        }

        else -> {
            throw NotSupportedException.Runtime("className: ${this::class.qualifiedName ?: "Unknown"}")
        }

    }

}
