/*
 * Shows the sequence generators of the subject ORM configuration as an add/remove list beside a
 * property pane for one generator. Both panes share one selection holder, created in
 * initializeLayout, so picking a list item makes it the property pane's subject. The list reads
 * the configuration's generators, re-sorts them by name whenever an item's name changes, and shows
 * a placeholder text for items without a display string. Add and rename open a name dialog that
 * knows the names already in use, and the dialog's post-execution callback changes the model and
 * then selects the affected generator.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;
import java.util.Comparator;
import java.util.ListIterator;

import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.mappingsmodel.jpa.MWSequenceGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This pane shows the sequence generators of an ORM configuration in a list,
 * with the properties of the selected generator beside it.
 */
@SuppressWarnings("nls")
final class SequenceGeneratorPane extends AbstractSubjectPane<MWORMConfiguration>
{

	SequenceGeneratorPane(GeneratorsPane parentController)
	{
		super(parentController);
	}

	/**
	 * Only builds and opens the dialog; the configuration is changed later, in the callback from
	 * buildNewNamePostExecution. All strings given to the builder are resource keys or ids, not
	 * shown text.
	 */
	private void addSequenceGenerator(final ObjectListSelectionModel listSelectionModel)
	{
		DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
		builder.setTitle("SEQUENCE_GENERATOR_PANE_NEW_NAME_DIALOG_TITLE");
		builder.setDescription("SEQUENCE_GENERATOR_PANE_NEW_NAME_DIALOG_DESCRITION");
		builder.setDescriptionIcon("schema.generation.large");
		builder.setDescriptionTitle("SEQUENCE_GENERATOR_PANE_NEW_NAME_DIALOG_DESCRITION_TITLE");
		builder.setHelpTopicId("dialog.newName.sequenceGenerator");
		builder.setTextFieldDescription("SEQUENCE_GENERATOR_PANE_NEW_NAME_DIALOG_LABEL");
		// Handing over the current generator names lets the dialog judge a typed name against the
		// names already taken.
		builder.setExistingNames(this.subject().sequenceGeneratorNames());

		DefaultNewNameDialog dialog = builder.buildDialog(this.workbenchContext());
		dialog.showDialog(this.buildNewNamePostExecution(listSelectionModel));
	}

	/**
	 * The list must be sorted by name instead of the display string so the
	 * list is wrapped with an adapter listening to the name of each item.
	 */
	private ListValueModel<MWSequenceGenerator> buildNamedSequenceGeneratorListHolder()
	{
		// Item changes under the "generatorName" property are reported as list changes, so the
		// sorted adapter built in buildListHolder re-sorts after a rename.
		return new ItemPropertyListValueModelAdapter<MWSequenceGenerator>(this.buildSequenceGeneratorListHolder(), "generatorName");
	}

	private PostExecution<DefaultNewNameDialog> buildNewNamePostExecution(final ObjectListSelectionModel listSelectionModel)
	{
		return new PostExecution<DefaultNewNameDialog>()
		{
			public void execute(final DefaultNewNameDialog dialog)
			{
				// A canceled dialog leaves the configuration and the selection untouched.
				if (dialog.wasCanceled())
				{
					return;
				}

				// The add and select steps run through UITools.asyncExec, after this callback
				// returns; the generator is added before it is selected, so it is already in the
				// list when setSelectedValue runs.
				UITools.asyncExec(new Runnable()
				{
					public void run()
					{
						String newName = dialog.getNewName();
						MWSequenceGenerator sequenceGenerator = subject().addSequenceGenerator(newName);
						listSelectionModel.setSelectedValue(sequenceGenerator);
					}
				});
			}
		};
	}

