/*
 * Connects a screen controller (c) to this window's view callbacks (v) and to the host, which it
 * reaches through externalCall messages. The controller gets its APIs and side effects through
 * cEnv and reports results to the user through v. The state it pushes lands in baseState, which
 * the decor getters and PmaView read. onOpen passes the host's notification id and redirect along,
 * then opens the controller with initialState; load can swap that state for a restored voting
 * screen, but only if it runs before onOpen. Child windows are opened by writing a PmaWindowType
 * tag and state bytes into a new output, and onWindowResult switches on the same tags when results
 * come back.
 */
package weltaria.pma.ui.pma

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.primitives.bytes.ext.asInt32
import ic.base.primitives.int32.ext.toByteArray
import ic.base.throwables.End
import ic.base.throwables.NotExistsException
import ic.graphics.image.Image
import ic.gui.permissions.Permission
import ic.gui.popup.ext.thisPopup
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.window.Window
import ic.gui.window.orient.ScreenOrientationConfig
import ic.gui.window.scope.WindowScope
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.lifecycle.closeable.Closeable
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.stream.input.ByteInput
import ic.stream.input.ext.readInt32
import ic.stream.output.ByteOutput
import ic.stream.sequence.ByteSequence
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger
import ic.util.url.Url

import weltaria.pma.features.PmaFeatures
import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.io.analytics.AnalyticsApi
import weltaria.pma.io.analytics.standard.StandardAnalyticsApi
import weltaria.pma.io.announcements.AnnouncementsApi
import weltaria.pma.io.articles.ArticlesApi
import weltaria.pma.io.auth.AuthApi
import weltaria.pma.io.bills.BillsApi
import weltaria.pma.io.cameras.CamerasApi
import weltaria.pma.io.config.ConfigApi
import weltaria.pma.io.notifs.storage.markNotificationRead
import weltaria.pma.io.onboarding.storage.OnboardingStorage
import weltaria.pma.io.onboarding.storage.PrefsOnboardingStorage
import weltaria.pma.io.payment.PortmoneConfig
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.redirect.putRedirect
import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.io.residents.ResidentsApi
import weltaria.pma.io.surveys.SurveysApi
import weltaria.pma.io.texts.TextsApi
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.io.votings.cache.notifyVotingRegistrationSigned
import weltaria.pma.io.votings.cache.notifyVotingSigned
import weltaria.pma.model.bills.Bill
import weltaria.pma.model.config.MaintenanceConfig
import weltaria.pma.model.redirect.PmaRedirect
import weltaria.pma.model.redirect.ext.fromJsonObject
import weltaria.pma.model.residents.Resident
import weltaria.pma.model.votings.NowSigning
import weltaria.pma.plugins.PmaGuiPlugin
import weltaria.pma.ui.articles.article.comments.v.popups.commentmenu.showCommentMenu
import weltaria.pma.ui.common.addr.selectaddr.popup.SelectAddressPopup
import weltaria.pma.ui.common.addr.selectaddrtype.v.popup.SelectAddressTypePopup
import weltaria.pma.ui.common.popups.bottom.PmaBottomPopup
import weltaria.pma.ui.common.popups.toast.Toast
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.profilelike.ProfileLikeMenu
import weltaria.pma.ui.common.window.PmaWindow
import weltaria.pma.ui.community.c.CommunityCState
import weltaria.pma.ui.contacts.writeContactsWindow
import weltaria.pma.ui.documents.DocumentsWindowResult
import weltaria.pma.ui.documents.writeDocumentsWindow
import weltaria.pma.ui.documents.document.DocumentWindowResult
import weltaria.pma.ui.documents.document.SignMode
import weltaria.pma.ui.documents.document.writeDocumentWindowState
import weltaria.pma.ui.init.splash.c.SplashCState
import weltaria.pma.ui.main.c.MainCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.pma.c.impl.innav.goToMainAndFollowRedirect
import weltaria.pma.ui.pma.external.PmaWindowInput
import weltaria.pma.ui.pma.external.PmaWindowOutput
import weltaria.pma.ui.pma.impl.setState
import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState
import weltaria.pma.ui.pma.v.view.PmaView
import weltaria.pma.ui.popups.confirmlogout.v.showLogoutMenu
import weltaria.pma.ui.requests.emergency.writeEmergencyRequestWindow
import weltaria.pma.ui.requests.rate.v.RateRequestPopup
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.residents.create.CreateResidentWindowResult
import weltaria.pma.ui.residents.create.popup.CreateResidentPopup
import weltaria.pma.ui.residents.create.writeCreateResidentWindow
import weltaria.pma.ui.residents.menu.v.ResidentMenuPopup
import weltaria.pma.ui.surveys.SurveysViewController
import weltaria.pma.ui.surveys.ext.reload
import weltaria.pma.ui.surveys.survey.SurveyWindowResult
import weltaria.pma.ui.surveys.survey.writeSurveyWindowState
import weltaria.pma.ui.votings.voting.c.VotingCState
import weltaria.pma.ui.water.writeWaterDeliveryWindow

