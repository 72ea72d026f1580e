/*
 * Maps every text of PmaGuiStringResources to a lookup key and passes it to the abstract byKey, so
 * a concrete subclass only has to supply the key-to-text lookup. Plain properties are getters that
 * look up their key on each read. The count-dependent functions pick one of three keys (One, Few,
 * Many). They get the form from a given Plurality, from Plurality.of, or from their own digit
 * arithmetic. The SMS timer substitutes a number and a plural form into a template, and the
 * enum-based functions turn request statuses and address types into keys.
 */
package weltaria.pma.ui.res.str

import ic.base.strings.ext.replaceAllSubstring
import ic.util.text.natural.Plurality

import weltaria.pma.model.address.Address
import weltaria.pma.ui.common.requests.v.RequestStatusVState

/**
 * Holds no state of its own. Every result is produced by byKey at call time, so the subclass's
 * storage decides both the text and what happens for a key it lacks.
 */
abstract class StringMapPmaGuiStringResources : PmaGuiStringResources {
    /**
     * Called once per property read or function call here, and twice in getRequestSmsTimerText.
     * Whatever it returns or throws for an unknown key passes unchanged out of the member that
     * asked.
     */
    protected abstract fun byKey(key: String): String

    /**
     * None of these getters has a backing field, so byKey runs on every read. If a subclass's
     * lookup starts returning different text, the next read shows it, and frequent reads each cost
     * a lookup.
     */
    override val attention: String get() = byKey("attention")
    override val main1: String get() = byKey("main1")
    override val main2: String get() = byKey("main2")
    override val continue1: String get() = byKey("continue1")
    override val login: String get() = byKey("login")
    override val enterSmsCode: String get() = byKey("enterSmsCode")
    override val youMayReceiveSmsCode: String get() = byKey("youMayReceiveSmsCode")
    override val noSuchPhoneNumber: String get() = byKey("noSuchPhoneNumber")
    override val wrongSmsCode: String get() = byKey("wrongSmsCode")
    override val sendSmsAgain: String get() = byKey("sendSmsAgain")
    override val profile: String get() = byKey("profile")
    override val requests: String get() = byKey("requests")
    override val notifications: String get() = byKey("notifications")
    override val surveys: String get() = byKey("surveys")
    override val tariff: String get() = byKey("tariff")
    override val documents: String get() = byKey("documents")
    override val hotline: String get() = byKey("hotline")
    override val bills: String get() = byKey("bills")
    override val sum: String get() = byKey("sum")
    override val pay: String get() = byKey("pay")
    override val request: String get() = byKey("request")
    override val residentRole: String get() = byKey("residentRole")
    override val votings1: String get() = byKey("votings1")
    override val votings2: String get() = byKey("votings2")
    override val announcements: String get() = byKey("announcements")
    override val showAll: String get() = byKey("showAll")
    override val lastArticle: String get() = byKey("lastArticle")
    override val notVoted: String get() = byKey("notVoted")
    override val didNotVote: String get() = byKey("didNotVote")
    override val abstaining: String get() = byKey("abstaining")
    override val voted: String get() = byKey("voted")
    override val gallery: String get() = byKey("gallery")
    override val security: String get() = byKey("security")
    override val video: String get() = byKey("video")
    override val noArticles: String get() = byKey("noArticles")
    override val noArticlesBody: String get() = byKey("noArticlesBody")
    override val volume: String get() = byKey("volume")
    /**
     * Most keys equal the property name, so renaming a property here without renaming its key
     * keeps the same text, while changing the key string needs a matching entry in the subclass's
     * data.
     */
    override val mSquared: String get() = byKey("mSquared")
    override val waterDelivery: String get() = byKey("waterDelivery")
    override val apartment: String get() = byKey("apartment")
    override val address: String get() = byKey("address")
    override val message: String get() = byKey("message")
    override val send: String get() = byKey("send")
    override val date: String get() = byKey("date")
    override val yr: String get() = byKey("yr")
    override val participants: String get() = byKey("participants")
    override val generalInfo: String get() = byKey("generalInfo")
    override val listOfParticipants: String get() = byKey("listOfParticipants")
    override val tenant: String get() = byKey("tenant")
    override val yourVote: String get() = byKey("yourVote")
    override val votedButNotSigned: String get() = byKey("votedButNotSigned")
    override val allArticles: String get() = byKey("allArticles")
    override val commentsToArticle: String get() = byKey("commentsToArticle")
    override val leaveComment: String get() = byKey("leaveComment")
    override val subscribe1: String get() = byKey("subscribe1")
    override val subscribe2: String get() = byKey("subscribe2")
    override val unsubscribe1: String get() = byKey("unsubscribe1")
    override val unsubscribe2: String get() = byKey("unsubscribe2")
    override val yourComment: String get() = byKey("yourComment")
    override val selectAddress: String get() = byKey("selectAddress")
    override val selectAddressBody: String get() = byKey("selectAddressBody")
    override val addResidentTitle: String get() = byKey("addResidentTitle")
    override val addResidentBody: String get() = byKey("addResidentBody")
    override val personalInfo: String get() = byKey("personalInfo")
    override val nonActivatedUser: String get() = byKey("nonActivatedUser")
    override val rateThisRequest: String get() = byKey("rateThisRequest")
    override val currentVoting: String get() = byKey("currentVoting")
    override val openChat: String get() = byKey("openChat")
    override val nextVoting: String get() = byKey("nextVoting")
    override val openVotingProtocol: String get() = byKey("openVotingProtocol")
    override val ofProperty: String get() = byKey("ofProperty")
    override val noSurveys: String get() = byKey("noSurveys")
    override val noSurveysBody: String get() = byKey("noSurveysBody")
    override val noDocuments: String get() = byKey("noDocuments")
    override val noDocumentsBody: String get() = byKey("noDocumentsBody")
    override val votingResult: String get() = byKey("votingResult")
    override val sendInvite: String get() = byKey("sendInvite")
    override val noNotifications: String get() = byKey("noNotifications")
    override val noNotificationsBody: String get() = byKey("noNotificationsBody")
    override val uploadImage: String get() = byKey("uploadImage")
    override val requestChat: String get() = byKey("requestChat")
    override val requestDetails: String get() = byKey("requestDetails")
    override val requestText: String get() = byKey("requestText")
    override val rateRequestAndComment: String get() = byKey("rateRequestAndComment")
    override val uah: String get() = byKey("uah")
    override val camerasDisabledExplanation: String get() = byKey("camerasDisabledExplanation")
    override val noCameras: String get() = byKey("noCameras")
    override val noCamerasBody: String get() = byKey("noCamerasBody")
    override val billDetails: String get() = byKey("billDetails")
    override val billsNotFound: String get() = byKey("billsNotFound")
    override val billItem: String get() = byKey("billItem")
    override val billMoreDetails: String get() = byKey("billMoreDetails")
    override val paymentMethodCard: String get() = byKey("paymentMethodCard")
    override val paymentMethodDownloadBill: String get() =
        byKey("paymentMethodDownloadBill")
    override val noRequests: String get() = byKey("noRequests")
    override val noRequestsBody: String get() = byKey("noRequestsBody")
    /**
     * The key differs from the property name. This line and the next read the serverError and
     * serverErrorExplanation entries, so the data must hold those names and not unknownError.
     */
    override val unknownError: String get() = byKey("serverError")
    override val unknownErrorExplanation: String get() = byKey("serverErrorExplanation")
    override val tryAgain: String get() = byKey("tryAgain")
    override val newUserRegistration: String get() = byKey("newUserRegistration")
    override val residentInviteSent: String get() = byKey("residentInviteSent")
    override val requestSent: String get() = byKey("requestSent")
    /**
     * termsShort and policyShort read keys with a Text infix (termsTextShort, policyTextShort),
     * not keys named like the properties.
     */
    override val termsShort: String get() = byKey("termsTextShort")
    override val policyShort: String get() = byKey("policyTextShort")
    override val firstName: String get() = byKey("firstName")
    override val lastName: String get() = byKey("lastName")
    override val patronymic: String get() = byKey("patronymic")
    override val email: String get() = byKey("email")
    /**
     * The property is isAgreeToTerms but the key looked up is iAgreeToTerms.
     */
    override val isAgreeToTerms: String get() = byKey("iAgreeToTerms")
    override val add: String get() = byKey("add")
    override val addComment: String get() = byKey("addComment")
    override val accrued: String get() = byKey("accrued")
    override val addFile: String get() = byKey("addFile")
    override val addMember: String get() = byKey("addMember")
    override val addTenant: String get() = byKey("addTenant")
    override val addingResident: String get() = byKey("addingResident")
    override val additionally: String get() = byKey("additionally")
    override val agenda: String get() = byKey("agenda")
    override val articles: String get() = byKey("articles")
    override val areYouSureDeleteResident: String get() = byKey("areYouSureDeleteResident")
    override val cancel: String get() = byKey("cancel")
    override val chatIsEmpty: String get() = byKey("chatIsEmpty")
    override val chatIsEmptyBody: String get() = byKey("chatIsEmptyBody")
    override val comments: String get() = byKey("comments")
    override val common: String get() = byKey("common")
    override val confirm: String get() = byKey("confirm")
    override val confirmLogoutMessage: String get() = byKey("confirmLogoutMessage")
    override val connectionFailure: String get() = byKey("connectionFailure")
    override val connectionFailureExplanation: String get() = byKey("connectionFailureExplanation")
    override val contacts: String get() = byKey("contacts")
    override val countingVotes: String get() = byKey("countingVotes")
    override val createRequest: String get() = byKey("createRequest")
    override val dateAndTimeOfEvent: String get() = byKey("dateAndTimeOfEvent")
    override val decidedNo: String get() = byKey("decidedNo")
    override val decidedYes: String get() = byKey("decidedYes")
    override val deleteComment: String get() = byKey("delete\u0421omment")
    override val deleteResident: String get() = byKey("deleteResident")
    override val emergencyRequest: String get() = byKey("emergencyRequest")
    override val emergencyRequestUnderConstruction: String get() =
        byKey("emergencyRequestUnderConstruction")
    override val enterAddress: String get() = byKey("enterAddress")
    override val enterPersonalData: String get() = byKey("enterPersonalData")
    override val happened: String get() = byKey("happened")
    override val hereIsHowYouVoted: String get() = byKey("hereIsHowYouVoted")
    override val house: String get() = byKey("house")
    override val houseType: String get() = byKey("houseType")
    override val finished1: String get() = byKey("finished1")
    override val finished2: String get() = byKey("finished2")
    override val iLikeTheArticle: String get() = byKey("iLikeTheArticle")
    override val locationOfEvent: String get() = byKey("locationOfEvent")
    override val forHouse: String get() = byKey("forHouse")
    override val member: String get() = byKey("member")
    override val memberExplanation: String get() = byKey("memberExplanation")
    override val mine: String get() = byKey("mine")
    override val osbbContacts: String get() = byKey("osbbContacts")
    override val overpayment: String get() = byKey("overpayment")
    override val owner: String get() = byKey("owner")
    override val phoneNumber: String get() = byKey("phoneNumber")
    override val no: String get() = byKey("no")
    override val noAnnouncements: String get() = byKey("noAnnouncements")
    override val noAnnouncementsBody: String get() = byKey("noAnnouncementsBody")
    override val noVotings: String get() = byKey("noVotings")
    override val noVotingsBody: String get() = byKey("noVotingsBody")
    override val personal: String get() = byKey("personal")
    override val residents: String get() = byKey("residents")
    override val requestCreation: String get() = byKey("requestCreation")
    override val requestHistory: String get() = byKey("requestHistory")
    override val requestDone: String get() = byKey("requestDone")
    override val requestWorkers: String get() = byKey("requestWorkers")
    override val selectAddressTitle: String get() = byKey("selectAddressTitle")
    override val selectHouseType: String get() = byKey("selectHouseType")
    override val selectResidentType: String get() = byKey("selectResidentType")
    override val sign: String get() = byKey("sign")
    override val signWithDiya: String get() = byKey("signWithDiya")
    override val signed: String get() = byKey("signed")
    override val survey: String get() = byKey("survey")
    override val surveyInProgress: String get() = byKey("surveyInProgress")
    override val surveysArchive: String get() = byKey("surveysArchive")
    override val tenantExplanation: String get() = byKey("tenantExplanation")
    override val thisIsImportantForAll: String get() = byKey("thisIsImportantForAll")
    override val tillVotingStart: String get() = byKey("tillVotingStart")
    override val yes: String get() = byKey("yes")
    override val youAndAlso: String get() = byKey("youAndAlso")
    override val youHaveVoted: String get() = byKey("youHaveVoted")
    override val yourVoteAccepted: String get() = byKey("yourVoteAccepted")
    override val viewAll: String get() = byKey("viewAll")
    override val votingInProgress1: String get() = byKey("votingInProgress1")
    override val votingInProgress2: String get() = byKey("votingInProgress2")
    override val votingsArchive: String get() = byKey("votingsArchive")
    override val waitingForYourVote: String get() = byKey("waitingForYourVote")
    override val waterDeliveryUnderConstruction: String get() =
        byKey("waterDeliveryUnderConstruction")
    /**
     * next reads the key next2. No plain next key is used anywhere in this class, so data holding
     * only next would not satisfy it.
     */
    override val next: String get() = byKey("next2")
    override val selectImage: String get() = byKey("selectImage")
    override val status: String get() = byKey("status")
    override val logout: String get() = byKey("logout")
    override val debt: String get() = byKey("debt")
    override val district: String get() = byKey("district")
    override val floor: String get() = byKey("floor")
    override val close: String get() = byKey("close")
    override val community: String get() = byKey("community")
    override val cameras: String get() = byKey("cameras")
    override val city: String get() = byKey("city")
    override val entrance: String get() = byKey("entrance")
    override val justVoted: String get() = byKey("justVoted")
    override val yourResidents: String get() = byKey("yourResidents")
    override val recommendedAmount: String get() = byKey("recommendedAmount")
    override val street: String get() = byKey("street")
    override val payComment: String get() = byKey("payComment")
    override val paymentSuccess: String get() = byKey("paymentSuccess")
    override val paymentCanceled: String get() = byKey("paymentCanceled")
    override val personalAccount: String get() = byKey("personalAccount")
    override val region: String get() = byKey("region")
    override val whatToDoWithComment: String get() = byKey("whatToDoWithComment")

