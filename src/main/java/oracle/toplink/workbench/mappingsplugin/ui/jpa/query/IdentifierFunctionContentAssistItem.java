/*
 * Completion item for a JPQL keyword that takes arguments: it works as the function item does,
 * appending "()" to the inserted text and placing the caret after the "(", but uses the keyword
 * icon key.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import java.util.Locale;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.contentassist.AbstractContentAssistItem;

@SuppressWarnings("nls")
final class IdentifierFunctionContentAssistItem
	extends AbstractContentAssistItem
{
	
	IdentifierFunctionContentAssistItem(String text, ResourceRepository resourceRepository) {
		super(text, resourceRepository);
	}
	
	@Override
	public String displayString() {
		return this.text();
	}

	@Override
	protected String iconKey() {
		return "jpq.identifier"; //$NON-NLS-1$
	}
	
	@Override
	public int newCursorPosition(String jpqlQuery, int previousCursorPosition) {
		return jpqlQuery.indexOf("(", previousCursorPosition) + 1;
	}
	
	@Override
	public String text() {
		// Every caller of text(), displayString included, sees the parentheses; toolTip uses
		// super.text() so the resource key is built from the bare keyword.
		return super.text() + "()";
	}
	
	@Override
	public String toolTip() {
		try {
			StringBuilder key = new StringBuilder();
			key.append("IDENTIFIER_CODE_ASSIST_ITEM_JPQL_IDENTIFIER_");
			key.append(super.text().toUpperCase(Locale.ENGLISH).replace(' ', '_'));
			return this.resourceRepository().getString(key.toString());
		}
		catch (Exception e) {
			return null;
		}
	}
}