/**
 * Every backend API arrives as a constructor argument and reaches the controller only through
 * cEnv; onboardingStorage falls back to PrefsOnboardingStorage when none is passed.
 */
class LegacyPmaWindow (

    resources: PmaGuiResources,
    val features: PmaFeatures,

    private val portmoneConfig: PortmoneConfig,

    internal val addressesApi: AddressesApi,
    internal val announcementsApi: AnnouncementsApi,
    internal val articlesApi: ArticlesApi,
    internal val authApi: AuthApi,
    internal val billsApi: BillsApi,
    internal val camerasApi: CamerasApi,
    internal val profileApi: ProfileApi,
    internal val residentsApi: ResidentsApi,
    internal val requestsApi: RequestsApi,
    internal val surveysApi: SurveysApi,
    internal val textsApi: TextsApi,
    internal val votingsApi: VotingsApi,
    private val onboardingStorage: OnboardingStorage = PrefsOnboardingStorage,

    val plugins: List<PmaGuiPlugin>,

) : PmaWindow() {

    /**
     * The constructor's resources is a plain parameter, so this assignment is what overrides the
     * base window's resources property.
     */
    override val resources: PmaGuiResources = resources

    /**
     * The lambda given to PmaC asks for the notifications permission; when it runs is decided by
     * PmaC.
     */
    internal val c = PmaC {
        requestPermission(Permission.Notifications)
    }
    /**
     * Callbacks the controller uses to reach the screen; state reads the lateinit baseState, so it
     * throws if read before the first setState.
     */
    private val v = object : PmaV {

        override val state get() = baseState

        override fun setState(state: PmaVState) {
            // Qualified so it calls the imported setState extension on the window rather than this
            // override, which would recurse.
            this@LegacyPmaWindow.setState(state)
        }

        override fun requestChatScrollToBottom(toAnimate: Boolean) {
            // Does nothing until PmaView has reported the chat scroll view through
            // onRequestChatScrollViewCreated.
            this@LegacyPmaWindow.requestChatScrollView?.scrollToBottom(toAnimate)
        }

        override fun showBillDownloadedAlert() = Unit

        override fun showRateSuccessToast() = Unit

        override fun showResidentCreatedToast() = Unit

        override fun showResidentSavedToast() = Unit

        override fun showErrorToast(message: String) {
            openPopup(Toast(message))
        }

        override fun showUnknownErrorToast() {
            openPopup(Toast(res.str.unknownError))
        }

        override fun showConnectionFailureToast() {
            openPopup(Toast(res.str.connectionFailure))
        }

        override fun showResidentInviteSentToast() {
            openPopup(Toast(res.str.residentInviteSent))
        }

        override fun showPaymentCanceledToast() {
            openPopup(Toast(res.str.paymentCanceled))
        }

        override fun showPaymentSuccessAlert() {
            openPopup(Toast(res.str.paymentSuccess))
        }

        override fun showRequestCreatedAlert() {
            openPopup(Toast(res.str.requestSent))
        }

        override fun showConfirmLogoutAlert() {
            // Logout goes through the controller only after the user confirms in the menu;
            // cancelling never reaches c.
            showLogoutMenu(
                res = res,
                confirmLogout = c::notifyConfirmLogout
            )
        }

        // The question names no resident, so residentName is unused.
        override fun showConfirmDeleteResidentAlert(residentName: String) {
            // A bottom popup with a yes/cancel menu; confirming notifies the controller first and
            // only then closes the popup.
            openPopup(object : PmaBottomPopup() {
                override val resources get() = res
                override fun WindowScope.initContentView() = ProfileLikeMenu(
                    res = res,
                    question = res.str.areYouSureDeleteResident,
                    actionIcon = res.ico.delete,
                    actionTitle = res.str.deleteResident,
                    onAction = { c.notifyConfirmDeleteResident(); thisPopup.close() },
                    onCancel = { thisPopup.close() }
                )
            })
        }

        override fun showCommentMenu() {
            // The explicit window receiver selects the imported showCommentMenu extension with
            // named arguments, not this no-argument override.
            this@LegacyPmaWindow.showCommentMenu(
                res = res,
                deleteComment = c::notifyClickDeleteComment
            )
        }

    }

    /**
     * Each getMaintenanceConfig call goes through the uncached maintenanceConfig property, so each
     * one makes a new host call.
     */
    private val configApi: ConfigApi = object : ConfigApi() {

        override fun getMaintenanceConfig() = this@LegacyPmaWindow.maintenanceConfig

    }

    private val analyticsApi: StandardAnalyticsApi = object : StandardAnalyticsApi() {

        // Scans plugins by index and returns the first match's analyticsScreenId, so with
        // duplicate ids the earlier plugin wins; an id that matches none, or an empty list, ends
        // as a RuntimeException with no message.
        override fun getPluginScreenId(pluginId: String): String {
            try {
                val length = plugins.length
                var index = 0L
                while (index < length) {
                    val plugin = plugins[index]
                    if (plugin.id == pluginId) return plugin.analyticsScreenId
                    index++
                }
                throw NotExistsException
            } catch (notExists: NotExistsException) {
                throw RuntimeException()
            }
        }

        override fun trackScreen(screenName: String) {
            // Reports the screen to the host through a TrackScreen external call.
            this@LegacyPmaWindow.trackScreen(screenName)
        }

    }

    /**
     * The controller's environment, which exposes the injected APIs and the window's side effects;
     * navigation to other windows is written through writeOpenWindowOutput.
     */
    private val cEnv = object : PmaCEnv {

        override fun getResources() = res

        override fun getAddressesApi() = this@LegacyPmaWindow.addressesApi
        override fun getAnalyticsApi(): AnalyticsApi = this@LegacyPmaWindow.analyticsApi
        override fun getAnnouncementsApi() = this@LegacyPmaWindow.announcementsApi
        override fun getArticlesApi() = this@LegacyPmaWindow.articlesApi
        override fun getAuthApi() = this@LegacyPmaWindow.authApi
        override fun getBillsApi() = this@LegacyPmaWindow.billsApi
        override fun getCamerasApi() = this@LegacyPmaWindow.camerasApi
        override fun getConfigApi() = this@LegacyPmaWindow.configApi
        override fun getSurveysApi() = this@LegacyPmaWindow.surveysApi
        override fun getProfileApi() = this@LegacyPmaWindow.profileApi
        override fun getResidentsApi() = this@LegacyPmaWindow.residentsApi
        override fun getRequestsApi() = this@LegacyPmaWindow.requestsApi
        override fun getVotingsApi() = this@LegacyPmaWindow.votingsApi
        override fun getTextsApi() = this@LegacyPmaWindow.textsApi

        override fun getOnboardingStorage() = this@LegacyPmaWindow.onboardingStorage

        override fun getFeatures() = this@LegacyPmaWindow.features

        override fun openPhoneDialer(phoneNumber: String) {
            this@LegacyPmaWindow.openPhoneDialer(phoneNumber)
        }

        override fun goToEmail(email: String) {
            this@LegacyPmaWindow.openEmailSender(email)
        }

        override fun saveFileIntoDownloadFolder(name: String, file: ByteSequence) {
        }

        override fun closeApp() {
            // Closes only this window, through the base window's close.
            this@LegacyPmaWindow.close()
        }

        override fun goToSelectImage() {
            openImageSelector(res.str.selectImage)
        }

        override fun goToContacts() {
            writeOpenWindowOutput {
                writeContactsWindow()
            }
        }

        override fun goToDocument(
            documentTitle: String,
            pdfUrl: String,
            signMode: SignMode?
        ) {
            writeOpenWindowOutput {
                // The document tag goes first as the Int32 bytes of PmaWindowType.document, the
                // same constant onWindowResult switches on, and the title, URL and sign mode
                // follow.
                for (byte in PmaWindowType.document.toByteArray()) {
                    putByte(byte)
                }
                writeDocumentWindowState(
                    documentTitle = documentTitle,
                    pdfUrl = pdfUrl,
                    signMode = signMode
                )
            }
        }

        override fun goToDocuments() {
            writeOpenWindowOutput {
                writeDocumentsWindow()
            }
        }

        override fun goToEmergencyRequest() {
            writeOpenWindowOutput {
                writeEmergencyRequestWindow()
            }
        }

        override fun goToWaterDelivery() {
            writeOpenWindowOutput {
                writeWaterDeliveryWindow()
            }
        }

        override fun openCreateResidentPopup() {
            // Copied into locals first, because inside the anonymous popup resources and
            // thirdPartyViews refer to the popup's own overriding properties, and those getters
            // would call themselves.
            val popupResources: PmaGuiResources = this@LegacyPmaWindow.res
            val popupThirdPartyViews: PmaThirdPartyViews = this@LegacyPmaWindow.thirdPartyViews
            openPopup(
                object : CreateResidentPopup() {

                    override val resources get() = popupResources

                    override val thirdPartyViews get() = popupThirdPartyViews

                    // Picking a resident type opens the create-resident window for that type; its
                    // result returns under PmaWindowType.createResident.
                    override fun onResidentTypeSelected(residentType: Resident.Type) {
                        writeOpenWindowOutput {
                            writeCreateResidentWindow(
                                residentType = residentType
                            )
                        }
                    }
                }
            )
        }

        override fun openUrl(url: String) {
            this@LegacyPmaWindow.openUrl(url)
        }

        override fun goToPayment(isTest: Boolean, bill: Bill, amountUah: Double) {
            // Passes straight through to the window's private goToPayment.
            this@LegacyPmaWindow.goToPayment(isTest, bill, amountUah)
        }

    }

    private fun goToPayment(isTest: Boolean, bill: Bill, amountUah: Double) {
        // Builds one OpenPayment message from the bill and amount. The SDK key depends on isTest,
        // for example true gives portmoneConfig.sdkKeyDebug and false gives sdkKeyProd, while
        // merchantId is the same in both cases.
        externalCall(
            PmaWindowOutput.OpenPayment(
                isTest = isTest,
                billId = bill.id,
                billDescription = bill.description,
                payeeId = bill.payeeId,
                amountUah = amountUah,
                portmoneSdkKey = when (isTest) {
                    true -> portmoneConfig.sdkKeyDebug
                    else -> portmoneConfig.sdkKeyProd
                },
                merchantId = portmoneConfig.merchantId
            )
        )
    }

    /**
     * Stays Splash(Loading) unless load replaces it; it is read only once, in onOpen.
     */
    private var initialState: PmaCState =
        PmaCState.Splash(SplashCState.Loading)

    /**
     * The top decor is light only when the title color is light and the screen is not Camera;
     * Camera also switches orientation to landscape. All three getters read baseState, so they
     * need a state to have been set.
     */
    override val isTopDecorLight get() = res.clr.isTitleLight && baseState !is PmaVState.Camera

    override val isBottomDecorLight get() = baseState !is PmaVState.Camera

    override val screenOrientationConfig get() =
        if (baseState is PmaVState.Camera) ScreenOrientationConfig.Landscape
        else ScreenOrientationConfig.Portrait

    // Writes into a new window output; the output is canceled if writing fails and closed otherwise
    private fun writeOpenWindowOutput(write: ByteOutput.() -> Unit) {
        // The output is used both as Closeable and as ByteOutput; an output that is not both fails
        // with ClassCastException before anything is written.
        val closeable = initOpenWindowOutput() as Closeable
        try {
            (closeable as ByteOutput).write()
        } catch (throwable: Throwable) {
            // Cancel is preferred so a partly written window is dropped rather than sent.
            if (closeable is Cancelable) {
                closeable.cancel()
            } else {
                closeable.close()
            }
            // The original failure reaches the caller unchanged after cleanup.
            throw throwable
        }
        // Kept outside a finally block, so a failed write is canceled (or closed) once and never
        // closed a second time.
        closeable.close()
    }

    fun goToSurvey(surveyId: Long) {
        // Same layout as goToDocument: the survey tag as Int32 bytes, then the survey state.
        writeOpenWindowOutput {
            for (byte in PmaWindowType.survey.toByteArray()) {
                putByte(byte)
            }
            writeSurveyWindowState(surveyId)
        }
    }

    /**
     * Set by PmaView's callback when the chat scroll view is built; stays null until then, and
     * every use checks for null.
     */
    internal var requestChatScrollView: VerticalScrollView? = null

    internal var rateRequestPopup: RateRequestPopup? = null

    internal var residentMenuPopup: ResidentMenuPopup? = null

    internal var selectAddressTypePopup: SelectAddressTypePopup? = null

    internal var selectAddressPopup: SelectAddressPopup? = null

    /**
     * getState is a lambda, so the view reads the current baseState each time instead of a copy
     * taken at creation.
     */
    override fun initView() =
        PmaView(
            getState = { baseState },
            env = c,
            res = res,
            features = features,
            thirdPartyViews = thirdPartyViews,
            plugins = plugins,
            onRequestChatScrollViewCreated = { requestChatScrollView = it },
            onClickPluginButton = ::goToPlugin
        )

    override fun onOpen() {
        // Both host values may be null: a missing notification id skips marking, and a missing
        // redirect JSON skips parsing.
        val notificationId = externalCall(PmaWindowOutput.GetNotificationId) as Long?
        if (notificationId != null) {
            markNotificationRead(notificationId = notificationId)
        }
        val pmaRedirectJson = externalCall(PmaWindowOutput.GetPmaRedirectJson) as String?
        val pmaRedirect = if (pmaRedirectJson != null) PmaRedirect.fromJsonObject(
            pmaRedirectJson
        ) else null
        if (pmaRedirect != null) {
            // Stored before openWithState, so the redirect already exists when the controller
            // opens.
            putRedirect(pmaRedirect)
        }
        c.openWithState(cEnv, v, initialState)
    }

    /**
     * Written through setState; reading it before the first state arrives throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var baseState: PmaVState

    override fun onKeyboardShown() {
        // Scrolls without animation to keep the latest chat message above the keyboard; does
        // nothing if there is no chat view.
        requestChatScrollView?.scrollToBottom(false)
    }

    override fun onImageSelected(image: Image) {
        c.notifyImageSelected(image)
    }

    override fun onSelectedImageNotExists() {
        c.notifySelectedImageNotExists()
    }

    override fun onUnableToParseSelectedImage() {
        c.notifyUnableToParseSelectedImage()
    }

    override fun onBackButton() {
        c.notifyClickBack()
    }

    /**
     * Used only to reload surveys after a survey window reports SurveysChanged.
     */
    internal var surveysViewController: SurveysViewController? = null

    override fun ByteInput.onWindowResult() {
        // The first Int32 names the window that returned. Document results are read as another
        // Int32, while create-resident and survey results are a single byte. Codes that match
        // nothing throw, except in the survey branch, which ignores them.
        when (readInt32()) {
            PmaWindowType.document -> {
                when (readInt32()) {
                    DocumentWindowResult.goToAuth -> c.goToAuth()
                    // Hands the controller's current state back to setState with Unit, for example
                    // after a voting was signed in the document window.
                    DocumentWindowResult.votingsChanged -> c.setState(c.state, Unit)
                    else -> throw RuntimeException()
                }
            }
            PmaWindowType.documents -> {
                when (readInt32()) {
                    DocumentsWindowResult.GoToAuth -> c.goToAuth()
                    else -> throw RuntimeException()
                }
            }
            PmaWindowType.createResident -> {
                val result = try {
                    // An empty result stream is turned into a RuntimeException instead of letting
                    // End escape.
                    getNextByteOrThrowEnd()
                } catch (end: End) {
                    throw RuntimeException()
                }
                when (result) {
                    CreateResidentWindowResult.GoToAuth -> c.goToAuth()
                    CreateResidentWindowResult.ResidentsChanged -> c.setState(c.state, Unit)
                    else -> throw RuntimeException()
                }
            }
            PmaWindowType.survey -> {
                val result = try {
                    getNextByteOrThrowEnd()
                } catch (end: End) {
                    throw RuntimeException()
                }
                when (result) {
                    SurveyWindowResult.GoToAuth -> c.goToAuth()
                    // Reloads only if a surveys controller exists and is still open; otherwise the
                    // change is dropped.
                    SurveyWindowResult.SurveysChanged -> surveysViewController?.takeIf {
                        it.isOpen
                    }?.reload()
                }
            }
            else -> throw RuntimeException()
        }
    }

    /**
     * Nothing is cached: every read makes a new external call. isTest is true for any tier
     * other than Production.
     */
    private val maintenanceConfig: MaintenanceConfig?
        get() {
            // The flag follows the current tier, so any non-Production build asks for the test
            // config.
            val maintenanceConfig =
                externalCall(
                    PmaWindowOutput.GetMaintenanceConfig(
                        isTest = tier != Tier.Production
                    )
                )
            val logger: Logger = globalLogger
            val level: LogLevel = LogLevel.Debug
            // The message is built only when Debug logging is on, and the log call runs under the
            // logger's mutex. This expects globalLogger to be Mutable, and the finally block
            // releases the mutex even if implementLog throws.
            if (logger.isLogLevelEnabled(level)) {
                val message = "maintenanceConfig: $maintenanceConfig"
                val mutex: Mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "PmaWindow", message)
                } finally {
                    mutex.release()
                }
            }
            // A null reply passes as null, but a non-null reply of another type throws
            // ClassCastException here.
            return maintenanceConfig as MaintenanceConfig?
        }

    private fun trackScreen(screenId: String) {
        externalCall(PmaWindowOutput.TrackScreen(screenId))
    }

    private fun goToPlugin(pluginId: String) {
        // PmaView's plugin buttons call this with the plugin id; the host does the navigation.
        externalCall(PmaWindowOutput.GoToPlugin(pluginId))
    }

    override fun onUrl(url: Url) {
        // The url itself is not read: any incoming URL takes the pending signing and clears it, so
        // a second URL finds null and does nothing.
        val nowSigning = PmaGuiApp.nowSigning.also {
            if (it != null) {
                PmaGuiApp.nowSigning = null
            }
        }
        when (nowSigning) {
            null -> Unit
            is NowSigning.RegistrationForVoting -> {
                notifyVotingRegistrationSigned(nowSigning.votingId)
                putRedirect(
                    PmaRedirect.Voting(null, nowSigning.votingId)
                )
                // Navigates only when the controller is open and past the splash screen; otherwise
                // only the redirect is stored.
                if (c.isOpen && c.state !is PmaCState.Splash) {
                    c.goToMainAndFollowRedirect()
                }
            }
            is NowSigning.Voting -> {
                notifyVotingSigned(nowSigning.votingId)
                putRedirect(
                    PmaRedirect.Voting(null, nowSigning.votingId)
                )
                if (c.isOpen && c.state !is PmaCState.Splash) {
                    c.goToMainAndFollowRedirect()
                }
            }
        }
    }

    override fun onExternalCall(message: Any?) {
        // Any message that is not a PmaWindowInput, null included, throws ClassCastException; each
        // payment outcome goes to the matching controller notification.
        when (val event = message as PmaWindowInput) {
            is PmaWindowInput.PaymentSuccess -> {
                c.notifyPaymentSuccess()
            }
            is PmaWindowInput.PaymentCanceled -> {
                c.notifyPaymentCanceled()
            }
            is PmaWindowInput.PaymentError -> {
                c.notifyPaymentError(event.message)
            }
        }
    }

    // Format: 1 followed by the voting id as 8 big-endian bytes when a voting is open, 0 otherwise
    override fun ByteOutput.save() {
        val state = c.state
        val isVoting = state is PmaCState.Voting
        when (isVoting) {
            false -> putByte(0)
            true -> {
                putByte(1)
                state as PmaCState.Voting
                val votingId = state.votingCState.votingId
                // Shifts 56, 48, …, 0 write the high byte first; for example votingId 258 is saved
                // as 01 00 00 00 00 00 00 01 02.
                for (shift in 56 downTo 0 step 8) {
                    putByte((votingId ushr shift).toByte())
                }
            }
        }
    }

    override fun ByteInput.load() {
        // Even an empty saved state must contain the flag byte; an empty stream is a
        // RuntimeException.
        val flag = try {
            getNextByteOrThrowEnd()
        } catch (end: End) {
            throw RuntimeException()
        }
        // Any flag other than 1, including 0, keeps the default Splash initialState.
        when (flag.asInt32) {
            1 -> {
                val votingId = try {
                    var value = 0L
                    repeat(8) {
                        // Each byte is masked with 0xff so negative bytes do not sign-extend;
                        // bytes 00 00 00 00 00 00 01 02 give 258, the reverse of save.
                        value = (value shl 8) or (getNextByteOrThrowEnd().toLong() and 0xffL)
                    }
                    value
                } catch (end: End) {
                    // Fewer than eight id bytes fail as End.Runtime.
                    throw End.Runtime()
                }
                val votingState = VotingCState(
                    votingId = votingId
                )
                // The restored voting gets Main, then Community, then Votings as its
                // previousState, since the screen it came from is not saved.
                initialState = PmaCState.Voting(
                    votingCState = votingState,
                    previousState = PmaCState.Main(
                        mainCState = MainCState.Community(
                            communityCState = CommunityCState.Votings
                        )
                    )
                )
            }
        }
    }

    override fun onClose(reason: Window.CloseReason) {
        // Closes the controller whatever the close reason.
        c.close()
    }

}
