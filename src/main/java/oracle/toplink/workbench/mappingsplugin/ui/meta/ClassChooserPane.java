package oracle.toplink.workbench.mappingsplugin.ui.meta;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.framework.ui.helper.ClassCodeAssist;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.old.AbstractSubjectPanel;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.NullPropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Pane made of an editor for a class name with a browse button to its right. Subclasses supply the
 * name holder, the class filter and the button's tool tip key.
 */
public abstract class ClassChooserPane<T extends NodeModel>
	extends AbstractSubjectPane<T>
{
	private ClassCodeAssist classCodeAssist;
	private ActionListener codeAssistAction;
	private JTextField textField;
	private PropertyValueModel<String> textHolder;

	/**
	 * Creates a new <code>ClassChooserPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the subject
	 */
	protected ClassChooserPane(AbstractPane parent, ValueModel<? extends T> subjectHolder) {
		super(parent, subjectHolder);
	}

	/**
	 * Creates a new <code>ClassChooserPane</code> whose subject is retrieved from
	 * the parent container.
	 *
	 * @param parentPane The parent container of this pane
	 */
	protected ClassChooserPane(AbstractSubjectPane<? extends T> parentPane) {
		super(parentPane);
	}


	/**
	 * Creates a new <code>ClassChooserPane</code>.
	 *
	 * @param parentPanel The parent container of this pane
	 * @param subjectHolder The holder of the subject
	 */
	@Deprecated
	protected ClassChooserPane(AbstractSubjectPanel<?> parentPanel, ValueModel<? extends T> subjectHolder) {
		super(parentPanel, subjectHolder);
	}

	/**
	 * Creates a new <code>ClassChooserPane</code> whose subject is retrieved from
	 * the parent container.
	 *
	 * @param parentPanel The parent container of this pane
	 */
	@Deprecated
	protected ClassChooserPane(AbstractSubjectPanel<T> parentPanel) {
		super(parentPanel);
	}

	/**
	 * Returns the resource key of the browse button's tool tip.
	 */
	protected abstract String browseButtonToolTipKey();


	/**
	 * Creates the filter used by the class chooser.
	 *
	 * @return The <code>Filter</code> used to only show valid types
	 */
	protected abstract Filter<JavaClass> buildClassFilter();

	/**
	 * Creates the holder of the class name encapsulated by this pane.
	 *
	 * @return The encapsulated class name's holder
	 */
	protected abstract PropertyValueModel<String> buildClassNameHolder();

	private ActionListener buildCodeAssistAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				textField.setText(classCodeAssist.getClassName());
			}
		};
	}

	/**
	 * Creates the value model used as the value of the default class name.
	 *
	 * @return The default value of the class name
	 */
	protected ValueModel<String> buildDefaultValueHolder() {
		return NullPropertyValueModel.instance();
	}

	protected JComponent buildEditorComponent(PropertyValueModel<String> textHolder) {

		JTextField textField = buildTextField(
			textHolder,
			buildDefaultValueHolder()
		);

		textField.setEditable(isEditable());

		return textField;
	}

	private Command buildOpenTypeCommand() {
		return new Command() {
			@Override
			protected Status run(ProgressMonitor monitor) {
				Status[] status = new Status[1];

				UITools.syncExec(new Runnable() {
					public void run() {
						// The prompt runs on the UI thread through syncExec, and the one-element
						// array carries its status back to the command thread. Without syncExec
						// the command would return before the prompt ends.
						status[0] = openType(monitor);
					}
				});

				return status[0];
			}
		};
	}

	/**
	 * Creates the listener that will handle the "value" property of subject.
	 * When the subject changes (to null, non-null, or a completely different
	 * subject) the <code>CodeAssist</code> will be updated.
	 *
	 * @return A new <code>PropertyChangeListener</code>
	 */
	private PropertyChangeListener buildPropertyChangeListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				// Each change of subject replaces the code assist, so it never stays bound to an
				// earlier subject.
				updateBrowseHandler(
					 (Node) event.getOldValue(),
					 (Node) event.getNewValue()
				);
			}
		};
	}

	/**
	 * Creates the component containing the "right" component, which is placed to
	 * the right of the editor. By default, it's a button that launches the "open
	 * type" dialog.
	 *
	 * @return The component containing the "right" component
	 * @see #buildOpenTypeCommand()
	 */
	protected JComponent buildRightComponent() {

		JComponent container = buildPane(new BorderLayout());

		JButton browseButton = buildIconButton(
			"browse",
			browseButtonToolTipKey(),
			buildOpenTypeCommand()
		);

		browseButton.setDisabledIcon(resourceRepository().getIcon("find.disabled"));
		container.add(browseButton, "Before");

		return container;
	}

	/**
	 * Returns the editor itself when it is a text field, or the editor of an editable combo box.
	 * Anything else gives null, and code assist is then never installed.
	 */
	private JTextField findTextField(Component editorComponent) {

		if (editorComponent instanceof JTextField) {
			return (JTextField) editorComponent;
		}

		if (editorComponent instanceof JComboBox) {
			JComboBox comboBox = (JComboBox) editorComponent;

			if (comboBox.isEditable()) {
				editorComponent = comboBox.getEditor().getEditorComponent();
				return findTextField(editorComponent);
			}
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize(ValueModel<T> subjectHolder) {
		super.initialize(subjectHolder);
		// The subject listener is added before layout, while textField is still null. Any change
		// heard before initializeLayout is therefore ignored by updateBrowseHandler.
		subjectHolder.addPropertyChangeListener("value", buildPropertyChangeListener());
		textHolder        = buildClassNameHolder();
		// The listener reads textField and classCodeAssist when it fires, so it can be built here
		// before either one exists.
		codeAssistAction = buildCodeAssistAction();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();

		JComponent editorComponent = buildEditorComponent(textHolder);
		// This must run before updateBrowseHandler below, which returns early while textField is
		// null.
		textField = findTextField(editorComponent);

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);

		add(editorComponent, constraints);
		putClientProperty("focusable-component", editorComponent);
		// The first code assist is set up here by hand, since the subject listener only reacts to
		// later changes.
		updateBrowseHandler(null, (Node) subject());

		JComponent rightComponent = buildRightComponent();

		constraints.gridx      = 1;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 0;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.CENTER;
		// Five pixels of left inset separate the browse button from the editor. The zero weight
		// keeps the button at its preferred width, and the editor takes the rest.
		constraints.insets     = new Insets(0, 5, 0, 0);

		add(rightComponent, constraints);
		addToRightAligner(rightComponent);
	}

	protected boolean isEditable() {
		return false;
	}

	/**
	 * The cast is unchecked because subject() is not typed as T.
	 */
	@SuppressWarnings("unchecked")
	private Status openType(ProgressMonitor monitor) {
		try {
			return userInterfaceHelper().promptType((T) subject(), textHolder, buildClassFilter());
		}
		finally {
			// The monitor is marked done even when promptType throws.
			monitor.done();
		}
	}

	/**
	 * Any existing assist is disposed before a new one is built. A new one is built only for an
	 * editable pane with a non-null subject, so a read-only pane never has one.
	 */
	private void updateBrowseHandler(Node oldSubject, Node newSubject) {

		if ((textField == null) || (oldSubject == newSubject)) {
			return;
		}

		if (classCodeAssist != null) {
			classCodeAssist.dispose();
			classCodeAssist = null;
		}

		if (isEditable() && (newSubject != null)) {
			classCodeAssist = userInterfaceHelper().buildClassCodeAssist(newSubject, textField, codeAssistAction);
		}
	}
}
