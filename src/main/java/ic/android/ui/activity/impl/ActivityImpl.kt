/*
 * Holds the lifecycle logic shared by an activity. A subclass supplies the platform Activity and
 * forwards each callback here, and each handler calls the matching abstract super* hook at a fixed
 * point in its steps. onCreate and onDestroy keep the global activity registry and last foreground
 * activity current, while onPause and onResume save and restore keyboard visibility and location
 * listening across a pause. finish can be held back by a deferral counter, and onActivityResult
 * turns picker results and returned bundles into callbacks on the AbstractActivity.
 */
package ic.android.ui.activity.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import ic.android.app.thisAppOrNull
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.all.allActivities
import ic.android.ui.activity.all.lastForegroundActivity
import ic.android.ui.activity.ext.safeRecreate
import ic.android.ui.activity.ext.keyboard.hideKeyboard
import ic.android.ui.activity.ext.keyboard.showKeyboard
import ic.android.ui.activity.impl.location.startListenLocation
import ic.base.reflect.extends
import ic.base.reflect.getClassByNameOrNull
import ic.design.task.scope.BaseTaskScope
import ic.design.task.scope.ext.postDelayed
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.stream.input.fromis.ByteInputFromInputStream
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.util.log.globalLogger
import ic.util.log.LogLevel
import java.io.FileNotFoundException

abstract class ActivityImpl: BaseTaskScope() {

    /**
     * Handlers that replace the default back action. onBackPressed invokes only the last entry, so
     * the list acts as a stack, and nothing in this class removes entries.
     */
    internal val onBackButtonBlockingActionsStack: MutableList<() -> Unit> = mutableListOf()

    fun onCreate(
        stateBundle: Bundle?
    ) {
        // The application reference is taken from the first activity created while it is still
        // null; later activities leave it as it is.
        if (thisAppOrNull == null) {
            thisAppOrNull = activity.application
        }
        // The activity is registered before superOnCreate, so it is already listed while the
        // subclass creation code runs, and isOpen turns true only after that returns.
        allActivities.add(activity)
        superOnCreate(stateBundle)
        isOpen = true
    }

    fun onStart() {
        superOnStart()
    }

    /**
     * Copied from isListeningLocation in onPause so onResume can restart the listening the pause
     * stopped.
     */
    internal var wasListeningLocationWhileResumed = false

