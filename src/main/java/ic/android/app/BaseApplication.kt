/*
 * Base Application that, on creation, registers itself and records the first launch time in
 * preferences. It then applies the tier, optional persistent cookies, the default location and the
 * localized context, and initializes platform services before calling the subclass launch hooks.
 * Subclasses supply the tier and may override the hooks, the cookie flag and the default location.
 * Messaging events arrive through the internal notify methods and are forwarded to overridable
 * handlers.
 */
package ic.android.app

import androidx.multidex.MultiDexApplication
import ic.android.app.impl.initAndroidPlatformServices
import ic.android.storage.prefs.getPrefInt64Or
import ic.android.storage.prefs.setPrefInt64
import ic.android.util.locale.createLocalizedContext
import ic.android.util.locale.globalLocalizedContext
import ic.app.tier.Tier
import ic.app.tier.tier as appTier
import ic.network.http.cookies.AndroidPersistentCookieStore
import ic.network.http.cookies.enableCookies
import ic.struct.map.finite.FiniteMap
import ic.system.funs.currentEpochTimeMs
import ic.util.geo.Location
import ic.util.geo.defaultLocation
import ic.util.time.Time

abstract class BaseApplication: MultiDexApplication() {



    /**
     * Forwards an incoming message to the overridable handler; being internal, it can be called
     * only from within this module.
     */
    internal fun notifyMessageReceived(
        from: String?,
        notificationTitle: String?,
        notificationBody: String?,
        data: FiniteMap<String, String>,
    ) = onMessageReceived(from, notificationTitle, notificationBody, data)


    internal fun notifyMessagingTokenUpdated(token: String) = onMessagingTokenUpdated(token)



    /**
     * Read from preferences on each access; 0 means no first launch has been recorded yet, which
     * onCreate uses to detect the first launch.
     */
    val firstLaunchTime get() = Time(epochMs =
        getPrefInt64Or("BaseApplication", "firstLaunchTimeMillis", 0)
    )


    private fun setFirstLaunchTime(value: Time) {
        setPrefInt64("BaseApplication", "firstLaunchTimeMillis", value.epochMs)
    }




    protected open val toEnableCookies: Boolean get() = false


    protected abstract val tier: Tier


    protected open fun initDefaultLocation(): Location = Location(0.0, 0.0)




    override fun onCreate() {
        super.onCreate()
        thisAppOrNull = this

        // Checked before the time is stored below, so the flag stays true for the rest of this
        // first onCreate.
        val isFirstLaunch = firstLaunchTime.epochMs == 0L

        if (isFirstLaunch) setFirstLaunchTime(Time(currentEpochTimeMs))

        tier?.let { appTier = it }

        if (toEnableCookies) enableCookies(AndroidPersistentCookieStore(this))

        defaultLocation = initDefaultLocation()

        globalLocalizedContext = createLocalizedContext()

        initAndroidPlatformServices(this)

        // The first-launch hooks run only after platform services are set up, and they bracket
        // onLaunch: beforeFirstLaunch, then onLaunch, then afterFirstLaunch.
        if (isFirstLaunch) beforeFirstLaunch()

        onLaunch()

        if (isFirstLaunch) afterFirstLaunch()
    }



    protected open fun beforeFirstLaunch() {}


    protected open fun afterFirstLaunch() {}


    protected open fun onLaunch() {}



    protected open fun onMessagingTokenUpdated(token: String) {}


    protected open fun onMessageReceived(
        from: String?,
        notificationTitle: String?,
        notificationBody: String?,
        data: FiniteMap<String, String>,
    ) {}

}
