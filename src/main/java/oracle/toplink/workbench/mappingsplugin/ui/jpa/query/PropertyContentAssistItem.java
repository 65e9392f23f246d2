package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.contentassist.AbstractContentAssistItem;

/**
 * A proposal is composed of a completion that will be inserted into the document
 * once it is applied and an image
 */
final class PropertyContentAssistItem extends AbstractContentAssistItem {

	PropertyContentAssistItem(String item, ResourceRepository resourceRepository) {
		super(item, resourceRepository);
	}

	@Override
	public String displayString() {
		String item = this.text();
		
		// Shows only the part after the last dot, for example "a.b.name" shows as "name"; the full
		// text is still what gets inserted.
		int index = item.lastIndexOf(".");
		// Text without a dot is shown unchanged.
		if(index > -1) {
			return item.substring(index + 1);
		}
		
		return item;
	}

	@Override
	protected String iconKey() {
		return "jpa.mapping.transient";
	}
}
