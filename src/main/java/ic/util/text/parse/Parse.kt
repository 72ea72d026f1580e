/*
 * Runs a character-by-character state machine over a text input and returns its finalized result.
 * The current line and a matching indentation are tracked so that, on any error, a report with the
 * line, a caret and the state can be written before UnableToParseException is thrown.
 */
package ic.util.text.parse

import ic.base.escape.breakable.Break
import ic.base.throwables.End
import ic.base.throwables.UnableToParseException
import ic.text.TextBuffer
import ic.text.TextOutput
import ic.text.input.TextInput

inline fun <Expression> parseOrThrowUnableToParse(
	input: TextInput,
    initialState: ParserState<Expression>,
    errorOutput: TextOutput?
) : Expression {

    val line = TextBuffer()

    // Holds one tab or space per character already consumed on this line, so the caret lines up
    // under the failing character.
    val indentation = TextBuffer()
    
    // Line number starting from 0
    var lineNumber = 0

    var state = initialState
    
    var char = ' '
    
    try {
		try {
			while (true) {
				char = input.getNextCharacterOrThrowEnd()
				if (char != '\n') line.putCharacter(char)
				// The character is already in line but not yet in indentation, so if next throws,
				// the caret points at this character.
				state = state.next(char)
				if (char == '\n') {
					line.empty()
					lineNumber += 1
					indentation.empty()
				} else indentation.putCharacter(when (char) {
					'\t' -> '\t'
					else -> ' '
					}
				)
			}
		}
		catch (_: Break) {}
		catch (_: End) {}
		// Break or End stops the loop; finalize runs inside the outer try, so its failures are
		// reported too.
		return state.finalize()
	}
    catch (exception: Throwable) {
    	// Reads the rest of the current line so the report shows it whole.
    	if (char != '\n') {
    		try {
    			while (true) {
    				val character = input.getNextCharacterOrThrowEnd()
    				if (character == '\n') break
    				else line.putCharacter(character)
				}
			}
			catch (_: Break) {}
			catch (_: End) {}
    	}
		errorOutput?.writeLine("\n\n${
            if (exception.message == null) "" else "${exception.message}\n\n"
            }line ${lineNumber + 1}" + ":" +
                "\n\n$line\n$indentation^\n\nstate: $state\nchar: '${
                if (char == '\n') "\\n" else char
                }'\n"
        )
    	// Any failure, whatever its type, is surfaced as UnableToParseException after the report.
    	throw UnableToParseException
	}  
}
