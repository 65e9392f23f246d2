package oracle.toplink.workbench.scplugin.ui.session.login;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.dialog.NewNameDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSequencing;
import oracle.toplink.workbench.mappingsmodel.sessions.SequenceType;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;

/**
 * Asks for the name and the type of a new sequence, and whether it becomes the default
 * sequence of the sequencing.
 *
 * @see SequencingPane
 */
final class NewSequenceDialog extends NewNameDialog<NewSequenceDialog.SequenceStateObject>
{
	private static final long serialVersionUID = 1L;

	/*
	 * Instances of this class are built by NewSequenceBuilder.
	 */
	private NewSequenceDialog(WorkbenchContext context, NewNameDialog.Builder builder) {
		super(context, builder);
	}

	@Override
	protected AbstractSubjectPane<SequenceStateObject> buildMainPane() {
		return new NewSequencePane();
	}

	@Override
	protected SequenceStateObject buildStateObject() {
		return new SequenceStateObject(this.builder());
	}

	@Override
	protected String helpTopicId() {
		return "dialog.sequenceCreation";
	}


	// ********** builder **********

	/**
	 * Collects the settings of the dialog; the names of the sequences already defined are
	 * the names the new sequence must not take.
	 */
	static final class NewSequenceBuilder extends NewNameDialog.Builder {
		/**
		 * Accumulates across calls to addExistingNames, so each call hands the union of all names
		 * given so far.
		 */
		private final Collection<String> names;

		/**
		 * @param resourceRepository The repository of the pane opening the dialog (the dialog
		 * reads its texts from its own context)
		 * @param sequencing The sequencing receiving the new sequence (the pane adds it, with
		 * the name and type entered, once the dialog is confirmed)
		 */
		NewSequenceBuilder(ResourceRepository resourceRepository, MWSequencing sequencing) {
			super();
			this.names = new ArrayList<String>();
		}

		/**
		 * Adds names the new sequence must not take to those already given.
		 */
		void addExistingNames(Iterator<String> existingNames) {
			// Duplicates are kept as given. The whole list is passed on again after each call, not
			// just the new names.
			while (existingNames.hasNext()) {
				this.names.add(existingNames.next());
			}
			this.setExistingNames(this.names.iterator());
		}

		@Override
		public NewSequenceDialog buildDialog(WorkbenchContext context) {
			// Narrows the return type. The cast relies on the dialog being created by the
			// two-argument override below.
			return (NewSequenceDialog) super.buildDialog(context);
		}

		@Override
		protected NewSequenceDialog buildDialog(WorkbenchContext context, NewNameDialog.Builder builder) {
			return new NewSequenceDialog(context, builder);
		}

		@Override
		protected void initialize() {
			super.initialize();
			// These are resource keys, not display texts.
			this.setTitle("NEW_SEQUENCE_DIALOG_TITLE");
			this.setDescriptionTitle("NEW_SEQUENCE_DIALOG_DESCRIPTION_TITLE");
			this.setDescription("NEW_SEQUENCE_DIALOG_DESCRIPTION");
			this.setTextFieldDescription("NEW_SEQUENCE_DIALOG_NAME_LABEL");
		}
	}


	// ********** state object **********

	/**
	 * The name, type and default flag of the sequence to create.
	 */
	static final class SequenceStateObject extends NewNameDialog.StateObject {
		private boolean defaultSequence;
		private SequenceType sequenceType;

		static final String DEFAULT_SEQUENCE_PROPERTY = "defaultSequence";
		static final String SEQUENCE_TYPE_PROPERTY = "sequenceType";

		SequenceStateObject(NewNameDialog.Builder builder) {
			super(builder);
			// A new sequence starts as a DEFAULT type sequence. The default flag starts false.
			this.sequenceType = SequenceType.DEFAULT;
		}

		SequenceType getSequenceType() {
			return this.sequenceType;
		}

		boolean isDefaultSequence() {
			return this.defaultSequence;
		}

		void setDefaultSequence(boolean defaultSequence) {
			boolean old = this.defaultSequence;
			this.defaultSequence = defaultSequence;
			// The holders in the pane are bound to this property name, so it must match
			// DEFAULT_SEQUENCE_PROPERTY.
			this.firePropertyChanged(DEFAULT_SEQUENCE_PROPERTY, old, defaultSequence);
		}

