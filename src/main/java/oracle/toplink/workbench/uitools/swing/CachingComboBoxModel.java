package oracle.toplink.workbench.uitools.swing;

import javax.swing.ComboBoxModel;

/**
 * A combo box model that can keep a copy of its list while the combo box
 * shows it (e.g. while the drop-down is open), so a long list is built once
 * instead of for each row painted.
 */
public interface CachingComboBoxModel
	extends ComboBoxModel
{
	/**
	 * Builds and keeps the list.
	 */
	void cacheList();

	/**
	 * Drops the kept list.
	 */
	void uncacheList();

	/**
	 * Returns whether the list is kept.
	 */
	boolean isCached();
}
