/*
 * Hosts a serializable Window inside a full-screen Android activity and passes system events on to
 * it. onCreate builds the window from bytes, taken from the saved bundle, the launch intent or a
 * subclass default: windowSerializer reads the window type, then the window reads its own state
 * from the rest. saveStateToBundle and initResultOutput write the same type-then-payload layout
 * back. Between onCreate and onDestroy, preparedIcWindow receives keyboard, broadcast, URL,
 * permission, picker and back events. After each view update, viewContext applies the window's
 * decor lightness and orientation.
 */
package ic.android.ui.activity.window

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_USER
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View

import ic.android.system.screenDensityFactor
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.FullScreenActivity
import ic.android.ui.activity.ext.height
import ic.android.ui.activity.ext.width
import ic.android.ui.activity.ext.insets.setDecorSettings
import ic.android.ui.activity.ext.permissions.requestPermission
import ic.base.throwables.UnableToParseException
import ic.graphics.image.ImageFromAndroidBitmap
import ic.gui.permissions.Permission
import ic.gui.view.context.AndroidViewContext
import ic.gui.view.context.ViewContext
import ic.gui.window.Window
import ic.gui.window.context.WindowContext
import ic.gui.window.orient.ScreenOrientationConfig
import ic.gui.window.serial.WindowSerializer
import ic.stream.buffer.ByteBuffer
import ic.stream.input.ByteInput
import ic.stream.input.frombytearray.ByteInputFromByteArray
import ic.stream.input.fromis.ByteInputFromInputStream
import ic.stream.output.ByteOutput
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.frombytearray.ByteSequenceFromByteArray
import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.url.Url

import java.io.FileNotFoundException

