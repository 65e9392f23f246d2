/*
 * Completion item for a fully qualified class name, shown as the short class name followed by its
 * package in parentheses, with the public class icon key.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.contentassist.AbstractContentAssistItem;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.string.StringTools;

@SuppressWarnings("nls")
final class ClassNameContentAssistItem
	extends AbstractContentAssistItem
{
	ClassNameContentAssistItem(String text, ResourceRepository resourceRepository) {
		super(text, resourceRepository);
	}
	
	@Override
	public String displayString() {
		String packageName = ClassTools.packageNameForClassNamed(this.text());
		String className = ClassTools.shortNameForClassNamed(this.text());
		// A class in the default package has an empty package name, so a localized label stands in
		// for it; for example "a.b.Order" gives "Order (a.b)", while "Order" gives "Order (" plus
		// that label plus ")".
		if (StringTools.stringIsEmpty(packageName)) {
			packageName = this.resourceRepository().getString("CLASS_NAME_CONTENT_ASSIST_ITEM_DEFAULT_PACKAGE"); //$NON-NLS-1$
		}
		StringBuilder sb = new StringBuilder();
		sb.append(className);
		sb.append(" ("); //$NON-NLS-1$
		sb.append(packageName);
		sb.append(")"); //$NON-NLS-1$
		return sb.toString();
	}

	@Override
	protected String iconKey() {
		return "class.public"; //$NON-NLS-1$
	}
}
