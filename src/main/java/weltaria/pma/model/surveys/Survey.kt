/*
 * Immutable survey data: the question and description, optional image URLs, creation time, answer
 * options with vote counts, and an optional vote.
 */
package weltaria.pma.model.surveys

import ic.struct.list.List
import ic.util.time.Time

data class Survey(
  val id: SurveyId,
  val question: String,
  val description: String,
  val thumbnailImageUrl: String?,
  val imageUrl: String?,
  val createdAt: Time,
  val options: List<Option>,
  val myVote: MyVote?
) {

  data class Option(
    val id: OptionId,
    val text: String,
    val votesCount: Int
  ) {
    /**
     * Empty companions give the fromBundle extensions a receiver to attach to.
     */
    companion object;
  }

  data class MyVote(
    val selectedOptionId: OptionId
  ) {
    companion object
  }

  companion object;

}
