package ic.android.util.handler

import android.os.Handler
import android.os.Looper

/**
 * One handler on the main looper, so callbacks posted through it can be removed through it.
 */
val globalHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
