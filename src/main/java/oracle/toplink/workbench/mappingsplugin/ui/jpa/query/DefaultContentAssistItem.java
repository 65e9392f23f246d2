/*
 * Fallback completion item that keeps the base item's text and display unchanged and returns a
 * null icon key, so no icon resource is named.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.contentassist.AbstractContentAssistItem;

@SuppressWarnings("nls")
final class DefaultContentAssistItem
	extends AbstractContentAssistItem
{
	DefaultContentAssistItem(String text, ResourceRepository resourceRepository) {
		super(text, resourceRepository);
	}
	
	@Override
	protected String iconKey() {
		return null;
	}
}
