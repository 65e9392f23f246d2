/*
 * Completion item for a JPQL keyword, with a tooltip read from the resource repository under a key
 * derived from the keyword itself.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import java.util.Locale;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.contentassist.AbstractContentAssistItem;

@SuppressWarnings("nls")
final class IdentifierContentAssistItem
	extends AbstractContentAssistItem
{
	
	IdentifierContentAssistItem(String text, ResourceRepository resourceRepository) {
		super(text, resourceRepository);
	}
	
	@Override
	protected String iconKey() {
		return "jpq.identifier"; //$NON-NLS-1$
	}
	
	@Override
	public String toolTip() {
		try {
			StringBuilder key = new StringBuilder();
			key.append("IDENTIFIER_CODE_ASSIST_ITEM_JPQL_IDENTIFIER_");
			// The keyword is upper-cased in the English locale with spaces turned into
			// underscores, so "is empty" ends the key with "_IS_EMPTY"; any exception returns null
			// instead of propagating.
			key.append(this.text().toUpperCase(Locale.ENGLISH).replace(' ', '_'));
			return this.resourceRepository().getString(key.toString());
		}
		catch (Exception e) {
			return null;
		}
	}
}