    fun onResume() {
        lastForegroundActivity = activity
        isResumed = true
        // An exception from the resume hook is logged at warning level and swallowed, so the
        // recreate check and state restoration below still run.
        try {
            superOnResume()
        } catch (e: Exception) {
            val logger = globalLogger
            val level: LogLevel = LogLevel.Warning
            if (logger.isLogLevelEnabled(level)) {
                // The message is a newline, then the exception message plus a newline if there is
                // one, then the full stack trace.
                val message = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
                // The write happens while the logger's mutex is held, and the finally block
                // releases it even if implementLog throws.
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "Uncaught", message)
                } finally {
                    mutex.release()
                }
            }
        }
        // When a recreate was scheduled, it is carried out here and keyboard and location
        // restoration are skipped for this instance.
        if (isScheduledToRecreate) {
            activity.safeRecreate()
        } else {
            onResumeKeyboard()
            if (wasListeningLocationWhileResumed) {
                startListenLocation()
            }
        }
    }

    internal var isResumed = false

    internal var delayedListenLocationTask: Cancelable? = null

    fun onPause() {
        // Records whether listening was active before tearing it down, so the flag survives the
        // pause.
        wasListeningLocationWhileResumed = isListeningLocation
        if (wasListeningLocationWhileResumed && isListeningLocation) {
            isListeningLocation = false
            // A pending delayed start is cancelled so listening does not begin while paused.
            delayedListenLocationTask?.run {
                cancel()
                delayedListenLocationTask = null
            }
            locationListener?.let { listener ->
                try {
                    locationManager.removeUpdates(listener)
                } catch (ignored: Throwable) {}
                locationListener = null
            }
        }
        // Keyboard state is captured after the pause hook, and isResumed turns false only at the
        // very end.
        superOnPause()
        onPauseKeyboard()
        isResumed = false
    }

    fun onStop() {
        superOnStop()
    }

    fun onDestroy() {
        // Cleared only when it still points at this activity, so a newer foreground activity keeps
        // its reference.
        if (lastForegroundActivity == activity) {
            lastForegroundActivity = null
        }
        isOpen = false
        // Tasks are cancelled before the destroy hook, so delayed work such as the postponed
        // superFinish cannot run afterwards.
        cancelTasks()
        superOnDestroy()
        allActivities.remove(activity)
    }

    fun onBackPressed() {
        activity.hideKeyboard()
        // With an empty stack the AbstractActivity decides what back does. Otherwise the newest
        // handler alone runs, and the keyboard is hidden in both cases.
        if (onBackButtonBlockingActionsStack.isEmpty()) {
            abstractActivity.onBackButton()
        } else {
            onBackButtonBlockingActionsStack.last().invoke()
        }
    }

    val abstractActivity: AbstractActivity get() = activity as AbstractActivity

    /**
     * Each defer must be matched by an undefer. For example, defer twice, then call finish: it is
     * only marked pending. The first undefer leaves the count at 1 and nothing happens, and the
     * second brings it to 0 and finishing proceeds.
     */
    fun deferFinish() {
        finishDeferralsQuantity++
    }

    fun undeferFinish() {
        finishDeferralsQuantity--
        if (isFinishPending && finishDeferralsQuantity <= 0) {
            implementFinish()
        }
    }

    /**
     * Set by finish so a later undeferFinish knows a finish was requested; without it, undeferring
     * alone never finishes.
     */
    private var isFinishPending = false

    /**
     * Hides a visible keyboard first and finishes after a delay; otherwise it finishes at once.
     */
    private fun implementFinish() {
        if (isKeyboardShown) {
            activity.hideKeyboard()
            // Gives the keyboard time to hide before the activity closes
            postDelayed(256) {
                superFinish()
            }
        } else {
            superFinish()
        }
    }

    fun finish() {
        isFinishPending = true
        if (finishDeferralsQuantity > 0) return
        implementFinish()
    }

    private var finishDeferralsQuantity = 0

    /**
     * True from a startActivityForResult call until the next result carrying an activity class
     * name is handled, which passes it on and then resets it.
     */
    private var isOriginalActivity = false

    fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        superOnActivityResult(requestCode, resultCode, result)
        // The super hook always runs first. A cancelled or data-less result stops here, so no
        // callback fires for it.
        if (resultCode == Activity.RESULT_CANCELED ||
            result == null
        ) return
        when (requestCode) {
            // File picked
            4097 -> {
                if (resultCode != Activity.RESULT_OK) return
                val uri = result.data ?: return
                with (abstractActivity) {
                    val inputStream = try {
                        // The stream is opened here and handed over wrapped; this method does not
                        // close it.
                        this@ActivityImpl.activity.contentResolver.openInputStream(uri) ?: return
                    } catch (e: FileNotFoundException) {
                        return
                    }
                    onFileSelected(
                        ByteInputFromInputStream(
                            inputStream
                        )
                    )
                }
            }

            // Image picked
            4098 -> {
                if (resultCode != Activity.RESULT_OK) return
                val uri = result.data ?: return
                try {
                    val inputStream = activity.contentResolver.openInputStream(uri) ?: return
                    // decodeStream yields null for data it cannot decode, and use closes the
                    // stream whether or not decoding succeeds.
                    when (val image = inputStream.use { BitmapFactory.decodeStream(it) }) {
                        null -> abstractActivity.onUnableToParseSelectedImage()
                        else -> abstractActivity.onImageSelected(image)
                    }
                } catch (e: FileNotFoundException) {
                    abstractActivity.onSelectedImageNotExists()
                }
            }

            else -> {
                // Any other request code is treated as a returned bundle whose "activityClassName"
                // entry names the activity that produced it. That class is resolved by reflection,
                // and a missing entry or unknown class ends handling silently.
                val bundle = result.extras ?: return
                val activityClassName = bundle.getString("activityClassName") ?: return
                (getClassByNameOrNull(activityClassName) ?: return).run {
                    if (this extends Activity::class) {
                        val logger = globalLogger
                        val level: LogLevel = LogLevel.Debug
                        if (logger.isLogLevelEnabled(level)) {
                            val message = "onActivityResult " +
                                (activity::class.qualifiedName ?: "Unknown") +
                                " activityClass: " + activityClassName +
                                ", result: " + bundle
                            val mutex = (logger as Mutable).mutex
                            mutex.seize()
                            try {
                                logger.implementLog(level, "ActivityNavigation", message)
                            } finally {
                                mutex.release()
                            }
                        }
                        // Both callback forms are called, the first with the Kotlin class and the
                        // second with the Java class and the isOriginalActivity flag.
                        @Suppress("UNCHECKED_CAST")
                        abstractActivity.onActivityResult((this as Class<out Activity>).kotlin, bundle)
                        @Suppress("UNCHECKED_CAST")
                        abstractActivity.onActivityResult(
                            this as Class<out Activity>,
                            bundle,
                            isOriginalActivity
                        )
                        isOriginalActivity = false
                    } else {
                        val logger = globalLogger
                        val level: LogLevel = LogLevel.Warning
                        if (logger.isLogLevelEnabled(level)) {
                            val message = "Class is not Activity. activityClassName: $activityClassName"
                            val mutex = (logger as Mutable).mutex
                            mutex.seize()
                            try {
                                logger.implementLog(level, "Activity.onActivityResult", message)
                            } finally {
                                mutex.release()
                            }
                        }
                    }
                }
            }
        }
    }

    fun startActivityForResult(intent: Intent, requestCode: Int) {
        isOriginalActivity = true
        superStartActivityForResult(intent, requestCode)
    }

    fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        isOriginalActivity = true
        superStartActivityForResult(intent, requestCode, options)
    }

    /**
     * Pixel measurements exposed to callers. They start at 0 and are not updated anywhere in this
     * class.
     */
    var bottomInsetPx: Int = 0
    var topInsetPx: Int = 0
    var widthPx: Int = 0
    var heightPx: Int = 0

    /**
     * True from the end of onCreate until onDestroy begins.
     */
    final override var isOpen = false
        private set

    /**
     * Checked in onResume, which recreates the activity instead of restoring its state.
     */
    internal var isScheduledToRecreate = false

    val onKeyboardStateChangedActions: EditableSet<Action> = DefaultEditableSet()

    /**
     * Reset to false on pause and read by implementFinish to decide whether to delay finishing.
     */
    var isKeyboardShown = false
        internal set

    private var isKeyboardShownWhenPaused = false

    val onInsetsChangedActions: EditableSet<Action> = DefaultEditableSet()

    var keyboardHidingTask: Cancelable? = null

    abstract val activity: Activity

    private var locationManagerField: LocationManager? = null

    private fun onResumeKeyboard() {
        if (isKeyboardShownWhenPaused) {
            val logger = globalLogger
            val level: LogLevel = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                val message = "$activity Resuming Activity. Keyboard was shown when paused. Showing keyboard"
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "ActivityImpl", message)
                } finally {
                    mutex.release()
                }
            }
            activity.showKeyboard()
        }
    }

    private fun onPauseKeyboard() {
        // Captured before the reset below so onResumeKeyboard can show the keyboard again after
        // the pause.
        isKeyboardShownWhenPaused = isKeyboardShown
        if (isKeyboardShownWhenPaused) {
            val logger = globalLogger
            val level: LogLevel = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                val message = "$activity Pausing Activity. Keyboard has been shown."
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "ActivityImpl", message)
                } finally {
                    mutex.release()
                }
            }
        }
        isKeyboardShown = false
    }

    internal var isListeningLocation = false

    internal var locationListener: LocationListener? = null

    /**
     * Fetched from the system service on first access and cached in locationManagerField after
     * that.
     */
    internal val locationManager: LocationManager
        get() = locationManagerField ?: (
            activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        ).also { locationManagerField = it }

    internal fun onSaveInstanceState(stateBundle: Bundle) {
        // The super hook writes its state first, then the AbstractActivity adds its own to the
        // same bundle.
        superOnSaveInstanceState(stateBundle)
        abstractActivity.saveStateToBundle(stateBundle)
    }

    /**
     * Hooks called by the handlers above at fixed points: superOnCreate after registration,
     * superOnPause after location teardown and superOnDestroy after task cancellation.
     */
    abstract fun superOnCreate(stateBundle: Bundle?)

    abstract fun superOnStart()

    abstract fun superOnSaveInstanceState(stateBundle: Bundle)

    abstract fun superOnResume()

    abstract fun superOnPause()

    abstract fun superOnStop()

    abstract fun superAttachBaseContext(newBase: Context)

    abstract fun superOnDestroy()

    abstract fun superOnBackPressed()

    abstract fun superFinish()

    abstract fun superOnActivityResult(requestCode: Int, resultCode: Int, result: Intent?)

    abstract fun superOnRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )

    abstract fun superStartActivityForResult(intent: Intent, requestCode: Int)

    abstract fun superStartActivityForResult(intent: Intent, requestCode: Int, options: Bundle?)

    abstract fun superSetContentView(view: View)

}