    /**
     * The when is an expression without an else branch, so it must cover every Plurality value. If
     * Plurality gains a value, this and the similar functions below stop compiling until a key is
     * chosen for it. The caller decides the form, and no count is seen here.
     */
    override fun days(plurality: Plurality): String = byKey(
        when (plurality) {
            Plurality.One -> "daysOne"
            Plurality.Few -> "daysFew"
            Plurality.Many -> "daysMany"
        }
    )

    override fun hours(plurality: Plurality): String = byKey(
        when (plurality) {
            Plurality.One -> "hoursOne"
            Plurality.Few -> "hoursFew"
            Plurality.Many -> "hoursMany"
        }
    )

    /**
     * Each plural form is a separate entry named base plus One, Few or Many, such as minutesOne.
     * Data that has only a bare minutes entry satisfies none of these three.
     */
    override fun minutes(plurality: Plurality): String = byKey(
        when (plurality) {
            Plurality.One -> "minutesOne"
            Plurality.Few -> "minutesFew"
            Plurality.Many -> "minutesMany"
        }
    )

    /**
     * This overloads the residents property name. Reading residents with no arguments uses the
     * residents key, while this function reads residentsOne, residentsFew or residentsMany.
     */
    override fun residents(plurality: Plurality): String = byKey(
        when (plurality) {
            Plurality.One -> "residentsOne"
            Plurality.Few -> "residentsFew"
            Plurality.Many -> "residentsMany"
        }
    )

