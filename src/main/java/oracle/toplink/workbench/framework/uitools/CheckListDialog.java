/*
 * Shows a dialog whose main pane is a check list over the builder's items holder and the builder's
 * selected-items holder. Title, description and help are read from the builder in the constructor
 * and in helpTopicId. The list and its label are built when the main pane lays itself out. Callers
 * read the result with selectedValues, which copies whatever the selected-items holder holds at
 * that moment.
 */
package oracle.toplink.workbench.framework.uitools;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;

import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;

/**
 * A dialog checking items of a list; the checked items go to the
 * selected-items holder of the builder.
 */
public final class CheckListDialog
	extends AbstractDialog<Object>
{
	/**
	 * The builder is kept, not copied: layout, help lookup and selectedValues read its fields when
	 * they run, not when the dialog was built.
	 */
	private final CheckListDialogBuilder builder;

	private static final long serialVersionUID = 1L;

	CheckListDialog(CheckListDialogBuilder builder) {
		super(builder.workbenchContext);
		this.builder = builder;
		// A null title key leaves the title as AbstractDialog sets it; only a non-null key is
		// resolved through the resource repository.
		if (builder.titleKey != null) {
			this.setTitle(this.resourceRepository().getString(builder.titleKey));
		}
		this.setDescription(builder.descriptionKey);
		this.setDescriptionTitle(builder.descriptionTitleKey);
		this.setDescriptionIcon(builder.descriptionIconKey);
	}

	@Override
	protected AbstractSubjectPane<Object> buildMainPane() {
		return new CheckListPane();
	}

	@Override
	protected String helpTopicId() {
		// With no help topic id set on the builder, the dialog uses the superclass topic.
		return (this.builder.helpTopicId == null) ? super.helpTopicId() : this.builder.helpTopicId;
	}

	/**
	 * Return the checked items.
	 */
	public Object[] selectedValues() {
		// Snapshot of the holder's current items; an empty holder yields a zero-length array.
		List<Object> values = new ArrayList<Object>();
		for (Iterator<?> iter = this.builder.selectedItemsHolder.getValue(); iter.hasNext(); ) {
			values.add(iter.next());
		}
		return values.toArray();
	}

	private class CheckListPane extends AbstractSubjectPane<Object> {
		private static final long serialVersionUID = 1L;

		CheckListPane() {
			super(CheckListDialog.this);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void initializeLayout() {
			CheckListDialogBuilder builder = CheckListDialog.this.builder;
			// The 5-pixel vertical gap separates the optional label from the list.
			this.setLayout(new BorderLayout(0, 5));
			// The casts only widen the builder's wildcard types to Object; the holders and adapter
			// are passed as given.
			CheckList<Object> checkList = new CheckList<Object>(
				(ListValueModel<Object>) builder.itemsHolder,
				(CollectionValueModel<Object>) builder.selectedItemsHolder,
				builder.cellRendererAdapter
			);
			if (builder.labelKey != null) {
				JLabel label = this.buildLabel(builder.labelKey);
				// Linking the label to the list's component makes the label describe the list
				// rather than the scrolling wrapper.
				label.setLabelFor(checkList.getComponent());
				this.add(label, BorderLayout.NORTH);
			}
			this.add(checkList, BorderLayout.CENTER);
		}
	}

}