	private PostExecution<DefaultNewNameDialog> buildRenameSequenceGeneratorPostExecution(final ObjectListSelectionModel listSelectionModel)
	{
		return new PostExecution<DefaultNewNameDialog>()
		{
			public void execute(DefaultNewNameDialog dialog)
			{
				// Only a confirmed dialog renames; the new name is trimmed before it is stored,
				// unlike in the add path.
				if (dialog.wasConfirmed())
				{
					String name = dialog.getNewName().trim();
					// The target is whatever the selection model holds when the callback runs, not
					// a reference captured when the dialog was opened.
					MWSequenceGenerator sequenceGenerator = (MWSequenceGenerator) listSelectionModel.getSelectedValue();
					sequenceGenerator.setName(name);
					// Renaming can move the item within the name-sorted list, so it is selected
					// again afterwards.
					listSelectionModel.setSelectedValue(sequenceGenerator);
				}
			}
		};
	}

	/**
	 * It is necessary to use the name instead of the display string so a
	 * comparator needs to be used to prevent NPEs and sort using the correct
	 * criteria, i.e. name.
	 */
	private Comparator<MWSequenceGenerator> buildSequenceGeneratorComparator()
	{
		return new Comparator<MWSequenceGenerator>()
		{
			public int compare(MWSequenceGenerator sequenceGenerator1, MWSequenceGenerator sequenceGenerator2)
			{
				// Sorting uses getName while the renderer shows displayString. Example: names null
				// and "Seq" give -1, so the unnamed generator sorts first; when both are null the
				// first is reported smaller.
				String displayString1 = sequenceGenerator1.getName();
				String displayString2 = sequenceGenerator2.getName();

				if (displayString1 == null) return -1;
				if (displayString2 == null) return 1;

				// Non-null names are ordered by the shared collator rather than by plain
				// String.compareTo.
				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}

	private SequenceGeneratorHelper<MWSequenceGenerator> buildSequenceGeneratorHelper()
	{
		// This helper builds the spinner value models for the property pane built in
		// initializeLayout.
		return new DefaultSequenceGeneratorHelper();
	}

	private ListValueModel<MWSequenceGenerator> buildSequenceGeneratorListHolder()
	{
		// The adapter re-reads the generators through the iterator and size methods whenever the
		// configuration reports a change under "sequenceGenerators".
		return new ListAspectAdapter<MWSequenceGenerator, MWORMConfiguration>(this.subjectHolder(), "sequenceGenerators")
		{
			protected ListIterator<MWSequenceGenerator> getValueFromSubject()
			{
				return this.subject.sequenceGenerators();
			}

			protected int sizeFromSubject()
			{
				return this.subject.sequenceGeneratorsSize();
			}
		};
	}

	/**
	 * The selection holder passed here is the same one given to the property pane, which is how a
	 * list selection reaches it.
	 */
	private AddRemoveListPane<MWORMConfiguration> buildSequenceGeneratorListPane(PropertyValueModel<MWSequenceGenerator> selectedSequenceGeneratorHolder)
	{
		return new AddRemoveListPane<MWORMConfiguration>(this, selectedSequenceGeneratorHolder)
		{
			protected String addButtonToolTipKey()
			{
				return "SEQUENCE_GENERATOR_PANE_ADD_BUTTON";
			}

			@Override
			public void addNewItem(ObjectListSelectionModel listSelectionModel)
			{
				SequenceGeneratorPane.this.addSequenceGenerator(listSelectionModel);
			}

			protected CellRendererAdapter<?> buildCellRendererAdapter()
			{
				return new AbstractCellRendererAdapter<MWSequenceGenerator>()
				{
					@Override
					public String buildText(MWSequenceGenerator value)
					{
						// An empty display string is replaced by the localized no-name text, so
						// unnamed generators still get a visible row.
						String name = value.displayString();

						if (StringTools.stringIsEmpty(name))
						{
							name = resourceRepository().getString("SEQUENCE_GENERATOR_PANE_NO_NAME");
						}

						return name;
					}
				};
			}

			protected ListValueModel<?> buildListHolder()
			{
				// The sorted view wraps the name-aware wrapper, so changes of the item name
				// trigger re-sorting with the name comparator.
				return new SortedListValueModelAdapter<MWSequenceGenerator>(SequenceGeneratorPane.this.buildNamedSequenceGeneratorListHolder(), SequenceGeneratorPane.this.buildSequenceGeneratorComparator());
			}

			@Override
			public String optionalButtonToolTipKey()
			{
				return "SEQUENCE_GENERATOR_PANE_RENAME_BUTTON";
			}

			@Override
			public void optionOnSelection(ObjectListSelectionModel listSelectionModel)
			{
				// The optional button renames the currently selected generator.
				SequenceGeneratorPane.this.renameSequenceGenerator(listSelectionModel);
			}

			@Override
			protected String removeButtonToolTipKey()
			{
				return "SEQUENCE_GENERATOR_PANE_REMOVE_BUTTON";
			}

			@Override
			public void removeSelectedItems(ObjectListSelectionModel listSelectionModel)
			{
				// The selection is copied first so the loop walks a fixed snapshot while each
				// removal changes the list and its selection.
				Collection<MWSequenceGenerator> items = CollectionTools.newCollection(listSelectionModel.getSelectedValues());

				for (MWSequenceGenerator sequenceGenerator : items)
				{
					subject().removeSequenceGenerator(sequenceGenerator);
				}
			}
		};
	}

	@Override
	protected void initializeLayout()
	{
		GridBagConstraints c = new GridBagConstraints();

		// List selection holder
		PropertyValueModel<MWSequenceGenerator> selectedSequenceGeneratorHolder = new SimplePropertyValueModel<MWSequenceGenerator>();

		// Sequence generator list
		AddRemoveListPane<MWORMConfiguration> listPane = this.buildSequenceGeneratorListPane(selectedSequenceGeneratorHolder);
		listPane.fixWidth();

		// List
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		// The list column takes no extra width but stretches to the full height.
		c.weightx = 0;
		c.weighty = 1;
		c.fill = GridBagConstraints.VERTICAL;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(0, 0, 0, 0);
		this.add(listPane, c);

		// Sequence generator
		SequenceGeneratorPropertyPane<MWSequenceGenerator> sequencePropertiesPane =
			new SequenceGeneratorPropertyPane<MWSequenceGenerator>(this, selectedSequenceGeneratorHolder, this.buildSequenceGeneratorHelper());

		// Sequence properties pane
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		// The property pane takes all extra width, stays at the top of its cell and is set 10
		// pixels to the right of the list.
		c.weightx = 1;
		c.weighty = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.PAGE_START;
		c.insets = new Insets(0, 10, 0, 0);
		this.add(sequencePropertiesPane, c);

		// Align the properties pane with this pane
		this.addToAligners(sequencePropertiesPane);
	}

	/**
	 * Assumes one generator is selected, since its name is read right away. The dialog gets the
	 * existing names, the generator's current name as the original name, and false for whether
	 * that original name is legal.
	 */
	private void renameSequenceGenerator(final ObjectListSelectionModel listSelectionModel)
	{
		MWSequenceGenerator sequenceGenerator = (MWSequenceGenerator) listSelectionModel.getSelectedValue();
		DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
		builder.setTextFieldDescription("SEQUENCE_GENERATOR_PANE_EDIT_SEQUENCE_GENERATOR_DIALOG_LABEL");
		builder.setTitle("SEQUENCE_GENERATOR_PANE_EDIT_SEQUENCE_GENERATOR_DIALOG_TITLE");
		builder.setHelpTopicId("dialog.newName.sequenceGenerator");
		builder.setDescription("SEQUENCE_GENERATOR_PANE_EDIT_SEQUENCE_GENERATOR_DIALOG_DESCRIPTION_TITLE");
		builder.setDescriptionTitle("SEQUENCE_GENERATOR_PANE_EDIT_SEQUENCE_GENERATOR_DIALOG_DESCRIPTION");
		builder.setDescriptionIcon("schema.generation.large");
		builder.setExistingNames(this.subject().sequenceGeneratorNames());
		builder.setOriginalName(sequenceGenerator.getName());
		builder.setOriginalNameIsLegal(false);

		DefaultNewNameDialog dialog = builder.buildDialog(this.workbenchContext());
		dialog.showDialog(this.buildRenameSequenceGeneratorPostExecution(listSelectionModel));
	}
}
