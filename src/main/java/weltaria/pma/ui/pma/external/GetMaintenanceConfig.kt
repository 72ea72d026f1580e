/*
 * Reads the maintenance node from Firebase Realtime Database, under the "test" subtree when isTest
 * is set, and waits for it on the calling thread by polling the variables that the task's
 * listeners fill in. It returns a MaintenanceConfig only when the node's isEnabled is true,
 * otherwise null.
 */
package weltaria.pma.ui.pma.external

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import ic.parallel.funs.sleep
import ic.system.funs.currentEpochTimeMs
import weltaria.pma.model.config.MaintenanceConfig

fun getMaintenanceConfig(isTest: Boolean): MaintenanceConfig? {
    var dataSnapshot: DataSnapshot? = null
    var thrown: Throwable? = null
    FirebaseDatabase.getInstance().reference.run {
        (if (isTest) child("test") else this).child("config").child("maintenance").get()
            .addOnFailureListener { thrown = it }
            .addOnSuccessListener { dataSnapshot = it }
    }
    // Blocks until the request completes, fails or times out
    run {
        // The deadline is 2048 ms. With 64 ms sleeps, that allows about 32 checks.
        val endTime = currentEpochTimeMs + 2 * 1024
        while (
            (dataSnapshot == null) && (thrown == null) && (currentEpochTimeMs < endTime)
        ) {
            sleep(64)
        }
    }
    thrown?.let { throw it }
    // If the deadline passes with no result, both variables are still null and this throws
    // NullPointerException.
    val snapshot: DataSnapshot = dataSnapshot!!
    // Only a stored Boolean true enables maintenance. The string "true", or a missing child,
    // counts as disabled.
    val isEnabled: Boolean = snapshot.child("isEnabled").value == true
    if (!isEnabled) return null
    // A missing or non-string title becomes an empty string, so the !! below holds.
    val title: String? = snapshot.child("title").value as? String ?: ""
    val body: String? = snapshot.child("body").value as? String ?: ""
    val hotlinePhoneNumber: String? = snapshot.child("hotlinePhoneNumber").value as? String
    return MaintenanceConfig(title = title!!, body = body!!, hotlinePhoneNumber = hotlinePhoneNumber)
}