    override fun subscribers(plurality: Plurality): String = byKey(
        when (plurality) {
            Plurality.One -> "subscribersOne"
            Plurality.Few -> "subscribersFew"
            Plurality.Many -> "subscribersMany"
        }
    )

    /**
     * Unlike the functions above, this takes a raw count and classifies it with Plurality.of.
     * Which count gets which form is therefore decided by that library function and not by the
     * digit arithmetic in getFilesText below.
     */
    override fun getCommentsText(commentsCount: Int): String =
        when (Plurality.of(commentsCount)) {
            Plurality.One -> byKey("commentsOne")
            Plurality.Few -> byKey("commentsFew")
            Plurality.Many -> byKey("commentsMany")
        }

    /**
     * The form is chosen by the last decimal digits, not by Plurality.of. For example: 1 and 21
     * give "filesOne"; 2, 3, 4 and 24 give "filesFew"; 0, 5, 11 to 14 and 25 give "filesMany". In
     * Kotlin, % keeps the sign of the dividend, so -1 % 10 is -1 and a negative count falls
     * through to "filesMany".
     */
    override fun getFilesText(filesCount: Int): String = when {
        // This test must run before the last-digit tests. Otherwise 11 or 111, whose last digit is
        // 1, would match filesOne and 12 to 14 would match filesFew. With this order 111 % 100 is
        // 11 and gives filesMany, while 121 % 100 is 21 and falls through to filesOne.
        filesCount % 100 in 11..14 -> byKey("filesMany")
        // Reached only when the last two digits are outside 11..14, so 1, 21, 101 and 1001 all end
        // here.
        filesCount % 10 == 1 -> byKey("filesOne")
        // A last digit of 2, 3 or 4 outside the teens, so 102 and 1003 give filesFew. Any other
        // last digit, including 0 and 5 to 9, goes to the else branch.
        filesCount % 10 in 2..4 -> byKey("filesFew")
        else -> byKey("filesMany")
    }

