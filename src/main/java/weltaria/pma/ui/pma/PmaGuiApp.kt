/*
 * Connects a host platform to the app's windows: API clients are built once over a single PmaApi,
 * host messages are dispatched to a push-messaging controller or turned into navigation redirects,
 * and windows are saved and restored by an integer type id. Host calls arrive through
 * onExternalCall and are routed by onPmaAppInput. Notifications travel the other way, from the
 * messaging controller back to the host as ShowNotification. Before the first window opens, the
 * host's launch message is checked for a redirect. readWindowType and writeWindowType must stay
 * exact inverses over the PmaWindowType ids, or saved windows will not restore.
 */
package weltaria.pma.ui.pma

import ic.base.primitives.int32.ext.toByteArray
import ic.base.throwables.UnableToParseException
import ic.gui.app.GuiApp
import ic.gui.window.Window
import ic.stream.input.ByteInput
import ic.stream.input.ext.readInt32
import ic.stream.output.ByteOutput
import ic.struct.list.List
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.parseOrThrow

import weltaria.pma.features.PmaFeatures
import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.io.addresses.pmaapi.PmaAddressesApi
import weltaria.pma.io.announcements.AnnouncementsApi
import weltaria.pma.io.announcements.pmaapi.PmaAnnouncementsApi
import weltaria.pma.io.articles.ArticlesApi
import weltaria.pma.io.articles.pmaapi.PmaArticlesApi
import weltaria.pma.io.auth.AuthApi
import weltaria.pma.io.auth.pmaapi.PmaAuthApi
import weltaria.pma.io.bills.BillsApi
import weltaria.pma.io.bills.pmaapi.PmaBillsApi
import weltaria.pma.io.cameras.CamerasApi
import weltaria.pma.io.cameras.pmaapi.PmaCamerasApi
import weltaria.pma.io.contacts.ContactsApi
import weltaria.pma.io.contacts.pmaapi.PmaContactsApi
import weltaria.pma.io.documents.DocumentsApi
import weltaria.pma.io.documents.pmaapi.PmaDocumentsApi
import weltaria.pma.io.payment.PortmoneConfig
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.util.parseRedirectFromJsonOrNull
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.profile.pmaapi.PmaProfileApi
import weltaria.pma.io.redirect.putRedirect
import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.io.requests.pmaapi.PmaRequestsApi
import weltaria.pma.io.residents.ResidentsApi
import weltaria.pma.io.residents.pmaapi.PmaResidentsApi
import weltaria.pma.io.surveys.SurveysApi
import weltaria.pma.io.surveys.pmaapi.PmaSurveysApi
import weltaria.pma.io.texts.TextsApi
import weltaria.pma.io.texts.pmaapi.PmaTextsApi
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.io.votings.pmaapi.PmaVotingsApi
import weltaria.pma.model.notification.PmaNotification
import weltaria.pma.model.redirect.PmaRedirect
import weltaria.pma.model.votings.NowSigning
import weltaria.pma.plugins.PmaGuiPlugin
import weltaria.pma.push.c.PmaMessagingC
import weltaria.pma.push.v.MessagingV
import weltaria.pma.ui.contacts.ContactsWindow
import weltaria.pma.ui.documents.DocumentsWindow
import weltaria.pma.ui.documents.document.DocumentWindow
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.ext.goTo
import weltaria.pma.ui.pma.external.PmaAppInput
import weltaria.pma.ui.pma.external.PmaAppOutput
import weltaria.pma.ui.requests.emergency.EmergencyRequestWindow
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.residents.create.CreateResidentWindow
import weltaria.pma.ui.surveys.survey.SurveyWindow
import weltaria.pma.ui.water.WaterDeliveryWindow

/**
 * Each API parameter left out defaults to a Pma wrapper over pmaApi. The residentsApi default
 * reads profileApi, which works only because profileApi is declared earlier in the list, so keep
 * that order if parameters are rearranged.
 */
