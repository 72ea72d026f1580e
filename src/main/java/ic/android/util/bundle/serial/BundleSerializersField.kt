/*
 * Process-wide BundleSerializers instance, created once when this file's class loads.
 */
package ic.android.util.bundle.serial

val bundleSerializers = BundleSerializers()
