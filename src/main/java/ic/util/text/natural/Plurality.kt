package ic.util.text.natural

/**
 * The plural form a count takes in Ukrainian: 1, 21 One; 2-4, 22 Few; 0, 5-20, 25 Many.
 */
enum class Plurality {

	One, Few, Many;

	companion object {

		fun of(count: Int): Plurality {
			val n = Math.abs(count.toLong())
			return when {
				n % 10 == 1L && n % 100 != 11L -> One
				n % 10 in 2L..4L && n % 100 !in 12L..14L -> Few
				else -> Many
			}
		}

	}

}
