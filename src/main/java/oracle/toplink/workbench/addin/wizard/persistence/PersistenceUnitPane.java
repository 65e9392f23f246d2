/*
 * Builds the wizard page where the user picks the JPA persistence descriptor that a new
 * persistence unit will belong to, with the new-unit fields placed below it. Every model on the
 * page derives from the pane's subject holder, the persistence unit state object. Its parent
 * configuration state object supplies the descriptor list, the current selection, whether the
 * "New..." button is enabled and whether the descriptor row is shown. The combo lists descriptors
 * sorted by their displayed text, plus a "none" entry. The button runs a command that opens a
 * nested descriptor wizard; on success, the created descriptor is added to the parent state object
 * and then selected.
 */
package oracle.toplink.workbench.addin.wizard.persistence;

import java.awt.Insets;
import java.net.URL;
import java.text.Collator;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.ide.Context;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceConfigurationContext;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceConfigurationStateObject;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceUnitStateObject;
import oracle.toplink.workbench.addin.ui.jpa.persistence.NewPersistenceUnitPane;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.ComponentVisibilityEnabler;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.command.CommandChangeListener;
import oracle.toplink.workbench.utility.command.CommandProgressListener;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * This pane allows the user to select the persistence descriptor the new
 * persistence unit will be associated with.
 * 
 */