    /**
     * Builds the countdown text from two lookups: the smsCodeTimer template, and one seconds form
     * chosen by Plurality.of. For 30 the replacement is "30 " followed by whichever of
     * secondsNominativeOne, Few or Many that classification selects, all lowercased.
     */
    override fun getRequestSmsTimerText(secondsToNextRequest: Int): String {
        // The pair maps the placeholder text to the number and its unit. The placeholder is
        // written \$(formattedSec) because \$ yields a literal dollar sign in a Kotlin string,
        // which stops $ from starting a string template.
        return byKey("smsCodeTimer").replaceAllSubstring(
            "\$(formattedSec)" to (
                secondsToNextRequest.toString() + " " + when (Plurality.of(secondsToNextRequest)) {
                    Plurality.One -> byKey("secondsNominativeOne")
                    Plurality.Few -> byKey("secondsNominativeFew")
                    Plurality.Many -> byKey("secondsNominativeMany")
                }
            ).lowercase()
        )
    }

    /**
     * Each RequestStatusVState value maps to its own requestStatus key. The when is exhaustive
     * without an else, so a new state will not compile until it is given a key here.
     */
    override fun getRequestStatusText(status: RequestStatusVState): String = when (status) {
        RequestStatusVState.New -> byKey("requestStatusNew")
        // UnderReview reads requestStatusPending. It is the one status here whose key suffix
        // differs from the value name, so the data needs Pending, not UnderReview.
        RequestStatusVState.UnderReview -> byKey("requestStatusPending")
        RequestStatusVState.Rejected -> byKey("requestStatusRejected")
        RequestStatusVState.StaffAppointed -> byKey("requestStatusStaffAppointed")
        RequestStatusVState.InProgress -> byKey("requestStatusInProgress")
        RequestStatusVState.Done -> byKey("requestStatusDone")
        RequestStatusVState.Archived -> byKey("requestStatusArchived")
    }

    /**
     * As with request statuses, the exhaustive when makes any new Address.Type entry a compile
     * error here until it gets a key.
     */
    override fun getAddressTypeText(addressType: Address.Type): String = when (addressType) {
        Address.Type.Apartment -> byKey("addressTypeApartment")
        Address.Type.PrivateHouse -> byKey("addressTypePrivateHouse")
        Address.Type.Office -> byKey("addressTypeOffice")
        // The enum entry is spelled NonResidental while the key is addressTypeNonResidential. The
        // data must use the key's spelling.
        Address.Type.NonResidental -> byKey("addressTypeNonResidential")
    }

    /**
     * photosCount is not used. Every count reads the single photos entry, so unlike the comment
     * and file functions, no plural form is chosen here.
     */
    override fun getPhotosCountText(photosCount: Int): String = byKey("photos")
}
