/*
 * Completion item for abstract schema names in a JPQL query; it keeps the base item's text and
 * display and only supplies the "entity" icon key.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.contentassist.AbstractContentAssistItem;

@SuppressWarnings("nls")
final class AbstractSchemaNameContentAssistItem
	extends AbstractContentAssistItem
{
	AbstractSchemaNameContentAssistItem(String text, ResourceRepository resourceRepository) {
		super(text, resourceRepository);
	}
	
	@Override
	protected String iconKey() {
		return "entity"; //$NON-NLS-1$
	}
}
