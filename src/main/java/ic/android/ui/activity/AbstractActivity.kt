/*
 * Defines an activity contract that forwards lifecycle, content, permission, result and task-scope
 * calls to the ActivityImpl in impl, and offers empty hooks for implementers to override.
 * Implementers must be Activity instances, since the content view accessors cast this to Activity.
 * Location listening keeps its state on impl: startListenLocation sets isListeningLocation,
 * delivers a cached location younger than a minute, and posts the real request; stopListenLocation
 * undoes these steps.
 */
package ic.android.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import ic.android.ui.activity.impl.ActivityImpl
import ic.android.ui.activity.impl.attachBaseContext
import ic.android.ui.activity.impl.setContentView
import ic.android.ui.activity.impl.permissions.onRequestPermissionsResult
import ic.android.util.handler.post
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.stream.input.ByteInput
import ic.system.funs.currentEpochTimeMs
import ic.util.geo.lastKnownLocation
import ic.util.geo.lastKnownLocationTime
import ic.util.geo.Location
import ic.util.time.plus
import ic.util.time.Time

import kotlin.reflect.KClass

interface AbstractActivity : TaskScope {

    /**
     * Receives every delegated call; the location helpers below also read and write its listening
     * state.
     */
    val impl: ActivityImpl

    /*
        Syntax sugar
     */

    fun undeferFinish() = impl.undeferFinish()


    fun deferFinish() = impl.deferFinish()


    fun finish() = impl.finish()


    override fun cancelTasks() = impl.cancelTasks()

    override fun notifyTaskStarted(task: Cancelable) = impl.notifyTaskStarted(task)

    override fun notifyTaskFinished(task: Cancelable) = impl.notifyTaskFinished(task)


    override val isOpen: Boolean get() = impl.isOpen


    /*

    LiFeCyCLe

     */

    fun onCreate(stateBundle: Bundle?) = impl.onCreate(stateBundle)


    fun onStart() = impl.onStart()


    fun onResume() = impl.onResume()


    fun onPause() = impl.onPause()


    fun onStop() = impl.onStop()


    fun onDestroy() = impl.onDestroy()


    /**
     * Calls impl.superOnBackPressed, unlike onBackPressed, which calls impl.onBackPressed.
     */
    fun onBackButton() {
        impl.superOnBackPressed()
    }


    fun onSaveInstanceState(stateBundle: Bundle) {
        impl.onSaveInstanceState(stateBundle)
    }


    fun startActivityForResult(intent: Intent, requestCode: Int) =
        impl.startActivityForResult(intent, requestCode)


    fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) =
        impl.startActivityForResult(intent, requestCode, options)


    fun saveStateToBundle(stateBundle: Bundle) = Unit



    /*

    Content


     */

    fun setContentView(layoutResId: Int) {
        impl.setContentView(layoutResId)
    }


    fun setContentView(view: View) {
        impl.setContentView(view)
    }


    val contentViewOrNull: View?
        get() = (this as Activity).findViewById(android.R.id.content)


    /**
     * The non-null assertion throws when no content view is found, unlike contentViewOrNull.
     */
    val containerView: View
        get() = (this as Activity).findViewById<View>(android.R.id.content)!!


    /*

    Permissions


     */

    fun onPermissionGranted() = Unit

    fun onPermissionDenied() = Unit

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        impl.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /*

Overlay


     */

    fun getOverlayContainerView(): FrameLayout {
        // The cast throws if the content view is null or is not a FrameLayout.
        return contentViewOrNull as FrameLayout
    }


    fun onSizeChanged() {
        /* To override */
    }


    fun onBackPressed() {
        impl.onBackPressed()
    }


    fun onInsetsChanged() {
        /* To override */
    }


    fun onKeyboardHidden() {
        /* To override */
    }


    fun onKeyboardShown() {
        /* To override */
    }


    fun attachBaseContext(newBase: Context) =
        impl.attachBaseContext(newBase)


    /**
     * Passes the platform result to impl; the class-based overloads below are empty hooks.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        impl.onActivityResult(requestCode, resultCode, data)


    fun onActivityResult(
        activityClass: KClass<out Activity>,
        result: Bundle
    ){

        /* To override */
    }


    /**
     * Each hook below has an empty body, so overriding any of them is optional.
     */
    fun onActivityResult(
        activityClass: Class<out Activity>,
        result: Bundle,
        isOriginalActivity: Boolean
    ){

        /* To override */
    }


    @Deprecated("To remove")
    fun onImageSelected(bitmap: Bitmap){
        /* To override */
    }


    @Deprecated("To remove")
    fun onSelectedImageNotExists(){
        /* To override */
    }


    @Deprecated("To remove")
    fun onUnableToParseSelectedImage(){
        /* To override */
    }


    @Deprecated("To remove")
    fun onFileSelected(fileInput: ByteInput){
        /* To override */
    }


    fun onLocationUpdated(location: Location){
        /* To override */
    }


    fun onRequestLocationFailed(){
        /* To override */
    }


    fun onBiometricSuccess() {
        /* To override */
    }


    fun onBiometricCanceled() {
        /* To override */
    }


    fun onBiometricError() {
        /* To override */
    }


    fun startListenLocation() {

        // The time is captured once, before branching, and compared against the last known
        // location's time.
        val currentTimeMs = Time(
            currentEpochTimeMs
        )

        impl.let { impl ->

            if (impl.isListeningLocation) {

                // Last known location is still fresh if it is younger than one minute
                if (
                    currentTimeMs <
                    lastKnownLocationTime + 60_000L
                ) {

                    (impl.activity as AbstractActivity).onLocationUpdated(
                        lastKnownLocation
                    )
                }
            } else {

                // The flag is set before posting, so a second call while the request is pending
                // takes the first branch and does not post again.
                impl.isListeningLocation = true

                // Example: a location recorded at 1,000,000 ms is delivered for calls at up to
                // 1,059,999 ms; from 1,060,000 ms on it is not.
                if (
                    currentTimeMs < lastKnownLocationTime + 60_000L
                ) {

                    (impl.activity as AbstractActivity).onLocationUpdated(
                        lastKnownLocation
                    )
                }

                // The request runs later through post, and its handle is kept so
                // stopListenLocation can cancel it before it runs.
                impl.delayedListenLocationTask =
                    post {
                        impl.requestLocationUpdates()
                    }
            }
        }
    }


    fun stopListenLocation() {

        impl.run {

            // Does nothing when not listening, so repeated stop calls have no effect.
            if (isListeningLocation) {

                isListeningLocation = false

                // Cancelling the pending post keeps requestLocationUpdates from running if it has
                // not run yet.
                delayedListenLocationTask?.let { task ->

                    task.cancel()

                    delayedListenLocationTask = null
                }

                locationListener?.let { listener ->

                    runCatching {
                        // Failures from removeUpdates are swallowed so the listener reference is
                        // still cleared.
                        locationManager.removeUpdates(listener)
                    }

                    locationListener = null
                }
            }
        }
    }
}
