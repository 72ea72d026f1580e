/*
 * Blurs bitmaps with RenderScript's intrinsic blur, capping the radius at a per-device maximum;
 * larger radii are handled by blurring a shrunk copy and scaling it back. The synchronous copyBlur
 * does the work. The callback overload runs it on a background thread, posts the result through
 * globalHandler, and returns a Cancelable that only suppresses the callback.
 */
package ic.android.graphics.bitmap.ext.blur

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import ic.android.app.thisApp
import ic.android.graphics.bitmap.ext.copyResize
import ic.android.system.isHuawei
import ic.android.system.isXiaomi
import ic.android.util.handler.globalHandler
import ic.base.throwables.NotNeededException
import ic.ifaces.cancelable.Cancelable
import ic.parallel.thread.Thread

private val maxSupportedBlurRadius =
    if (isXiaomi || isHuawei) 4 else 8


/**
 * A radius of 0 or less returns the receiver itself, not a copy.
 */
fun Bitmap.copyBlur(radius: Int): Bitmap = if (radius < 0.5) this
else if (maxSupportedBlurRadius == 0) copyBlurByDownscaling(radius)
else {

    // Example: a 400x200 bitmap with radius 16 and a cap of 8 is shrunk to 200x100, blurred at
    // radius 8, then scaled back to 400x200, giving roughly the requested blur.
    val bitmapToBlur =
        if (radius <= maxSupportedBlurRadius) this
        else this.copyResize(
            width * maxSupportedBlurRadius / radius,
            height * maxSupportedBlurRadius / radius,
            toAntialias = false,
        )

    val renderScript = RenderScript.create(thisApp)

    val allocationIn = Allocation.createFromBitmap(renderScript, bitmapToBlur)
    val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, allocationIn.element)
    val allocationOut = Allocation.createTyped(renderScript, allocationIn.type)
    scriptIntrinsicBlur.setRadius(if (radius <= maxSupportedBlurRadius) radius.toFloat() else maxSupportedBlurRadius.toFloat())
    scriptIntrinsicBlur.setInput(allocationIn)
    scriptIntrinsicBlur.forEach(allocationOut)
    allocationIn.destroy()
    // When no shrink was needed, this writes into a mutable copy of the receiver, which is then returned.
    val bitmapOut = if (bitmapToBlur == this) copy(config ?: Bitmap.Config.ARGB_8888, true) else bitmapToBlur
    allocationOut.copyTo(bitmapOut)
    allocationOut.destroy()
    scriptIntrinsicBlur.destroy()
    renderScript.destroy()

    if (bitmapToBlur == this) bitmapOut
    else {
        val blurredBitmap = bitmapToBlur.copyResize(width, height, toAntialias = false)
        bitmapToBlur.recycle()
        blurredBitmap
    }
}


fun Bitmap.copyBlur(radius: Int, onSuccess: (Bitmap) -> Unit): Cancelable? =
    if (radius < 0.5) {
        // A zero or negative radius calls onSuccess synchronously and returns null, since there is
        // nothing to cancel.
        onSuccess(this)
        null
    } else {
        // Cancel only sets this flag; the blur still runs to completion, but the posted callback
        // then skips onSuccess.
        var isCanceled = false
        object : Thread() {
            override fun toDoInBackground() {
                val bitmap = copyBlur(radius)
                globalHandler.post(Runnable {
                    if (!isCanceled) onSuccess(bitmap)
                })
            }
        }.run {
            try {
                startBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {
                throw RuntimeException("Service is already started")
            }
        }
        object : Cancelable {
            override fun cancel() { isCanceled = true }
        }
    }
