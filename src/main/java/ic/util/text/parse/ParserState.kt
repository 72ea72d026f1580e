package ic.util.text.parse

/**
 * One step of a parser: next takes a character and gives the state after it; finalize gives the
 * expression at the end of the input. Either throws when the text can't be parsed.
 */
interface ParserState<Expression> {

	fun next(char: Char): ParserState<Expression>

	fun finalize(): Expression

}
