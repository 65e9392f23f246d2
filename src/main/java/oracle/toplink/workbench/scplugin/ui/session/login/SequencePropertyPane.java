/*
 * Builds a labeled spinner that edits a sequence's preallocation size. Two value models wrap the
 * pane's subject holder: one reads and writes the size, and the other derives the default size.
 */
package oracle.toplink.workbench.scplugin.ui.session.login;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSequence;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Base pane for editing the properties of a sequence, such as its
 * preallocation size.
 */
abstract class SequencePropertyPane<T extends MWSequence>
		extends AbstractSubjectPane<T>
{
	/**
	 * Returns the help topic id registered for this pane.
	 */
	abstract String helpTopicId();

	SequencePropertyPane(
			SequencingPane parent,
			ValueModel<? extends T> subjectHolder)
	{
		super(parent, subjectHolder);
		// helpTopicId runs while the superclass constructor chain is still going, before a
		// subclass's own fields are set, so implementations must not depend on them.
		this.addHelpTopicId(this, this.helpTopicId());
	}

	private ValueModel<Integer> buildDefaultPreallocationSizeHolder()
	{
		// Recomputes the default size from whichever sequence the subject holder currently holds.
		return new TransformationValueModel<Integer, MWSequence>(this.subjectHolder())
		{
			@Override
			protected Integer transformNonNull(MWSequence value)
			{
				return value.getDefaultPreallocationSize();
			}
		};
	}

	private PropertyValueModel<Integer> buildPreallocationSizeHolder()
	{
		// The "preallocationSize" aspect name binds this adapter to that property of the sequence.
		return new PropertyAspectAdapter<Integer, MWSequence>(
			this.subjectHolder(),
			"preallocationSize")
		{
			@Override
			protected Integer getValueFromSubject()
			{
				return this.subject.getPreallocationSize();
			}

			@Override
			protected void setValueOnSubject(Integer value)
			{
				this.subject.setPreallocationSize(value);
			}

		};
	}

	final JComponent buildPreallocationSizeWidgets()
	{
		// The spinner accepts values from 0 up to Integer.MAX_VALUE.
		return this.buildLabeledSpinner(
			"SEQUENCE_PANE_PREALLOCATION_SIZE_LABEL",
			this.buildPreallocationSizeHolder(),
			this.buildDefaultPreallocationSizeHolder(),
			Integer.valueOf(0),
			Integer.valueOf(Integer.MAX_VALUE));
	}
}
