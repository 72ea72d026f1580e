/*
 * Data-free state object used as the privacy presenter's state type.
 */
package weltaria.pma.ui.privacy.present

@Deprecated("Do not use")
object PrivacyPolicyPresentationState
