/*
 * Edits one sequence generator taken from a subject holder: a combo box picks the database
 * sequence, and two spinners hold the initial value and the allocation size. The combo's choices
 * come from walking up the generator's parents to the entity provider, reading its database and
 * listing that database's sequences sorted, plus a none entry. The spinner models come from the
 * helper passed to the constructor, which is read back through helpers(). A component enabler
 * turns the three widget groups on only while the subject holder holds a generator.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWSequence;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.MWSequenceGenerator;
import oracle.toplink.workbench.mappingsplugin.ui.common.cell.SequenceCellRendererAdapter;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

/**
 * This pane allows the edition of a sequence generator.
 */
@SuppressWarnings("nls")
public final class SequenceGeneratorPropertyPane<T extends MWSequenceGenerator> extends AbstractSubjectPane<T>
{

	/**
	 * Creates a new <code>SequenceGeneratorPropertyPane</code>.
	 *
	 * @param parentController The parent controller, which is responsible to manage this
	 * one
	 * @param subjectHolder The holder of the current subject or <code>null</code>
	 * @param mwSequenceGeneratorHelper The helper building the value holders of the spinners
	 */
	@SuppressWarnings("unchecked")
	public SequenceGeneratorPropertyPane(AbstractPane parentController,
	                                     ValueModel<? extends T> subjectHolder,
	                                     SequenceGeneratorHelper<T> mwSequenceGeneratorHelper)
	{
		// The helper is passed on to the superclass so that sequenceGeneratorHelper can read it
		// back as the first helper.
		super(parentController, subjectHolder, mwSequenceGeneratorHelper);
	}

	private SequenceGeneratorHelper<T> sequenceGeneratorHelper()
	{
		// Relies on the constructor passing this helper as the first and only helper to the
		// superclass.
		return (SequenceGeneratorHelper<T>) this.helpers()[0];
	}

	private ValueModel<Boolean> buildComponentBooleanHolder()
	{
		// This boolean controls whether all the components in the generator area will be
		// enabled or not
		return new TransformationValueModel<Boolean, MWSequenceGenerator>(this.subjectHolder())
		{
			@Override
			protected Boolean transform(MWSequenceGenerator value)
			{
				// A null subject yields false, which disables every widget group registered with
				// the enabler.
				return (value != null);
			}
		};
	}

	private ValueModel<MWDatabase> buildDatabaseHolder()
	{
		// The database is read from the entity provider and re-read when the provider reports a
		// "database" change.
		return new PropertyAspectAdapter<MWDatabase, MWEntityProvider<?>>(this.buildEntityProviderHolder(), "database")
		{
			protected MWDatabase getValueFromSubject()
			{
				return this.subject.getDatabase();
			}
		};
	}

	private ValueModel<MWEntityProvider<?>> buildEntityProviderHolder()
	{
		return new TransformationValueModel<MWEntityProvider<?>, MetaNode>(this.subjectHolder())
		{
			@Override
			@SuppressWarnings("unchecked")
			protected MWEntityProvider<?> transformNonNull(MetaNode value)
			{
				// Walk up the parents until the entity provider is found
				return (value instanceof MWEntityProvider) ? (MWEntityProvider<?>) value : (MWEntityProvider<?>) this.transform(value.getParent());
			}
		};
	}

	private CellRendererAdapter<MWSequence> buildSequenceCellRendererAdapter()
	{
		// NULL_VALUE is handed to the renderer so the none entry gets its own text instead of a
		// sequence name.
		return new SequenceCellRendererAdapter(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE);
	}

	private CollectionValueModel<MWSequence> buildSequenceCollectionHolder()
	{
		// Sequences are re-read whenever the database reports a "sequences" change.
		return new CollectionAspectAdapter<MWSequence, MWDatabase>(this.buildDatabaseHolder(), "sequences")
		{
			protected Iterator<MWSequence> getValueFromSubject()
			{
				return this.subject.sequences();
			}

			@Override
			protected int sizeFromSubject()
			{
				return this.subject.sequencesSize();
			}
		};
	}