abstract class PmaGuiApp(
    private val features: PmaFeatures,
    private val resources: PmaGuiResources,
    private val pmaApi: PmaApi,
    private val addressesApi: AddressesApi = PmaAddressesApi(pmaApi),
    private val authApi: AuthApi = PmaAuthApi(pmaApi),
    private val announcementsApi: AnnouncementsApi = PmaAnnouncementsApi(pmaApi),
    private val articlesApi: ArticlesApi = PmaArticlesApi(pmaApi),
    private val billsApi: BillsApi = PmaBillsApi(pmaApi),
    private val camerasApi: CamerasApi = PmaCamerasApi(pmaApi),
    private val contactsApi: ContactsApi = PmaContactsApi(pmaApi),
    private val documentsApi: DocumentsApi = PmaDocumentsApi(pmaApi),
    private val profileApi: ProfileApi = PmaProfileApi(pmaApi),
    private val requestsApi: RequestsApi = PmaRequestsApi(pmaApi),
    private val residentsApi: ResidentsApi = PmaResidentsApi(pmaApi, profileApi),
    private val surveysApi: SurveysApi = PmaSurveysApi(pmaApi),
    private val textsApi: TextsApi = PmaTextsApi(pmaApi),
    private val votingsApi: VotingsApi = PmaVotingsApi(pmaApi),
    private val portmoneConfig: PortmoneConfig,
    plugins: List<PmaGuiPlugin>
) : GuiApp() {

    /**
     * Kept so that the window factory can hand the same plugin list to every LegacyPmaWindow it
     * builds.
     */
    private val plugins: List<PmaGuiPlugin> = plugins

    private val messagingC = object : PmaMessagingC() {
        // The qualified this is needed because a bare pmaApi inside the object would resolve to
        // this overriding property itself rather than the app's constructor value.
        override val pmaApi get() = this@PmaGuiApp.pmaApi
    }

    /**
     * Property initializers and init blocks run in declaration order, so messagingC must stay
     * declared above this block or it would still be null here.
     */
    init {
        messagingC.open(
            object : MessagingV {
                // This is the view's only callback, and it forwards each notification to the host
                // unchanged.
                override fun showNotification(notification: PmaNotification) {
                    externalCall(PmaAppOutput.ShowNotification(notification))
                }
            }
        )
    }

    protected fun onPmaAppInput(message: PmaAppInput) {
        when (message) {
            is PmaAppInput.NewMessagingToken -> {
                messagingC.notifyMessagingTokenUpdated(message.token)
            }
            is PmaAppInput.MessageReceived -> {
                messagingC.notifyPmaMessageReceived(message.message)
            }
            is PmaAppInput.OnPmaMessageAction -> {
                // Only UnableToParseException is caught, and it becomes null. Malformed JSON
                // therefore skips navigation instead of failing the call.
                val json: JsonObject? = try {
                    JsonObject.parseOrThrow(message.pmaMessageJsonString)
                } catch (e: UnableToParseException) {
                    null
                }
                // The safe call hands null to the parser both when parsing failed and when the
                // object has no "redirect" object.
                val redirect: PmaRedirect? = parseRedirectFromJsonOrNull(json?.getAsJsonObjectOrNull("redirect"))
                // The action is dropped silently when no PmaC instance exists at that moment.
                if (redirect != null) PmaC.instance?.goTo(redirect)
            }
        }
    }

    override fun onExternalCall(message: Any?) {
        // Any message that is not a PmaAppInput, null included, makes this cast throw.
        onPmaAppInput(message as PmaAppInput)
    }

    override fun beforeOpenInitialWindow() {
        // The host's answer is cast to String?, so null means there is no launch message, while
        // any other non-String type throws.
        val launchMessage = externalCall(PmaAppOutput.GetLaunchPmaMessage) as String?
        if (launchMessage != null) {
            val json: JsonObject? = try {
                JsonObject.parseOrThrow(launchMessage)
            } catch (e: UnableToParseException) {
                null
            }
            val redirect: PmaRedirect? = parseRedirectFromJsonOrNull(json?.getAsJsonObjectOrNull("redirect"))
            // Unlike the notification-action path, which navigates at once through PmaC.instance,
            // the redirect is only stored here with putRedirect, before any window is open.
            if (redirect != null) putRedirect(redirect)
        }
    }


    /**
     * A four-byte id is read and the matching window is built with the app's shared API instances.
     * For example, an id of 1 gives ContactsWindow, because contacts is the second id
     * PmaWindowType hands out. Any id without a branch throws with the value in the message.
     */
    override fun ByteInput.readWindowType(): Window =
        when (val windowType = readInt32()) {

            PmaWindowType.legacy ->
                LegacyPmaWindow(
                    resources = resources,
                    features = features,
                    portmoneConfig = portmoneConfig,
                    addressesApi = addressesApi,
                    announcementsApi = announcementsApi,
                    articlesApi = articlesApi,
                    authApi = authApi,
                    billsApi = billsApi,
                    camerasApi = camerasApi,
                    profileApi = profileApi,
                    residentsApi = residentsApi,
                    requestsApi = requestsApi,
                    surveysApi = surveysApi,
                    textsApi = textsApi,
                    votingsApi = votingsApi,
                    plugins = plugins
                )

            PmaWindowType.contacts ->
                ContactsWindow(
                    resources = resources,
                    features = features,
                    profileApi = profileApi,
                    contactsApi = contactsApi
                )

            PmaWindowType.createResident ->
                CreateResidentWindow(
                    resources = resources,
                    profileApi = profileApi,
                    residentsApi = residentsApi,
                )

            PmaWindowType.document ->
                DocumentWindow(
                    resources = resources,
                    votingsApi = votingsApi,
                )

            PmaWindowType.documents ->
                DocumentsWindow(
                    resources = resources,
                    profileApi = profileApi,
                    documentsApi = documentsApi,
                )

            PmaWindowType.emergencyRequest ->
                EmergencyRequestWindow(
                    resources = resources
                )

            PmaWindowType.survey ->
                SurveyWindow(
                    resources = resources,
                    profileApi = profileApi,
                    surveysApi = surveysApi,
                )

            PmaWindowType.waterDelivery ->
                WaterDeliveryWindow(
                    resources = resources
                )

            else -> throw RuntimeException("windowType: $windowType")
        }

    override fun ByteOutput.writeWindowType(window: Window) {
        // This is the reverse of readWindowType, and any new window class needs a branch in both.
        // A window of any other class throws with its qualified class name, or "Unknown" for an
        // anonymous class.
        val windowType: Int = when (window) {

            is LegacyPmaWindow -> PmaWindowType.legacy

            is ContactsWindow -> PmaWindowType.contacts

            is CreateResidentWindow -> PmaWindowType.createResident

            is DocumentWindow -> PmaWindowType.document

            is DocumentsWindow -> PmaWindowType.documents

            is EmergencyRequestWindow -> PmaWindowType.emergencyRequest

            is SurveyWindow -> PmaWindowType.survey

            is WaterDeliveryWindow -> PmaWindowType.waterDelivery

            else -> throw RuntimeException("window.className: ${window::class.qualifiedName ?: "Unknown"}")
        }
        // The bytes are written one at a time, which relies on toByteArray producing the same
        // layout that readInt32 reads back.
        for (byte in windowType.toByteArray()) putByte(byte)
    }

    /**
     * args is never read, so the first window is always the legacy one.
     */
    override fun ByteOutput.writeInitialWindowTypeAndState(args: String) {
        for (byte in PmaWindowType.legacy.toByteArray()) putByte(byte)
        // A single zero byte follows the type id as the legacy window's initial state.
        putByte(0)
    }

    companion object {
        /**
         * A mutable static shared by every PmaGuiApp instance and anything else that reaches the
         * companion; it starts as null.
         */
        var nowSigning: NowSigning? = null
    }

}