final class PersistenceUnitPane
	extends AbstractTopLinkDialogPane<PersistenceUnitStateObject>
{
	/**
	 * The parent wizard is handed to the superclass, which owns the subject holder that every
	 * model on this page reads from.
	 */
	PersistenceUnitPane(
			PersistenceUnitWizard parent
	) {
		super(parent);
	}

	/**
	 * Builds the listener for the nested descriptor wizard. The holder passed in is the same one
	 * given to that wizard, so it holds the created descriptor's context by the time a successful
	 * done event arrives.
	 */
	private CommandChangeListener buildCommandChangeListener(
			final PropertyValueModel<TopLinkPersistenceConfigurationContext>
					contextHolder
	) {
		return new CommandChangeAdapter() {
			@Override
			public void done(CommandChangeEvent event) {
				// Only a successful status is acted on; a cancelled or failed nested wizard leaves
				// the parent state object unchanged.
				if (event.getStatus().isOK()) {
					PersistenceConfigurationStateObject stateObject =
							  subject().getParent();
					
					MWPersistenceConfiguration persistenceConfiguration =
							contextHolder.getValue().getModelObject();
					
					// The descriptor is added before it is selected so that the new selection is
					// already a member of the collection the combo lists.
					stateObject.addPersistenceConfiguration(persistenceConfiguration);
					stateObject.setPersistenceConfiguration(persistenceConfiguration);
				}
			}			
		};
	}

	/**
	 * Stacks two groups vertically: the labeled descriptor combo with its "New..." button, inset
	 * by the group box margins, and then the new-unit pane, which also provides the component that
	 * gets initial focus.
	 */
	@Override
	protected JComponent buildContentPane() {

		Insets groupBoxMargin = UITools.groupBoxMargin();
		JComponent container = buildPane();
		LayoutBuilder layoutBuilder = new LayoutBuilder(container);

		WidgetPane<Combo> persisenceDescriptorWidgets = buildLabeledCombo(
			PersistenceWizardMessages.PersistenceUnitPane_PersistenceConfiguration_Label,
			buildPersistenceConfigurationListHolder(),
			buildPersistenceConfigurationHolder(),
			buildPersistenceConfigurationCellRendererAdapter(),
			buildPersistenceConfigurationBrowseButton()
		);
		layoutBuilder.addWidgets(persisenceDescriptorWidgets, groupBoxMargin.left, groupBoxMargin.right);
		// The whole descriptor row, including the button, is shown or hidden by the parent state
		// object's showLocation flag.
		installPersistenceConfigurationComponentVisibler(persisenceDescriptorWidgets);

		NewPersistenceUnitPane newPersistenceUnitPane = new NewPersistenceUnitPane(this);
		setInitialFocusableComponent(newPersistenceUnitPane.focusableComponent());
		layoutBuilder.addWidgets(newPersistenceUnitPane, true, false);
		addToAligners(newPersistenceUnitPane);
		return container;
	}

	/**
	 * Maps the subject, a persistence unit state object, to its parent configuration state object.
	 * Each call builds a separate derived model, so the list adapter and the selection adapter
	 * each get their own.
	 */
	private ValueModel<PersistenceConfigurationStateObject> buildPersistenceConfigurationStateObjectHolder() {
		return new TransformationValueModel<PersistenceConfigurationStateObject, PersistenceUnitStateObject>(subjectHolder()) {
			@Override
			protected PersistenceConfigurationStateObject transformNonNull(PersistenceUnitStateObject value) {
				return value.getParent();
			}
		};
	}

	/**
	 * Each run creates a fresh context holder, so every nested wizard has its own result slot. The
	 * pane's own change and progress listeners are forwarded first, then the listener that adds
	 * the descriptor. setOpenEditor(false) keeps the new descriptor out of an editor while this
	 * dialog is open. OK is returned whenever invoke returns; whether a descriptor was created is
	 * decided only by the nested wizard's own status in the change listener. monitor.done runs in
	 * finally, so it is reached even if invoke throws.
	 */
	private Command buildNewPersistenceConfigurationCommand() {
		return new Command() {
			@Override
			protected Status run(ProgressMonitor monitor) {
				try {
					PropertyValueModel<TopLinkPersistenceConfigurationContext> contextHolder =
								new SimplePropertyValueModel<TopLinkPersistenceConfigurationContext>();

					PersistenceConfigurationWizard wizard = new PersistenceConfigurationWizard(contextHolder);
					wizard.addCommandChangeListener(getCommandChangeListenerFixAccessError());
					wizard.addCommandProgressListener(getCommandProgressListenerFixAccessError());
					wizard.addCommandChangeListener(buildCommandChangeListener(contextHolder));
					wizard.setOpenEditor(false);
					
					// The IDE context is built from the parent state object's project, so the
					// nested wizard works on the same project as this dialog.
					Context context = Context.newIdeContext(subject().getParent().getProject());
					wizard.invoke(context);
					return BasicStatus.OK_STATUS;
				}
				finally {
					monitor.done();
				}
			}
		};
	}

	/**
	 * The button's enabled state follows canCreateNewPersistenceConfiguration on the parent state
	 * object.
	 */
	private JComponent buildPersistenceConfigurationBrowseButton() {
		JButton button = buildIconButton(
			"add",
			PersistenceWizardMessages.PersistenceUnitPane_PersistenceConfiguration_NewButton,
			buildNewPersistenceConfigurationCommand()
		);
		
		installPersistenceConfigurationComponentEnabler(button);
		
		return button;
	}

	/**
	 * NULL_VALUE serves as the placeholder for the "none" entry. Non-null descriptors get the
	 * "persistence" icon and a label built from their location.
	 */
	private CellRendererAdapter<MWPersistenceConfiguration> buildPersistenceConfigurationCellRendererAdapter() {

		return new NoneSelectedCellRendererAdapter<MWPersistenceConfiguration>(
			resourceRepository(),
			NoneSelectedCellRendererAdapter.NULL_VALUE
		)
		{
			@Override
			protected Icon buildNonNullValueIcon(MWPersistenceConfiguration value) {
				return resourceRepository().getIcon("persistence");
			}

			@Override
			protected String buildNonNullValueText(MWPersistenceConfiguration value) {
				// Two parent steps go from the file to the folder that contains META-INF. For
				// example, a location of .../src/META-INF/persistence.xml becomes
				// .../src/META-INF/ and then .../src/, which gives the text "persistence.xml -
				// src/META-INF". The file name and META-INF are fixed text, not read from the
				// location.
				URL location = URLFileSystem.getParent(value.getLocation());
				location     = URLFileSystem.getParent(location);

				StringBuilder sb = new StringBuilder();
				sb.append("persistence.xml");
				sb.append(" - ");
				sb.append(URLFileSystem.getName(location));
				sb.append("/");
				sb.append("META-INF");
				return sb.toString();
			}
		};
	}

	/**
	 * Reads the descriptor collection and its size from the parent state object under the
	 * "persistenceConfigurations" aspect. This is the collection that addPersistenceConfiguration
	 * extends after the nested wizard succeeds.
	 */
	private CollectionValueModel<MWPersistenceConfiguration> buildPersistenceConfigurationCollectionHolder() {
		return new CollectionAspectAdapter<MWPersistenceConfiguration, PersistenceConfigurationStateObject>(
			buildPersistenceConfigurationStateObjectHolder(),
			"persistenceConfigurations")
		{
			@Override
			protected Iterator<MWPersistenceConfiguration> getValueFromSubject() {
				return subject.persistenceConfigurations();
			}

			@Override
			protected int sizeFromSubject() {
				return subject.persistenceConfigurationsSize();
			}
		};
	}

	/**
	 * Orders descriptors by the same text the renderer displays, so the combo's sort order matches
	 * what the user reads. The comparison uses a Collator for the default locale, and each
	 * comparator owns its own renderer instance.
	 */
	private Comparator<MWPersistenceConfiguration> buildPersistenceConfigurationComparator() {
		return new Comparator<MWPersistenceConfiguration>() {

			final CellRendererAdapter<MWPersistenceConfiguration> renderer =
				buildPersistenceConfigurationCellRendererAdapter();

			public int compare(MWPersistenceConfiguration persistence1, MWPersistenceConfiguration persistence2) {

				String name1 = renderer.buildText(persistence1);
				String name2 = renderer.buildText(persistence2);

				return Collator.getInstance().compare(name1, name2);
			}
		};
	}

	/**
	 * Produces the button's enabled flag from the parent state object's
	 * canCreateNewPersistenceConfiguration.
	 */
	private ValueModel<Boolean> buildPersistenceConfigurationEnablerHolder() {
		return new TransformationValueModel<Boolean, PersistenceUnitStateObject>(subjectHolder()) {
			@Override
			protected Boolean transformNonNull(PersistenceUnitStateObject value) {
				return value.getParent().canCreateNewPersistenceConfiguration();
			}
		};
	}

	/**
	 * Binds the combo selection to the parent state object's persistenceConfiguration property in
	 * both directions, so choosing an entry writes it straight to the state object.
	 */
	private PropertyValueModel<MWPersistenceConfiguration> buildPersistenceConfigurationHolder() {
		return new PropertyAspectAdapter<MWPersistenceConfiguration, PersistenceConfigurationStateObject>(
			buildPersistenceConfigurationStateObjectHolder(),
			"persistenceConfiguration")
		{
			@Override
			protected MWPersistenceConfiguration getValueFromSubject() {
				return subject.getPersistenceConfiguration();
			}

			@Override
			protected void setValueOnSubject(MWPersistenceConfiguration value) {
				subject.setPersistenceConfiguration(value);
			}
		};
	}

	/**
	 * The sorted list is wrapped together with NULL_VALUE so that the combo also offers the "none"
	 * entry. Mixing in that placeholder is why the element type widens to Object.
	 */
	private ListValueModel<Object> buildPersistenceConfigurationListHolder() {
		ListValueModel<MWPersistenceConfiguration> listHolder =
			new SortedListValueModelAdapter<MWPersistenceConfiguration>(
				buildPersistenceConfigurationCollectionHolder(),
				buildPersistenceConfigurationComparator()
			);

		return new ExtendedListValueModelWrapper<Object>(
			NoneSelectedCellRendererAdapter.NULL_VALUE,
			listHolder
		);
	}

	/**
	 * Produces the descriptor row's visibility from the parent state object's showLocation. The
	 * wizard also uses that flag to decide whether it needs a progress pane.
	 */
	private ValueModel<Boolean> buildPersistenceConfigurationVisiblerHolder() {
		return new TransformationValueModel<Boolean, PersistenceUnitStateObject>(subjectHolder()) {
			@Override
			protected Boolean transformNonNull(PersistenceUnitStateObject value) {
				return value.getParent().showLocation();
			}
		};
	}

	/**
	 * Exposes the inherited change listener to the nested command so it can
	 * be forwarded to the persistence configuration wizard.
	 */
	private CommandChangeListener getCommandChangeListenerFixAccessError() {
		return getCommandChangeListener();
	}

	/**
	 * Exposes the inherited progress listener to the nested command so it can
	 * be forwarded to the persistence configuration wizard.
	 */
	private CommandProgressListener getCommandProgressListenerFixAccessError() {
		return getCommandProgressListener();
	}

	@Override
	protected String helpTopicId() {
		return "dialog.persistence.configuration";
	}

	private void installPersistenceConfigurationComponentEnabler(JComponent widgets) {
		new ComponentEnabler(buildPersistenceConfigurationEnablerHolder(), widgets);
	}

	private void installPersistenceConfigurationComponentVisibler(JComponent widgets) {
		// The visibility binding is applied to the whole label, combo and button group passed in,
		// not just to the combo.
		new ComponentVisibilityEnabler(buildPersistenceConfigurationVisiblerHolder(), widgets);
	}
}
