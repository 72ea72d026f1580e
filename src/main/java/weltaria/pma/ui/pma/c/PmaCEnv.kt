/*
 * Declares everything the controller layer takes from its host. That covers suppliers for the io
 * APIs, onboarding storage, GUI resources and features. It also covers actions that save files,
 * close the app, or open other screens and outside apps. Implementations are built by the PmaCEnv
 * factory function, which forwards each method to a lambda, so this interface carries no behaviour
 * of its own.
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

interface PmaCEnv {

  fun getAddressesApi(): AddressesApi

  fun getAnalyticsApi(): AnalyticsApi

  fun getAnnouncementsApi(): AnnouncementsApi

  fun getArticlesApi(): ArticlesApi

  fun getAuthApi(): AuthApi

  fun getCamerasApi(): CamerasApi

  fun getConfigApi(): ConfigApi

  fun getSurveysApi(): SurveysApi

  fun getBillsApi(): BillsApi

  fun getProfileApi(): ProfileApi

  fun getResidentsApi(): ResidentsApi

  fun getRequestsApi(): RequestsApi

  fun getTextsApi(): TextsApi

  fun getVotingsApi(): VotingsApi

  fun getOnboardingStorage(): OnboardingStorage

  fun getResources(): PmaGuiResources

  fun getFeatures(): PmaFeatures

  /**
   * Receives the file name and its contents as a ByteSequence; where the file is written is left
   * to the implementation.
   */
  fun saveFileIntoDownloadFolder(name: String, file: ByteSequence)

  fun closeApp()

  fun openPhoneDialer(phoneNumber: String)

  fun goToEmail(email: String)

  /**
   * The bill and amount travel together, and isTest is passed through untouched, so the host
   * decides what a test payment means.
   */
  fun goToPayment(isTest: Boolean, bill: Bill, amountUah: Double)

  fun goToSelectImage()

  fun openUrl(url: String)

  fun goToContacts()

  fun goToDocument(documentTitle: String, pdfUrl: String, signMode: SignMode?)

  fun goToDocuments()

  fun goToEmergencyRequest()

  fun goToWaterDelivery()

  fun openCreateResidentPopup()

}
