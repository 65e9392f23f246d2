package oracle.toplink.workbench.framework.app;

import javax.swing.Icon;

import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;

/**
 * A tree node that can be edited in a properties page; the page shows the
 * node's title text and icon.
 */
public interface EditorNode<T>
	extends TreeNodeValueModel<T>
{
	/** The property fired when the title icon changes. */
	String PROPERTIES_PAGE_TITLE_ICON_PROPERTY = "propertiesPageTitleIcon";

	/** The property fired when the title text changes. */
	String PROPERTIES_PAGE_TITLE_TEXT_PROPERTY = "propertiesPageTitleText";

	/**
	 * Fire PROPERTIES_PAGE_TITLE_ICON_PROPERTY when this value changes.
	 */
	Icon propertiesPageTitleIcon();

	/**
	 * Fire PROPERTIES_PAGE_TITLE_TEXT_PROPERTY when this value changes.
	 */
	String propertiesPageTitleText();

}
