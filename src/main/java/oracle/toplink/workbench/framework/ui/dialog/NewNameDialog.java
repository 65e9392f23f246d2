/*
 * The Builder collects the resource keys, the original and existing names, the two legality flags
 * and an optional text pattern. Its buildDialog hands itself to the subclass factory, and the
 * dialog constructor applies the title and header keys. When the dialog is shown without a state
 * object, buildStateObject makes a StateObject from the builder. The name pane edits that object
 * through a property adapter, and each setName fires a change and re-checks the branch.
 * addProblemsTo therefore decides whether the validating base shows a problem and disables OK, and
 * getNewName reads the trimmed name back afterwards.
 */
package oracle.toplink.workbench.framework.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.swing.TextField;
import oracle.toplink.workbench.utility.node.AbstractStateObject;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * A dialog asking for a new name: the name must not be empty (unless the
 * builder allows it), must not be one of the existing names and, unless the
 * builder allows it, must differ from the original name. Subclasses add their
 * own widgets below the name.
 */
public abstract class NewNameDialog<S extends NewNameDialog.StateObject>
	extends AbstractValidatingDialog<S>
{
	/**
	 * Kept rather than copied, because the state object, the main pane and the help topic are
	 * built later, when the dialog is shown, and read it then.
	 */
	private Builder builder;

	private static final long serialVersionUID = 1L;

	protected NewNameDialog(WorkbenchContext context, Builder builder) {
		super(context);
		this.builder = builder;
		// resourceString turns a null key into a null title instead of a lookup; the header
		// setters below treat null keys the same way.
		this.setTitle(this.resourceString(builder.titleKey));
		// Called with only a key, so the validating base records an empty argument array and can
		// restore this description when the problems clear.
		this.setDescription(builder.descriptionKey);
		this.setDescriptionTitle(builder.descriptionTitleKey, builder.descriptionTitleArguments);
		this.setDescriptionIcon(builder.descriptionIconKey);
	}

	private String resourceString(String key) {
		return (key == null) ? null : this.resourceRepository().getString(key);
	}

	protected Builder builder() {
		return this.builder;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected S buildStateObject() {
		// The cast is unchecked: the object built is always a plain StateObject, so it matches S
		// only when S is StateObject itself, as in DefaultNewNameDialog.
		return (S) new StateObject(this.builder);
	}

	@Override
	protected AbstractSubjectPane<S> buildMainPane() {
		return new NewNameDialogPane();
	}

	@Override
	protected String helpTopicId() {
		// Falls back to the base dialog's default topic when the builder sets none.
		return (this.builder.helpTopicId == null) ? super.helpTopicId() : this.builder.helpTopicId;
	}

	/**
	 * Return the name entered by the user, without surrounding spaces.
	 */
	public String getNewName() {
		String name = this.subject().getName();
		// The name is trimmed like the validation trims it; for example, "  Foo " gives "Foo". A
		// null name stays null.
		return (name == null) ? null : name.trim();
	}


	/**
	 * The pane of the name; subclasses add their widgets in
	 * <code>buildCustomPane()</code>.
	 */
	protected class NewNameDialogPane extends AbstractSubjectPane<S> {
		private static final long serialVersionUID = 1L;

		protected NewNameDialogPane() {
			super(NewNameDialog.this);
		}

		private PropertyValueModel<String> buildNameHolder() {
			// Bound to NAME_PROPERTY, so typing calls setName, which revalidates and updates the
			// header and the OK button.
			return new PropertyAspectAdapter<String, S>(this.subjectHolder(), StateObject.NAME_PROPERTY) {
				@Override
				protected String getValueFromSubject() {
					return this.subject.getName();
				}
				@Override
				protected void setValueOnSubject(String value) {
					this.subject.setName(value);
				}
			};
		}

		@Override
		protected void initializeLayout() {
			this.setLayout(new BorderLayout(0, 10));
			Pattern textPattern = NewNameDialog.this.builder.textPattern;
			// With a pattern, the field is built to accept only matching text; otherwise any text
			// may be typed.
			WidgetPane<TextField> nameWidgets = (textPattern == null) ?
				this.buildLabeledTextField(NewNameDialog.this.builder.textFieldDescriptionKey, this.buildNameHolder()) :
				this.buildLabeledTextField(NewNameDialog.this.builder.textFieldDescriptionKey, this.buildNameHolder(), textPattern);
			this.add(nameWidgets, BorderLayout.NORTH);
			String helpId = this.nameTopicHelpId();
			// The help topic is attached to the name widgets only when a subclass returns one.
			if (helpId != null) {
				this.helpManager().addTopicID(nameWidgets, helpId);
			}
			Component customPane = this.buildCustomPane();
			// The name sits in NORTH and the custom pane fills CENTER, separated by the layout's
			// 10-pixel vertical gap.
			if (customPane != null) {
				this.add(customPane, BorderLayout.CENTER);
			}
		}

		/**
		 * Return the widgets added below the name, or null.
		 */
		protected Component buildCustomPane() {
			return null;
		}

		/**
		 * Return the help topic of the name field, or null.
		 */
		protected String nameTopicHelpId() {
			return null;
		}
	}


	/**
	 * The name being entered, validated against the builder's rules.
	 */
	public static class StateObject extends AbstractStateObject {
		private String name;
		private final String originalName;
		private final Collection<String> existingNames;
		private final boolean originalNameIsLegal;
		private final boolean emptyNameIsLegal;

		public static final String NAME_PROPERTY = "name";

		public StateObject(Builder builder) {
			super();
			this.originalName = builder.originalName;
			// The field opens on the original name. When originalNameIsLegal is false and that
			// name is non-blank without surrounding spaces, the dialog opens showing
			// ORIGINAL_VALUE with OK disabled.
			this.name = builder.originalName;
			// Copied, so later changes to the builder's list do not reach this object.
			this.existingNames = new ArrayList<String>(builder.existingNames);
			this.originalNameIsLegal = builder.originalNameIsLegal;
			this.emptyNameIsLegal = builder.emptyNameIsLegal;
		}

		public String getName() {
			return this.name;
		}

		public void setName(String name) {
			String old = this.name;
			this.name = name;
			this.firePropertyChanged(NAME_PROPERTY, old, name);
			// Fired before revalidating, so the adapter sees the new value and the problems list
			// then reflects it.
			this.validateBranch();
		}

		@Override
		protected void addProblemsTo(List<Problem> currentProblems) {
			super.addProblemsTo(currentProblems);
			// The checks run in order, and the first matching case wins; comparisons are exact and
			// case-sensitive. Example with original "Foo" and existing names ["Foo", "Bar"]: the
			// name " Foo " trims to the original, so it is accepted when originalNameIsLegal is
			// true and the existing names are never consulted. "Bar" gives DUPLICATE_VALUE, and a
			// blank name gives EMPTY_VALUE unless emptyNameIsLegal is set.
			String trimmedName = (this.name == null) ? "" : this.name.trim();
			if (trimmedName.length() == 0) {
				if ( ! this.emptyNameIsLegal) {
					currentProblems.add(this.buildProblem("NEW_NAME_DIALOG.EMPTY_VALUE"));
				}
			}
			else if (trimmedName.equals(this.originalName)) {
				if ( ! this.originalNameIsLegal) {
					currentProblems.add(this.buildProblem("NEW_NAME_DIALOG.ORIGINAL_VALUE"));
				}
			}
			else if (this.existingNames.contains(trimmedName)) {
				currentProblems.add(this.buildProblem("NEW_NAME_DIALOG.DUPLICATE_VALUE"));
			}
		}

		@Override
		public String displayString() {
			return this.name;
		}
	}


	/**
	 * Collects the settings of a new name dialog, then builds it.
	 */
	public abstract static class Builder {
		/**
		 * Package-private so the dialog and the state object read the settings directly; there are
		 * no getters.
		 */
		String titleKey;
		String descriptionKey;
		String descriptionTitleKey;
		Object[] descriptionTitleArguments;
		String descriptionIconKey;
		String textFieldDescriptionKey;
		String helpTopicId;
		String originalName;
		final Collection<String> existingNames;
		boolean originalNameIsLegal;
		boolean emptyNameIsLegal;
		Pattern textPattern;

		public Builder() {
			super();
			// By default the original name is legal, an empty name is not, there is no pattern and
			// there are no title arguments. initialize runs after these defaults so a builder
			// subclass can override them. It runs inside this constructor, before the subclass's
			// own field initializers.
			this.existingNames = new ArrayList<String>();
			this.descriptionTitleArguments = new Object[0];
			this.originalNameIsLegal = true;
			this.initialize();
		}

		/**
		 * Set the default settings of a builder subclass.
		 */
		protected void initialize() {
			// nothing by default
		}

		public void setTitle(String titleKey) {
			this.titleKey = titleKey;
		}

		public void setDescription(String descriptionKey) {
			this.descriptionKey = descriptionKey;
		}

		public void setDescriptionTitle(String descriptionTitleKey) {
			this.setDescriptionTitle(descriptionTitleKey, new Object[0]);
		}

		public void setDescriptionTitle(String descriptionTitleKey, Object... arguments) {
			this.descriptionTitleKey = descriptionTitleKey;
			this.descriptionTitleArguments = arguments;
		}

		public void setDescriptionIcon(String descriptionIconKey) {
			this.descriptionIconKey = descriptionIconKey;
		}

		public void setTextFieldDescription(String textFieldDescriptionKey) {
			this.textFieldDescriptionKey = textFieldDescriptionKey;
		}

		public void setHelpTopicId(String helpTopicId) {
			this.helpTopicId = helpTopicId;
		}

		public void setOriginalName(String originalName) {
			this.originalName = originalName;
		}

		/**
		 * Set the names the new name must not be.
		 */
		public void setExistingNames(Iterator<String> existingNames) {
			// Replaces the previous names rather than appending, and consumes the iterator;
			// duplicates are kept.
			this.existingNames.clear();
			while (existingNames.hasNext()) {
				this.existingNames.add(existingNames.next());
			}
		}

		/**
		 * Set the pattern of the characters that may be typed in the name.
		 */
		public void setTextPattern(Pattern textPattern) {
			this.textPattern = textPattern;
		}

		public void setOriginalNameIsLegal(boolean originalNameIsLegal) {
			this.originalNameIsLegal = originalNameIsLegal;
		}

		public void setEmptyNameIsLegal(boolean emptyNameIsLegal) {
			this.emptyNameIsLegal = emptyNameIsLegal;
		}

		public NewNameDialog<?> buildDialog(WorkbenchContext context) {
			// The dialog keeps this builder, and its state object is built when the dialog is
			// shown. So changes made to the builder after building but before showing still take
			// effect.
			return this.buildDialog(context, this);
		}

		protected abstract NewNameDialog<?> buildDialog(WorkbenchContext context, Builder builder);
	}

}