		void setSequenceType(SequenceType sequenceType) {
			SequenceType old = this.sequenceType;
			this.sequenceType = sequenceType;
			// The type radio buttons are bound to SEQUENCE_TYPE_PROPERTY, so a change here updates
			// their selection.
			this.firePropertyChanged(SEQUENCE_TYPE_PROPERTY, old, sequenceType);
		}
	}


	// ********** pane **********

	/**
	 * Below the name: the type radio buttons and the default sequence check box.
	 */
	private class NewSequencePane extends NewNameDialogPane {
		private static final long serialVersionUID = 1L;

		NewSequencePane() {
			super();
		}

		private PropertyValueModel<Boolean> buildDefaultSequenceHolder() {
			return new PropertyAspectAdapter<Boolean, SequenceStateObject>(this.subjectHolder(), SequenceStateObject.DEFAULT_SEQUENCE_PROPERTY) {
				@Override
				protected Boolean getValueFromSubject() {
					return Boolean.valueOf(this.subject.isDefaultSequence());
				}
				@Override
				protected void setValueOnSubject(Boolean value) {
					// A null value is stored as false.
					this.subject.setDefaultSequence(Boolean.TRUE.equals(value));
				}
			};
		}

		private PropertyValueModel<SequenceType> buildSequenceTypeHolder() {
			return new PropertyAspectAdapter<SequenceType, SequenceStateObject>(this.subjectHolder(), SequenceStateObject.SEQUENCE_TYPE_PROPERTY) {
				@Override
				protected SequenceType getValueFromSubject() {
					return this.subject.getSequenceType();
				}
				@Override
				protected void setValueOnSubject(SequenceType value) {
					this.subject.setSequenceType(value);
				}
			};
		}

		@Override
		protected Component buildCustomPane() {
			GridBagConstraints gbc = new GridBagConstraints();
			JComponent container = this.buildPane();

			PropertyValueModel<SequenceType> sequenceTypeHolder = this.buildSequenceTypeHolder();
			JComponent typePane = this.buildPane();
			// The keys and types are parallel arrays: keys[i] labels the button for types[i].
			// Adding a type means adding to both, in the same position.
			String[] keys = {
				"NEW_SEQUENCE_DIALOG_DEFAULT_RADIO_BUTTON",
				"NEW_SEQUENCE_DIALOG_NATIVE_RADIO_BUTTON",
				"NEW_SEQUENCE_DIALOG_TABLE_RADIO_BUTTON",
				"NEW_SEQUENCE_DIALOG_UNARY_TABLE_RADIO_BUTTON"
			};
			SequenceType[] types = { SequenceType.DEFAULT, SequenceType.NATIVE, SequenceType.TABLE, SequenceType.UNARY_TABLE };

			for (int index = 0; index < types.length; index++) {
				// All buttons share one holder, so selecting a button sets the state object's type
				// to the button's type.
				JRadioButton radioButton = this.buildRadioButton(keys[index], sequenceTypeHolder, types[index]);
				gbc.gridx = 0;
				gbc.gridy = index;
				gbc.gridwidth = 1;
				gbc.gridheight = 1;
				gbc.weightx = 1.0;
				gbc.weighty = 0.0;
				gbc.fill = GridBagConstraints.NONE;
				gbc.anchor = GridBagConstraints.LINE_START;
				gbc.insets = new Insets(0, 0, 0, 0);
				typePane.add(radioButton, gbc);
			}

			// The constraints are reused from the loop, so gridwidth and gridheight are still 1
			// here.
			typePane.setBorder(this.buildTitledBorder("NEW_SEQUENCE_DIALOG_SEQUENCE_TYPE_GROUP_BOX"));
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.insets = new Insets(0, 0, 0, 0);
			container.add(typePane, gbc);

			// The check box takes the remaining height, so the widgets stay at the top.
			JCheckBox defaultSequenceCheckBox = this.buildCheckBox("NEW_SEQUENCE_DIALOG_DEFAULT_SEQUENCE_CHECK_BOX", this.buildDefaultSequenceHolder());
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.FIRST_LINE_START;
			gbc.insets = new Insets(5, 0, 0, 0);
			container.add(defaultSequenceCheckBox, gbc);

			return container;
		}
	}
}
