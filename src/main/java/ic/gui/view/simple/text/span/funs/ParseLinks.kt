/*
 * Removes link marks from a string and pairs the plain text with one Link per marked piece. Each
 * Link uses linkColor and runs the matching action on click. Link ranges come from scanning the
 * marked string and shifting each index left by the length of the marks already passed.
 */
package ic.gui.view.simple.text.span.funs

import ic.base.escape.breakable.Break
import ic.base.strings.ext.replaceAllSubstring
import ic.graphics.color.Color
import ic.gui.view.simple.text.span.Link
import ic.ifaces.action.Action
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

inline fun parseLinks(
		markedString: String,
		linkStartMark: String,
		linkEndMark: String,
		linkColor: Color,
		linksActions: List<Action>
): Pair<String, List<Link>> {
	
	val links: EditableList<Link> = DefaultEditableList()
	
	val plainString = markedString.replaceAllSubstring(
			linkStartMark to "",
			linkEndMark to ""
	)
	
	var searchFrom = 0
	// Length of all marks removed before the current link
	var totalMarksOffset = 0
	
	// The i-th marked piece gets the i-th action. A Break ends the loop early when no start mark
	// remains, and marked pieces beyond the action count are stripped but get no Link.
	for (i in 0L until linksActions.length) {
		
		try {
			
			val linkTextStart = markedString.indexOf(
					linkStartMark,
					startIndex = searchFrom
			) ; if (linkTextStart < 0) throw Break
			
			val startIndex = linkTextStart - totalMarksOffset
			
			val linkTextEnd = markedString.indexOf(
					linkEndMark,
					startIndex = linkTextStart + linkStartMark.length
			)
			
			// Example with marks [ and ]: in "Hi [a] and [bc]" the second link's start mark is at
			// 11 and its end mark at 14, with an offset of 2. This gives a range from 9 to 11, end
			// exclusive, which is "bc" in "Hi a and bc".
			val endIndex = linkTextEnd - totalMarksOffset - linkStartMark.length
			
			totalMarksOffset += linkEndMark.length +
					linkStartMark.length
			searchFrom = linkTextEnd + linkEndMark.length
			
			links.add(
				Link(
					startCharIndex = startIndex,
					endCharIndex = endIndex,
					color = linkColor,
					onClick = linksActions[i]::run
				)
			)
			
		} catch (breakSignal: Break) {
			break
		}
		
	}
	
	return Pair(plainString, links)
	
}
