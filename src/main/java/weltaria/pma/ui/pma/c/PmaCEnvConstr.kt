/*
 * Builds a PmaCEnv from one lambda per interface method, so a host can wire services and
 * navigation without declaring a class. The function shares the interface's name, letting callers
 * write PmaCEnv(...) like a constructor call. Each override in the returned anonymous object just
 * invokes its lambda, and nothing is cached, so a getter runs its supplier again on every call.
 * The parameters do not follow the interface's order, and several actions share the type (String)
 * -> Unit. Passing them by name guards against swaps the compiler cannot catch.
 */
package weltaria.pma.ui.pma.c

import ic.stream.sequence.ByteSequence

import weltaria.pma.features.PmaFeatures
import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.io.analytics.AnalyticsApi
import weltaria.pma.io.announcements.AnnouncementsApi
import weltaria.pma.io.articles.ArticlesApi
import weltaria.pma.io.auth.AuthApi
import weltaria.pma.io.bills.BillsApi
import weltaria.pma.io.cameras.CamerasApi
import weltaria.pma.io.config.ConfigApi
import weltaria.pma.io.onboarding.storage.OnboardingStorage
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.io.residents.ResidentsApi
import weltaria.pma.io.surveys.SurveysApi
import weltaria.pma.io.texts.TextsApi
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.model.bills.Bill
import weltaria.pma.ui.documents.document.SignMode
import weltaria.pma.ui.res.PmaGuiResources

fun PmaCEnv(
  getAddressesApi: () -> AddressesApi,
  getAnalyticsApi: () -> AnalyticsApi,
  getAnnouncementsApi: () -> AnnouncementsApi,
  getArticlesApi: () -> ArticlesApi,
  getAuthApi: () -> AuthApi,
  getBillsApi: () -> BillsApi,
  getCamerasApi: () -> CamerasApi,
  getConfigApi: () -> ConfigApi,
  getSurveysApi: () -> SurveysApi,
  getProfileApi: () -> ProfileApi,
  getResidentsApi: () -> ResidentsApi,
  getRequestsApi: () -> RequestsApi,
  getTextsApi: () -> TextsApi,
  getVotingsApi: () -> VotingsApi,
  getOnboardingStorage: () -> OnboardingStorage,
  getResources: () -> PmaGuiResources,
  getFeatures: () -> PmaFeatures,
  saveFileIntoDownloadFolder: (String, ByteSequence) -> Unit,
  closeApp: () -> Unit,
  openPhoneDialer: (String) -> Unit,
  goToSendEmail: (String) -> Unit,
  goToPayment: (isTest: Boolean, bill: Bill, amountUah: Double) -> Unit,
  goToSelectImage: () -> Unit,
  openUrl: (String) -> Unit,
  goToContacts: () -> Unit,
  goToDocument: (documentTitle: String, pdfUrl: String, signMode: SignMode?) -> Unit,
  goToDocuments: () -> Unit,
  goToEmergencyRequest: () -> Unit,
  goToWaterDelivery: () -> Unit,
  openCreateResidentPopup: () -> Unit,
) = object : PmaCEnv {
  // Inside the object, a call such as getAddressesApi() resolves to the enclosing function's
  // parameter, because Kotlin tries local callables before members of the implicit receiver. These
  // bodies therefore forward to the lambdas rather than recursing into themselves.
  override fun getAddressesApi() = getAddressesApi()
  override fun getAnalyticsApi() = getAnalyticsApi()
  override fun getAnnouncementsApi() = getAnnouncementsApi()
  override fun getArticlesApi() = getArticlesApi()
  override fun getAuthApi() = getAuthApi()
  override fun getCamerasApi() = getCamerasApi()
  override fun getConfigApi() = getConfigApi()
  override fun getSurveysApi() = getSurveysApi()
  override fun getBillsApi() = getBillsApi()
  override fun getProfileApi() = getProfileApi()
  override fun getResidentsApi() = getResidentsApi()
  override fun getRequestsApi() = getRequestsApi()
  override fun getTextsApi() = getTextsApi()
  override fun getOnboardingStorage() = getOnboardingStorage()
  override fun getVotingsApi() = getVotingsApi()
  override fun getResources() = getResources()
  override fun getFeatures() = getFeatures()
  // Both arguments pass through unchanged, and the Unit result comes straight from the lambda.
  override fun saveFileIntoDownloadFolder(name: String, file: ByteSequence) = saveFileIntoDownloadFolder(name, file)
  override fun closeApp() = closeApp()
  override fun openPhoneDialer(phoneNumber: String) = openPhoneDialer(phoneNumber)
  // This is the one override whose lambda has a different name: goToEmail delegates to
  // goToSendEmail.
  override fun goToEmail(email: String) = goToSendEmail(email)
  override fun goToPayment(isTest: Boolean, bill: Bill, amountUah: Double) = goToPayment(isTest, bill, amountUah)
  override fun goToSelectImage() = goToSelectImage()
  override fun openUrl(url: String) = openUrl(url)
  override fun goToContacts() = goToContacts()
  // Forwards all three values exactly as received, including a null signMode.
  override fun goToDocument(documentTitle: String, pdfUrl: String, signMode: SignMode?) =
    goToDocument(documentTitle, pdfUrl, signMode)
  override fun goToDocuments() = goToDocuments()
  override fun goToEmergencyRequest() = goToEmergencyRequest()
  override fun goToWaterDelivery() = goToWaterDelivery()
  override fun openCreateResidentPopup() = openCreateResidentPopup()
}
