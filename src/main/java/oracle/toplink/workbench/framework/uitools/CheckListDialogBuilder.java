/*
 * Collects the settings of a check-list dialog in package-visible fields that CheckListDialog
 * reads directly. Only the workbench context is fixed at construction; the setters may be called
 * in any order before buildDialog. Fields left null make the dialog skip the title or label, or
 * fall back to the default help topic.
 */
package oracle.toplink.workbench.framework.uitools;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

/**
 * Collects the settings of a <code>CheckListDialog</code>, then builds it.
 */
public final class CheckListDialogBuilder {

	/**
	 * Final because it is handed to the AbstractDialog constructor of every dialog built here.
	 */
	final WorkbenchContext workbenchContext;
	CellRendererAdapter<?> cellRendererAdapter;
	String titleKey;
	String descriptionKey;
	String descriptionTitleKey;
	/**
	 * The three description keys go to the dialog as keys, unresolved, unlike titleKey, which the
	 * dialog resolves itself.
	 */
	String descriptionIconKey;
	String labelKey;
	String helpTopicId;
	ListValueModel<?> itemsHolder;
	/**
	 * Must be set before selectedValues is called, since that method dereferences it.
	 */
	CollectionValueModel<?> selectedItemsHolder;

	public CheckListDialogBuilder(WorkbenchContext workbenchContext) {
		super();
		this.workbenchContext = workbenchContext;
	}

	public void setCellRendererAdapter(CellRendererAdapter<?> cellRendererAdapter) {
		this.cellRendererAdapter = cellRendererAdapter;
	}

	public void setTitleKey(String titleKey) {
		this.titleKey = titleKey;
	}

	public void setDescriptionKey(String descriptionKey) {
		this.descriptionKey = descriptionKey;
	}

	public void setDescriptionTitleKey(String descriptionTitleKey) {
		this.descriptionTitleKey = descriptionTitleKey;
	}

	public void setDescriptionIconKey(String descriptionIconKey) {
		this.descriptionIconKey = descriptionIconKey;
	}

	/**
	 * Set the key of the label above the list.
	 */
	public void setLabelKey(String labelKey) {
		this.labelKey = labelKey;
	}

	public void setHelpTopicId(String helpTopicId) {
		this.helpTopicId = helpTopicId;
	}

	/**
	 * Set the holder of the items listed.
	 */
	public void setItemsHolder(ListValueModel<?> itemsHolder) {
		this.itemsHolder = itemsHolder;
	}

	/**
	 * Set the holder of the checked items.
	 */
	public void setSelectedItemsHolder(CollectionValueModel<?> selectedItemsHolder) {
		this.selectedItemsHolder = selectedItemsHolder;
	}

	/**
	 * Each call builds a new dialog sharing this builder, so later setter calls still affect what
	 * that dialog reads lazily, such as the help topic and label.
	 */
	public CheckListDialog buildDialog() {
		return new CheckListDialog(this);
	}

}
