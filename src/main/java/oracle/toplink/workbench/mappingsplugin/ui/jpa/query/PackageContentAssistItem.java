package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.contentassist.AbstractContentAssistItem;

/**
 * A proposal is composed of a completion that will be inserted into the document
 * once it is applied and an image
 */
final class PackageContentAssistItem extends AbstractContentAssistItem {

	/**
	 * The package name is both the text inserted and the text shown, since displayString is not
	 * overridden here.
	 */
	PackageContentAssistItem(String packageName, ResourceRepository resourceRepository) {
		super(packageName, resourceRepository);
	}

	@Override
	protected String iconKey() {
		return "package";
	}
}
