/*
 * Declares every piece of GUI text a screen can request: fixed labels as read-only String
 * properties, plus one lookup whose text depends on a request status. By extending
 * PmaStringResources, one implementing object answers both these labels and the count, plurality
 * and address-type text declared there. Callers read a property each time they need text, and
 * nothing here fixes whether an implementation caches the value or produces it on each read.
 * Adding a member here stops every concrete implementer from compiling until it supplies a value
 * for that member.
 */
package weltaria.pma.ui.res.str

import weltaria.pma.ui.common.requests.v.RequestStatusVState

interface PmaGuiStringResources : PmaStringResources {

    val abstaining: String

    /**
     * The trailing digit is part of the name. Pairs such as main1/main2,
     * votingInProgress1/votingInProgress2 and finished1/finished2 are separate members, each
     * supplied on its own, and neither one can stand in for the other.
     */
    val continue1: String

    val currentVoting: String

    val date: String

    val dateAndTimeOfEvent: String

    val enterAddress: String

    val enterPersonalData: String

    val enterSmsCode: String

    val entrance: String

    val firstName: String

    val floor: String

    val iLikeTheArticle: String

    val lastName: String

    val leaveComment: String

    val locationOfEvent: String

    val main1: String

    val main2: String

    val no: String

    val notVoted: String

    val nextVoting: String

    val patronymic: String

    val phoneNumber: String

    val request: String

    val requestDetails: String

    val send: String

    val sendSmsAgain: String

    val sign: String

    val status: String

    val surveyInProgress: String

    val tariff: String

    val tenant: String

    val tillVotingStart: String

    val tryAgain: String

    /**
     * unknownError and unknownErrorExplanation form a heading and a longer text. connectionFailure
     * and connectionFailureExplanation follow the same pattern, so changing one of a pair usually
     * means checking the other.
     */
    val unknownError: String

    val unknownErrorExplanation: String

    /**
     * This is the only member of this interface that takes an argument. The implementation must
     * return text for every RequestStatusVState value it can receive, because the signature offers
     * no fallback.
     */
    fun getRequestStatusText(
        status: RequestStatusVState
    ): String

    val votingInProgress1: String

    val votingInProgress2: String

    val votingResult: String

    val whatToDoWithComment: String

    val wrongSmsCode: String

    val yes: String

    val yourVoteAccepted: String

    val additionally: String

    val addingResident: String

    val addResidentTitle: String

    val allArticles: String

    val announcements: String

    val areYouSureDeleteResident: String

    val articles: String

    val attention: String

    val billDetails: String

    val billItem: String

    val billMoreDetails: String

    val cameras: String

    val camerasDisabledExplanation: String

    val cancel: String

    val city: String

    val comments: String

    val common: String

    val community: String

    val confirm: String

    val confirmLogoutMessage: String

    val connectionFailure: String

    val connectionFailureExplanation: String

    val countingVotes: String

    val createRequest: String

    val decidedNo: String

    val decidedYes: String

    val deleteResident: String

    val didNotVote: String

    val district: String

    val documents: String

    val email: String

    val emergencyRequest: String

    val finished1: String

    val finished2: String

    val forHouse: String

    val gallery: String

    val generalInfo: String

    val hereIsHowYouVoted: String

    val hotline: String

    val justVoted: String

    val lastArticle: String

    val listOfParticipants: String

    val logout: String

    val newUserRegistration: String

    /**
     * Each empty-list heading (noAnnouncements, noArticles, noCameras, noDocuments,
     * noNotifications, noRequests, noSurveys, noVotings) has a matching Body member, so adding a
     * new empty state needs both.
     */
    val noAnnouncements: String

    val noAnnouncementsBody: String

    val noArticles: String

    val noArticlesBody: String

    val noCameras: String

    val noCamerasBody: String

    val noDocuments: String

    val noDocumentsBody: String

    val noNotifications: String

    val noNotificationsBody: String

    val noRequests: String

    val noRequestsBody: String

    val noSurveys: String

    val noSurveysBody: String

    val noVotings: String

    val noVotingsBody: String

    val nonActivatedUser: String

    val notifications: String

    val owner: String

    val overpayment: String

    val participants: String

    val pay: String

    val paymentCanceled: String

    val paymentSuccess: String

    val personalInfo: String

    val policyShort: String

    val recommendedAmount: String

    val region: String

    val residentRole: String

    val residents: String

    val security: String

    val selectImage: String

    val showAll: String

    val signed: String

    val signWithDiya: String

    val street: String

    /**
     * subscribe1/subscribe2 and unsubscribe1/unsubscribe2 are four independent members, and the
     * interface does not say how they combine.
     */
    val subscribe1: String

    val subscribe2: String

    val surveysArchive: String

    val uploadImage: String

    val video: String

    val viewAll: String

    val votedButNotSigned: String

    val votingsArchive: String

    val waitingForYourVote: String

    val yourVote: String

    val isAgreeToTerms: String

    val residentInviteSent: String

    val sum: String

    val requestText: String

    val rateThisRequest: String

    val yourComment: String

    val survey: String

    val deleteComment: String

    val payComment: String

    val waterDelivery: String

    val waterDeliveryUnderConstruction: String

    val emergencyRequestUnderConstruction: String

    val youHaveVoted: String

    val commentsToArticle: String

    val billsNotFound: String

    val osbbContacts: String

    val debt: String

    val accrued: String

    val selectAddress: String

    val selectAddressTitle: String

    /**
     * selectAddressTitle and selectAddressBody are separate from selectAddress, so the same topic
     * can appear as a short label and as a title-and-body pair.
     */
    val selectAddressBody: String

    val apartment: String

    val selectResidentType: String

    val tenantExplanation: String

    val selectHouseType: String

    val member: String

    val memberExplanation: String

    val sendInvite: String

    val noSuchPhoneNumber: String

    val rateRequestAndComment: String

    val requestSent: String

    val requestDone: String

    val requestChat: String

    val openChat: String

    val requestHistory: String

    val requestCreation: String

    val chatIsEmpty: String

    /**
     * chatIsEmpty and chatIsEmptyBody follow the same heading-and-body split as the no* members
     * above.
     */
    val chatIsEmptyBody: String

    val mine: String

    val requestWorkers: String

    val youMayReceiveSmsCode: String

    val add: String

    val addComment: String

    val addFile: String

    val addMember: String

    val addResidentBody: String

    val addTenant: String

    val agenda: String

    val bills: String

    val close: String

    val contacts: String

    val happened: String

    val house: String

    val houseType: String

    val message: String

    val openVotingProtocol: String

    val personal: String

    val personalAccount: String

    val profile: String

    val requests: String

    val surveys: String

    val termsShort: String

    val thisIsImportantForAll: String

    val unsubscribe1: String

    val unsubscribe2: String

    val volume: String

    val voted: String

    /**
     * votings1 and votings2 are separate members, as are main1 and main2, and must both be kept
     * when the interface is implemented.
     */
    val votings1: String

    val votings2: String

    val yourResidents: String

}
