/*
 * Events the home view reports upward: clicks on its sections and items, a retry click, and a
 * not-authorized notice.
 */
package weltaria.pma.ui.home.v

interface HomeVCallback {
	
	fun notifyClickSelectAddress()
	/**
	 * Unlike most members here, this reports a condition, not a click.
	 */
	fun notifyNotAuthorized()
	
	fun notifyClickProfile()
	fun notifyClickTryAgain()
	
	fun notifyClickCameras()
	fun notifyClickWaterDelivery()
	fun notifyClickEmergencyRequest()
	fun notifyClickBill(billId: String)
	fun notifyClickAllBills()
	fun notifyClickAllAnnouncements()
	fun notifyClickAllArticles()
	fun notifyClickContacts()
	fun notifyClickArticle()
	fun notifyClickArticleLike()
	fun notifyClickArticleComments()
	
}
