/*
 * Completion item for a JPQL function: the inserted text gets "()" appended, the caret then moves
 * inside the parentheses, and the tooltip is looked up by the bare function name.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import java.util.Locale;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.contentassist.AbstractContentAssistItem;

@SuppressWarnings("nls")
final class FunctionContentAssistItem
	extends AbstractContentAssistItem
{
	
	FunctionContentAssistItem(String text, ResourceRepository resourceRepository) {
		super(text, resourceRepository);
	}
	
	@Override
	public String displayString() {
		return this.text();
	}

	@Override
	protected String iconKey() {
		return "jpql.function"; //$NON-NLS-1$
	}
	
	@Override
	public int newCursorPosition(String jpqlQuery, int previousCursorPosition) {
		// Returns the first "(" at or after the old caret, plus one; for "SELECT ABS()" with caret
		// 7 it finds index 10 and returns 11, between the parentheses, and with no "(" the result
		// is 0.
		return jpqlQuery.indexOf("(", previousCursorPosition) + 1;
	}
	
	@Override
	public String text() {
		return super.text() + "()";
	}
	
	@Override
	public String toolTip() {
		try {
			StringBuilder key = new StringBuilder();
			key.append("IDENTIFIER_CODE_ASSIST_ITEM_JPQL_IDENTIFIER_");
			// super.text() keeps "()" out of the key, and any failure of the lookup returns null.
			key.append(super.text().toUpperCase(Locale.ENGLISH).replace(' ', '_'));
			return this.resourceRepository().getString(key.toString());
		}
		catch (Exception e) {
			return null;
		}
	}
}