	private PropertyValueModel<MWSequence> buildSequenceHolder()
	{
		// Two-way binding: reading uses getSequence and a combo selection is written back through
		// setSequence.
		return new PropertyAspectAdapter<MWSequence, MWSequenceGenerator>(this.subjectHolder(), "sequence")
		{
			protected MWSequence getValueFromSubject()
			{
				return this.subject.getSequence();
			}

			@Override
			protected void setValueOnSubject(MWSequence value)
			{
				this.subject.setSequence(value);
			}
		};
	}

	private ListValueModel<Object> buildSequenceListHolder()
	{
		// Adds the NULL_VALUE entry to the sorted sequences so the combo offers a none choice.
		return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, this.buildSortedSequenceListHolder());
	}

	private SortedListValueModelAdapter<MWSequence> buildSortedSequenceListHolder()
	{
		// No comparator is given, so the adapter's default ordering of MWSequence applies.
		return new SortedListValueModelAdapter<MWSequence>(this.buildSequenceCollectionHolder());
	}

	@Override
	protected void initializeLayout()
	{
		GridBagConstraints c    = new GridBagConstraints();
		// Holds the three widget groups so the enabler can toggle them together.
		Collection<JComponent>  components = new ArrayList<JComponent>(3);
		// The group box margin supplies the left and right insets used for every row.
		Insets insets               = UITools.groupBoxMargin();

		// Sequence -  Name
		JComponent sequenceNameWidgets = this.buildLabeledCombo(
			"SEQUENCE_GENERATOR_PROPERTY_PANE_SEQUENCE_NAME_LABEL",
			this.buildSequenceListHolder(),
			this.buildSequenceHolder(),
			this.buildSequenceCellRendererAdapter()
		);

		c.gridx      = 0;
		c.gridy      = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		// Only the combo row stretches horizontally; the spinner rows keep their preferred width.
		c.weightx    = 1;
		c.weighty    = 0;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.anchor     = GridBagConstraints.CENTER;
		c.insets     = new Insets(0, insets.left, 0, insets.right);
		add(sequenceNameWidgets, c);
		components.add(sequenceNameWidgets);

		// Initial Value
		JComponent valueSpinWidgets = this.buildLabeledSpinner(
			"SEQUENCE_GENERATOR_PROPERTY_PANE_VALUE_LABEL",
			this.sequenceGeneratorHelper().buildInitialValueHolder(this.subjectHolder()),
			this.sequenceGeneratorHelper().buildDefaultInitialValueHolder(this.subjectHolder()),
			Integer.valueOf(0),
			Integer.valueOf(Integer.MAX_VALUE)
		);

		c.gridx      = 0;
		c.gridy      = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		c.weightx    = 0;
		c.weighty    = 0;
		c.fill       = GridBagConstraints.NONE;
		c.anchor     = GridBagConstraints.LINE_START;
		// Spinner rows sit 5 pixels below the row above, aligned to the line start.
		c.insets     = new Insets(5, insets.left, 0, insets.right);
		add(valueSpinWidgets, c);
		components.add(valueSpinWidgets);

		// Allocation Size
		JComponent sizeWidgets = this.buildLabeledSpinner(
			"SEQUENCE_GENERATOR_PROPERTY_PANE_ALLOCATION_SIZE_LABEL",
			this.sequenceGeneratorHelper().buildAllocationSizeHolder(this.subjectHolder()),
			this.sequenceGeneratorHelper().buildDefaultAllocationSizeHolder(this.subjectHolder()),
			Integer.valueOf(0),
			Integer.valueOf(Integer.MAX_VALUE)
		);

		c.gridx      = 0;
		c.gridy      = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		c.weightx    = 0;
		c.weighty    = 0;
		c.fill       = GridBagConstraints.NONE;
		c.anchor     = GridBagConstraints.LINE_START;
		c.insets     = new Insets(5, insets.left, 0, insets.right);
		add(sizeWidgets, c);
		components.add(sizeWidgets);

		// Runs after all three groups are built, because only the components collected here are
		// enabled or disabled.
		this.installComponentEnabler(components);
	}

	private void installComponentEnabler(Collection<JComponent> components)
	{
		// Now install the ComponentEnabler
		new ComponentEnabler(this.buildComponentBooleanHolder(), components);
	}
}