abstract class AWindowActivity :

    FullScreenActivity(),

    WindowContext
{

    // Last decor lightness passed to setDecorSettings, kept so afterUpdate calls it only when the
    // window's wish changes.
    internal var isTopDecorLight: Boolean? = null
    internal var isBottomDecorLight: Boolean? = null

    // Root views are limited to the activity's current size, so a resize followed by
    // updateAllViews lays them out again.
    public override val viewContext: ViewContext = object : AndroidViewContext(this) {

        override val rootMaxWidth get() = this@AWindowActivity.width

        override val rootMaxHeight get() = this@AWindowActivity.height

        // Runs after every view update and copies the window's decor and orientation settings to
        // the activity, but only when they differ from the cached values. Comparing first avoids
        // calling setDecorSettings and setting requestedOrientation again on each update.
        override fun afterUpdate() {
            preparedIcWindow!!.apply {
                val isTopDecorLight = this.isTopDecorLight
                val isBottomDecorLight = this.isBottomDecorLight
                if (
                    isTopDecorLight != this@AWindowActivity.isTopDecorLight ||
                    isBottomDecorLight != this@AWindowActivity.isBottomDecorLight
                ) {
                    this@AWindowActivity.isTopDecorLight = isTopDecorLight
                    this@AWindowActivity.isBottomDecorLight = isBottomDecorLight
                    this@AWindowActivity.setDecorSettings(
                        isTopDecorLight = isTopDecorLight,
                        isBottomDecorLight = isBottomDecorLight
                    )
                }
                screenOrientationConfig.let { config ->
                    if (config != this@AWindowActivity.screenOrientationConfig) {
                        this@AWindowActivity.screenOrientationConfig = config
                        // Landscape and Portrait lock the screen, while All lets it follow the
                        // device within the user's rotation setting.
                        this@AWindowActivity.requestedOrientation = when (config) {
                            ScreenOrientationConfig.Landscape -> SCREEN_ORIENTATION_LANDSCAPE
                            ScreenOrientationConfig.Portrait -> SCREEN_ORIENTATION_PORTRAIT
                            ScreenOrientationConfig.All -> SCREEN_ORIENTATION_FULL_USER
                        }
                    }
                }
            }
        }

    }

    protected abstract val windowSerializer: WindowSerializer

    protected abstract fun initDefaultWindowTypeAndStateInput(): ByteInput

    // Receives "ic.gui.broadcast" intents and hands their "data" byte array extra to the window as
    // raw input. It is registered in onCreate and unregistered in onDestroy.
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            preparedIcWindow!!.notifyBroadcast(
                input = ByteInputFromByteArray(intent.extras!!.getByteArray("data")!!)
            )
        }
    }

    public override val windowWidth get() = width

    public override val windowHeight get() = height

    // Converts the pixel inset into density-scaled units, so 96 px at a factor of 3 gives 32. If
    // the activity is not an AbstractActivity, the value is 0.
    public override val topDecorHeight get() = ((this as? AbstractActivity)?.impl?.topInsetPx ?: 0) / screenDensityFactor

    public override val bottomDecorHeight get() = ((this as? AbstractActivity)?.impl?.bottomInsetPx ?: 0) / screenDensityFactor

    public override val isKeyboardShown get() = (this as? AbstractActivity)?.impl?.isKeyboardShown ?: false

    // Last orientation applied through requestedOrientation; it starts null, so the first
    // afterUpdate always applies one.
    internal var screenOrientationConfig: ScreenOrientationConfig? = null

    // Set to ByCode by close and by the result output's onClose, and to BySystem by
    // saveStateToBundle. onDestroy passes the last value to the window.
    private lateinit var closeReason: Window.CloseReason

    // Set in onCreate and cleared in onDestroy, so the calls that use ?. do nothing once the
    // activity is destroyed.
    internal var preparedIcWindow: Window? = null

    public override fun onCreate(stateBundle: Bundle?) {
        super.onCreate(stateBundle)

        // Bytes are searched in order: the saved bundle from a recreation, then the launch
        // intent's extras, then the subclass default. An intent with no extras is treated as an
        // empty Bundle.
        val typeAndStateInput: ByteInput = run {

            val byteArrayOrNull: ByteArray? =
                stateBundle?.getByteArray("icWindowTypeAndState")

                    ?: intent.extras.let { bundleOrNull ->
                        val bundle = bundleOrNull ?: Bundle()
                        bundle.getByteArray("icWindowTypeAndState")
                    }

            val byteArray = byteArrayOrNull ?: return@run initDefaultWindowTypeAndStateInput()

            ByteInputFromByteArray(byteArray)

        }

        // The type is read first from the same input, then notifyOpen reads the state from what
        // remains. This order must match windowTypeAndStateByteArray.
        preparedIcWindow = with(windowSerializer) { typeAndStateInput.readWindowType() }

        // The object returned by notifyOpen must expose an impl that is an Android View, which
        // becomes the whole content of the activity.
        setContentView(preparedIcWindow!!.notifyOpen(context = this, stateInput = typeAndStateInput).impl as View)

        // The overload with an export flag exists only from API 33; RECEIVER_NOT_EXPORTED limits
        // delivery to this app. Before it, the manifest's signature permission does the same.
        if (Build.VERSION.SDK_INT < 33) registerReceiver(broadcastReceiver, IntentFilter("ic.gui.broadcast"), "$packageName.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
        else registerReceiver(broadcastReceiver, IntentFilter("ic.gui.broadcast"), RECEIVER_NOT_EXPORTED)

    }

    protected open fun onNonIcWindowRelatedActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    // Reading this clears the data from the intent, so the same link is not delivered again on a
    // later onResume. A string that Url cannot parse yields null.
    protected open val url: Url? get() {
        val dataString = intent.dataString ?: return null
        intent = Intent(intent).apply { data = null }
        return try {
            Url.parseOrThrowUnableToParse(dataString)
        } catch (_: UnableToParseException) {
            null
        }
    }

    public override fun onResume() {
        super.onResume()
        // Checked on every resume, so a link that arrives with the intent reaches the window once
        // it is open.
        url?.let { preparedIcWindow?.notifyUrl(it) }
    }

    public override fun onKeyboardShown() {
        preparedIcWindow?.notifyKeyboardShown()
    }

    public override fun onKeyboardHidden() {
        preparedIcWindow?.notifyKeyboardHidden()
    }

    // Updating all views runs afterUpdate too, so decor and orientation are checked again.
    public override fun onSizeChanged() {
        this.viewContext.updateAllViews()
    }

    public override fun onInsetsChanged() {
        this.viewContext.updateAllViews()
    }

    public override fun openImageSelector(titleText: String) {
        startActivityForResult(
            Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
            },
            RequestCode.selectImage
        )
    }

    public override fun openFileSelector() {
        startActivityForResult(
            Intent.createChooser(
                Intent().apply {
                    type = "*/*"
                    action = Intent.ACTION_GET_CONTENT
                },
                null
            ),
            RequestCode.selectFile
        )
    }

    // Sends each result to the window by request code. Codes not in RequestCode go to
    // onNonIcWindowRelatedActivityResult.
    public final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The extra holds a window type followed by its result, as written by initResultOutput
            // in the activity that was started.
            RequestCode.icWindowResult -> data?.let { intent ->
                val windowResultByteArray = intent.getByteArrayExtra("icWindowTypeAndResult")!!
                preparedIcWindow!!.notifyWindowResult(
                    windowTypeAndResultInput = ByteSequenceFromByteArray(windowResultByteArray).newIterator()
                )
            }
            RequestCode.selectImage -> {
                when (resultCode) {
                    // Results other than RESULT_OK are ignored, so a cancelled picker sends the
                    // window nothing.
                    RESULT_OK -> data?.data?.let { selectedImageUri ->
                        try {
                            // A null stream sends nothing. A stream that BitmapFactory cannot
                            // decode gives notifyUnableToParseSelectedImage, and a missing file
                            // gives notifySelectedImageNotExists.
                            contentResolver.openInputStream(selectedImageUri)?.use { input ->
                                BitmapFactory.decodeStream(input)?.let { ImageFromAndroidBitmap(it) }.let { icImageOrNull ->
                                    if (icImageOrNull == null)
                                        preparedIcWindow!!.notifyUnableToParseSelectedImage()
                                    else
                                        preparedIcWindow!!.notifyImageSelected(image = icImageOrNull)
                                }
                            }
                        } catch (_: FileNotFoundException) {
                            preparedIcWindow!!.notifySelectedImageNotExists()
                        }
                    }
                }
            }
            RequestCode.selectFile -> {
                when (resultCode) {
                    // If openInputStream returns null, the return leaves onActivityResult and the
                    // window is not told.
                    RESULT_OK -> data?.data?.let { selectedFileUri ->
                        preparedIcWindow!!.notifyFileSelected(
                            fileInput = ByteInputFromInputStream(contentResolver.openInputStream(selectedFileUri) ?: return)
                        )
                    }
                }
            }
            else -> onNonIcWindowRelatedActivityResult(requestCode, resultCode, data)
        }
    }

    // Each Permission is mapped to its Android manifest name in input order, with duplicates kept.
    // The list is then copied and spread into the vararg requestPermission extension.
    public override fun requestPermission(permissions: Collection<Permission>) {
        val androidPermissions: EditableList<String> = DefaultEditableList()
        permissions.forEach { permission ->
            androidPermissions.add(
                when (permission) {
                    Permission.Location -> ACCESS_FINE_LOCATION
                    Permission.Camera -> CAMERA
                    Permission.Notifications -> POST_NOTIFICATIONS
                }
            )
        }
        val androidPermissionsCopy = androidPermissions.copyToList
        requestPermission(
            *Array(androidPermissionsCopy.length.toInt()) { index ->
                androidPermissionsCopy.get(index.toLong())
            }
        )
    }

    public override fun onPermissionDenied() {
        preparedIcWindow!!.notifyPermissionDenied()
    }

    public override fun onPermissionGranted() {
        preparedIcWindow!!.notifyPermissionGranted()
    }

    public override fun onBackButton() {
        preparedIcWindow?.notifyBackButton()
    }

    public override fun close() {
        // The reason is stored before finish so that onDestroy reports a close requested by code.
        closeReason = Window.CloseReason.ByCode
        finish()
    }

    // Writes the window type first and the window's state after it, the order that onCreate reads
    // back.
    internal val windowTypeAndStateByteArray: ByteArray get() = ByteBuffer().apply {
        with(windowSerializer) { this@apply.writeWindowType(preparedIcWindow!!) }
        preparedIcWindow!!.notifySave(output = this)
    }.toByteArray()

    public override fun saveStateToBundle(stateBundle: Bundle) {
        // A save marks the close as system-driven, so a destroy that follows it is reported as
        // BySystem.
        closeReason = Window.CloseReason.BySystem
        stateBundle.putByteArray(
            "icWindowTypeAndState",
            windowTypeAndStateByteArray
        )
    }

    // The receiver is unregistered and the window is told it is closing before the reference is
    // cleared.
    public override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(broadcastReceiver)
        preparedIcWindow!!.notifyClose(closeReason)
        preparedIcWindow = null
    }

    // Collects the window's result bytes. On close it puts the window type and those bytes into
    // the RESULT_OK intent under "icWindowTypeAndResult", then finishes with ByCode.
    public override fun initResultOutput(): ByteOutput = object : ByteBuffer() {
        override fun onClose() {
            val result: ByteSequence = this
            setResult(
                RESULT_OK,
                Intent().apply {
                    putExtra(
                        "icWindowTypeAndResult",
                        ByteBuffer().apply {
                            with(windowSerializer) { this@apply.writeWindowType(preparedIcWindow!!) }
                            write(result)
                        }
                        .toByteArray()
                    )
                }
            )
            closeReason = Window.CloseReason.ByCode
            finish()
        }
    }

    // Distinct codes let onActivityResult tell window results and the two pickers apart from the
    // codes handled by subclasses.
    object RequestCode {
        val icWindowResult = 0x1000
        val selectImage = 0x1001
        val selectFile = 0x1002
    }

}
