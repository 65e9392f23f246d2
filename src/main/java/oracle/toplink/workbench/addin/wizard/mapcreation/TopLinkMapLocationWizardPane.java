package oracle.toplink.workbench.addin.wizard.mapcreation;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkMapCreationStateObject;
import oracle.toplink.workbench.addin.ui.database.DatabaseSourcePane;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialog;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.AbstractResourceRepositoryCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWEisLoginSpec;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * The panel used to prompt the user for the location of the TopLink Map.
 * <p>
 * Depending on the supported project types, it shows the TopLink map name, the
 * deployment platform and a data source section where the project type (and
 * its platform information) can be chosen.
 *
 * @see ComponentEnabler
 */
@SuppressWarnings("nls")
public final class TopLinkMapLocationWizardPane
	extends AbstractTopLinkDialogPane<TopLinkMapCreationStateObject>
{
	/**
	 * Creates a new <code>TopLinkMapLocationWizardPane</code>.
	 *
	 * @param wizard The wizard this pane is part of
	 * @param showProjectName Determines if the panel should present a text field
	 * in which the TopLink map name should be entered
	 * @param showDatabaseInformationAllowed Determines if this panel should allow
	 * database platform information to be specified. This information is used by
	 * all the TopLink projects
	 * @param supportedProjectTypes A contract that specifies which TopLink project
	 * types this panel should represent
	 */
	public TopLinkMapLocationWizardPane(AbstractTopLinkDialog<TopLinkMapCreationStateObject> wizard, boolean showProjectName,
		boolean showDatabaseInformationAllowed, TopLinkProjectContext.ProjectType... supportedProjectTypes) {

		// The super constructor takes the project types before the platform flag, unlike this
		// constructor's parameter order; helpers() relies on that stored order.
		super(wizard, showProjectName, supportedProjectTypes, showDatabaseInformationAllowed);
	}

	/**
	 * Creates a new <code>TopLinkMapLocationWizardPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of this pane's subject
	 * @param showProjectName Determines if the panel should present a text field
	 * in which the TopLink map name should be entered
	 * @param showDatabaseInformationAllowed Determines if this panel should allow
	 * database platform information to be specified. This information is used by
	 * all the TopLink projects
	 * @param supportedProjectTypes A contract that specifies which TopLink project
	 * types this panel should represent
	 */
	public TopLinkMapLocationWizardPane(AbstractPane parent,
		ValueModel<TopLinkMapCreationStateObject> subjectHolder, boolean showProjectName,
		boolean showDatabaseInformationAllowed,
		TopLinkProjectContext.ProjectType... supportedProjectTypes) {

		// Same argument order as the other constructor so helpers() indexes stay 0 = name flag, 1
		// = project types, 2 = platform flag.
		super(parent,
		      subjectHolder,
		      showProjectName,
		      supportedProjectTypes,
		      showDatabaseInformationAllowed);
	}

	@Override
	protected JComponent buildContentPane() {

		GridBagConstraints constraints = new GridBagConstraints();
		Insets groupBoxMargin = UITools.groupBoxMargin();
		JComponent container = buildPane();
		// An empty type array behaves like OX only: no data source group box is added and the
		// platform row takes the remaining vertical space.
		boolean hasProjectTypes = supportedProjectTypes().length > 0;

		if (showProjectName()) {
			// Build the widgets
			JComponent namePanel = buildLabeledTextField("TOPLINK_MAP_LOCATION_WIZARD_PANE_TOPLINK_MAP_NAME_LABEL",
			                                             buildTopLinkMapNameHolder());

			// JComponent and grid bag constraint settings
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 1;
			constraints.weighty = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.CENTER;
			// Without the group box below, plain 5 pixel side margins are used; otherwise the
			// group box margins keep the name field aligned with the titled pane.
			constraints.insets = (isOXProjectTypeOnly() || !hasProjectTypes) ? new Insets(0, 5, 0, 5) :
			 new Insets(0,
			            groupBoxMargin.left,
			            0,
			            groupBoxMargin.right);

			// Add the widgets to the main container
			container.add(namePanel, constraints);

			// Set the help topic for the project name
			helpManager().addTopicID(namePanel, "toplinkmap.location.dialog.name");
		}

		// Build the widgets
		JComponent deploymentPlatformWidgets =
			buildLabeledCombo("TOPLINK_MAP_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_LABEL",
			                  buildDeploymentPlatformListHolder(),
			                  buildDeploymentPlatformHolder(),
			                  buildDeploymentPlatformCellRendererAdapter());

		// JComponent and grid bag constraint settings
		constraints.gridx = 0;
		// The platform row moves up to row 0 when the name field is hidden so no empty row is left
		// at the top.
		constraints.gridy = (showProjectName()) ? 1 : 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		// When this is the last row it absorbs the extra height, which keeps the widgets pinned to
		// the top with PAGE_START.
		constraints.weighty = (isOXProjectTypeOnly() || !hasProjectTypes) ? 1 : 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = (isOXProjectTypeOnly() || !hasProjectTypes) ? new Insets(5, 5, 0, 5) :
		 new Insets(5,
		            groupBoxMargin.left,
		            0,
		            groupBoxMargin.right);

		// Add the widgets to the main container
		container.add(deploymentPlatformWidgets, constraints);

		// Create the responsibility of this component to enable or not
		installDeploymentPlatformComponentEnabler(deploymentPlatformWidgets);

		// Add the data source section only if it does not handle only OX
		// projects
		if (!isOXProjectTypeOnly() && hasProjectTypes) {
			// Build the widgets
			JComponent datasourcePane = buildDataSourcePane();

			// JComponent and grid bag constraint settings
			constraints.gridx = 0;
			// Row 2 when the name field is shown, otherwise row 1, directly below the platform
			// combo.
			constraints.gridy = (showProjectName()) ? 2 : 1;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 1;
			constraints.weighty = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.PAGE_START;
			constraints.insets = new Insets(10, 0, 0, 0);

			// Add the widgets to the main container
			container.add(datasourcePane, constraints);

			// Set the help topic for the data source section
			helpManager().addTopicID(datasourcePane, "toplinkmap.location.dialog.datasource");
		}

		return container;
	}

	/**
	 * Determines what is the project type currently supported.
	 *
	 * @return <code>true</code> if only the OX project type should be supported;
	 * <code>false</code> if a different project type should be supported
	 */
	private boolean isOXProjectTypeOnly() {
		// True only for exactly one type equal to OX_PROJECT; an empty array or OX together with
		// another type gives false.
		return (supportedProjectTypes().length == 1) &&
			   (supportedProjectTypes()[0] == TopLinkProjectContext.ProjectType.OX_PROJECT);
	}

	/**
	 * Creates the pane determining what type of TopLink project should be
	 * created indicating how the data source should be set up.
	 *
	 * @return The pane used to determine the data source for the TopLink map
	 */
	private JComponent buildDataSourcePane() {

		GridBagConstraints constraints = new GridBagConstraints();
		int offset = UITools.radioButtonIconWidth();
		JComponent container = buildTitledPane("TOPLINK_MAP_LOCATION_WIZARD_PANE_DATASOURCE_GROUP_BOX");
		TopLinkProjectContext.ProjectType[] projectTypes = supportedProjectTypes();

		// Build Relation pane
		if (CollectionTools.contains(projectTypes, TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT)) {

			// When relational is the only type no radio button is shown, since there is nothing to
			// choose between, and the platform panel is not indented.
			boolean relationalOnly = (projectTypes.length == 1);

			if (!relationalOnly) {
				// Build the widgets
				JRadioButton relationalRadioButton =
					buildRadioButton("TOPLINK_MAP_LOCATION_WIZARD_PANE_DATABASE_RADIO_BUTTON",
					                 buildTopLinkMapTypeHolder(),
					                 TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT);

				// Grid bag constraints setting
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.weightx = 1;
				constraints.weighty = 1;
				constraints.fill = GridBagConstraints.NONE;
				constraints.anchor = GridBagConstraints.LINE_START;
				constraints.insets = new Insets(0, 0, 0, 0);

				// Add the widgets to the main container
				container.add(relationalRadioButton, constraints);
			}

			if (arePlatformWidgetsAllowed()) {
				// JComponent and grid bag constraint settings
				DatabaseSourcePane dataSourcePanel = new DatabaseSourcePane(this);
				constraints.gridx = 0;
				constraints.gridy = 1;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.weightx = 1;
				constraints.weighty = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.anchor = GridBagConstraints.CENTER;
				// Without the radio button the panel sits flush; otherwise its left inset equals
				// the radio button icon width so it lines up under the button text.
				constraints.insets = new Insets(relationalOnly ? 0 : 5, relationalOnly ? 0 : offset, 0, 0);

				// Add the widgets to the main container
				container.add(dataSourcePanel, constraints);

				// Make sure the labels are aligned correctly
				addToAligners(dataSourcePanel);

				// Create the responsibility to enable or not the database panel
				installRelationalPanelEnabler(dataSourcePanel);
			}
		}

		// Build EIS Platform pane
		if (CollectionTools.contains(projectTypes, TopLinkProjectContext.ProjectType.EIS_PROJECT)) {

			Collection<JComponent> components = new ArrayList<>();
			boolean eisOnly = (projectTypes.length == 1);

			// Build the widgets
			JRadioButton eisRadioButton =
				buildRadioButton("TOPLINK_MAP_LOCATION_WIZARD_PANE_EIS_RADIO_BUTTON",
				                 buildTopLinkMapTypeHolder(),
				                 TopLinkProjectContext.ProjectType.EIS_PROJECT);

			// JComponent and grid bag constraint settings
			constraints.gridx = 0;
			// Rows 3 to 5 are fixed regardless of which sections are present; GridBagLayout
			// ignores empty rows, so missing sections leave no gaps.
			constraints.gridy = 3;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 1;
			constraints.weighty = 1;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.LINE_START;
			// The 15 pixel gap separates this button from the relational section above; it is
			// dropped when EIS is the only type or no platform panel precedes it.
			constraints.insets = new Insets((eisOnly || !arePlatformWidgetsAllowed()) ? 0 : 15, 0, 0, 0);

			// Add the widgets to the main container
			container.add(eisRadioButton, constraints);

			// The radio button is collected with the platform pane so both are enabled only when
			// the deployment platform is ORACLE_TOPLINK.
			components.add(eisRadioButton);

			if (arePlatformWidgetsAllowed()) {
				// Build the widgets
				JComponent eisPlatformPane = buildEISPlatformPane();

				// JComponent and grid bag constraint settings
				constraints.gridx = 0;
				constraints.gridy = 4;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.weightx = 1;
				constraints.weighty = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.anchor = GridBagConstraints.PAGE_START;
				constraints.insets = new Insets(5, 0, 0, 0);

				// Add the widgets to the main container
				container.add(eisPlatformPane, constraints);

				components.add(eisPlatformPane);
			}

			// Create the responsibility to enable or not the EIS widgets
			installEISWidgetsComponmentEnabler(components);
		}

		// Build XML pane
		if (CollectionTools.contains(projectTypes, TopLinkProjectContext.ProjectType.OX_PROJECT)) {

			// Build the widgets
			JRadioButton xmlRadioButton =
				buildRadioButton("TOPLINK_MAP_LOCATION_WIZARD_PANE_XML_RADIO_BUTTON",
				                 buildTopLinkMapTypeHolder(),
				                 TopLinkProjectContext.ProjectType.OX_PROJECT);

			// JComponent and grid bag constraint settings
			constraints.gridx = 0;
			constraints.gridy = 5;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 1;
			constraints.weighty = 1;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.LINE_START;
			// No gap when OX is the only type or platform widgets are hidden, since then no taller
			// section sits above this button.
			constraints.insets = new Insets((isOXProjectTypeOnly() || !arePlatformWidgetsAllowed()) ? 0 : 15, 0, 0, 0);

			// Add the widgets to the main container
			container.add(xmlRadioButton, constraints);
		}

		return container;
	}

	private boolean arePlatformWidgetsAllowed() {
		// Index 2 of helpers() holds the showDatabaseInformationAllowed flag; the index order
		// matches the super call (name, project types, platform flag), so reordering those
		// arguments breaks these casts.
		return (Boolean) helpers()[2];
	}

	/**
	 * Creates the <code>CellRendererAdapter</code> responsible to format the
	 * previously sorted list in such a way that it is clean and nice to the user.
	 *
	 * @return A new <code>CellRendererAdapter</code> used to render the deployed
	 * database platform names
	 */
	private CellRendererAdapter<DeploymentPlatform> buildDeploymentPlatformCellRendererAdapter() {
		return new AbstractResourceRepositoryCellRendererAdapter<DeploymentPlatform>(resourceRepository()) {

			@Override
			protected String buildTextKey(DeploymentPlatform value) {

				StringBuilder sb = new StringBuilder();
				sb.append("TOPLINK_MAP_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_TEXT_");
				// The resource key is built from the enum constant name, so renaming a
				// DeploymentPlatform constant needs a matching resource entry.
				sb.append(value.name());
				return sb.toString();
			}
		};
	}

	/**
	 * Creates the collection holder that will hold the list of deployment
	 * platform options.
	 *
	 * @return A new holder that will hold the values to show in the deployment
	 * platform combo-box
	 */
	private CollectionValueModel<DeploymentPlatform> buildDeploymentPlatformCollectionHolder() {
		return new SimpleCollectionValueModel<>(DeploymentPlatform.values());
	}

	/**
	 * Creates the <code>Comparator</code> responsible to sort the list of
	 * deployment platform names.
	 *
	 * @return The comparator used to sort the list items
	 */
	private Comparator<DeploymentPlatform> buildDeploymentPlatformComparator() {
		return new Comparator<DeploymentPlatform>() {

			// One renderer is created per comparator and reused for every comparison, so display
			// text comes from the same resource repository the combo uses.
			CellRendererAdapter<DeploymentPlatform> renderer = buildDeploymentPlatformCellRendererAdapter();

			@Override
			public int compare(DeploymentPlatform firstObject, DeploymentPlatform secondObject) {

				String firstText = renderer.buildText(firstObject);
				String secondText = renderer.buildText(secondObject);
				// Sorting uses the localized display text rather than enum order, so the combo
				// order can differ between locales.
				return Displayable.DEFAULT_COLLATOR.compare(firstText, secondText);
			}
		};
	}

	/**
	 * Creates the holder flagging if the combo-box is editable or not, based on
	 * whether the subject allows the deployment platform to be edited.
	 *
	 * @return A new holder, holding a flag for the editable state of the deployed
	 * database platform options combo-box
	 */
	private ValueModel<Boolean> buildDeploymentPlatformComponentHolder() {
		return new TransformationValueModel<Boolean, TopLinkMapCreationStateObject>(subjectHolder()) {

			@Override
			protected Boolean transformNonNull(TopLinkMapCreationStateObject value) {
				// transformNonNull is only called with a subject; when there is none the combo
				// enablement comes from the holder's null handling.
				return value.isDeploymentPlatformEditable();
			}
		};
	}

	/**
	 * Creates the holder that is capable to push and pull the selected deployment
	 * platform back on the subject.
	 *
	 * @return The holder used so that the subject property
	 * "deploymentPlatform" can be get and set
	 */
	private PropertyValueModel<DeploymentPlatform> buildDeploymentPlatformHolder() {
		return new PropertyAspectAdapter<DeploymentPlatform, TopLinkMapCreationStateObject>(subjectHolder(),
		                                                                                    "deploymentPlatform") {

			@Override
			protected DeploymentPlatform getValueFromSubject() {
				return subject.getDeploymentPlatform();
			}

			@Override
			protected void setValueOnSubject(DeploymentPlatform value) {
				subject.setDeploymentPlatform(value);
			}
		};
	}

	/**
	 * Creates the holder of the "sorted" values
	 *
	 * @return The sorted values shown in the combo-box from where the user can
	 * select what deployed database should be targeted at deployment time
	 */
	private ListValueModel<DeploymentPlatform> buildDeploymentPlatformListHolder() {
		return new SortedListValueModelAdapter<>(buildDeploymentPlatformCollectionHolder(),
		                                                     buildDeploymentPlatformComparator());
	}

	/**
	 * Creates the holder used to notify changes.
	 *
	 * @return The holder determining if the EIS widgets should be enabled or not
	 */
	private ValueModel<Boolean> buildEISPlatformComponentEnablerHolder() {
		return new TransformationValueModel<Boolean, TopLinkProjectContext.ProjectType>(buildTopLinkMapTypeHolder()) {

			@Override
			protected Boolean transform(TopLinkProjectContext.ProjectType value) {
				// transform also receives null when no type is selected, which gives false and
				// disables the EIS widgets.
				return (value == TopLinkProjectContext.ProjectType.EIS_PROJECT);
			}
		};
	}

	/**
	 * Creates the <code>CellRendererAdapter</code> responsible to format the
	 * previously sorted list in such a way that it is clean and nice to the user.
	 *
	 * @return A new <code>CellRendererAdapter</code>
	 */
	private CellRendererAdapter<String> buildEISPlatformNameCellRendererAdapter() {
		return new AbstractCellRendererAdapter<String>() {

			@Override
			public String buildText(String eisPlatformName) {
				return eisPlatformName;
			}
		};
	}

	/**
	 * Creates the holder that is capable to push and pull the name of the EIS
	 * platform name back on the subject.
	 *
	 * @return The holder of the EIS platform names
	 */
	private PropertyValueModel<String> buildEISPlatformNameHolder() {
		return new PropertyAspectAdapter<String, TopLinkMapCreationStateObject>(subjectHolder(),
		                                                                        "eisPlatformName") {
			@Override
			protected String getValueFromSubject() {
				return subject.getEisPlatformName();

			}

			@Override
			protected void setValueOnSubject(String value) {
				subject.setEisPlatformName(value);
			}
		};
	}

	/**
	 * The sorted list of EIS platform names.
	 *
	 * @return The sorted values shown in the combo-box from where the user can
	 * select what EIS platform provider
	 */
	private ListValueModel<String> buildEISPlatformNameListHolder() {
		// Names are copied into a new list before sorting so the adapter name source itself is not
		// reordered.
		List<String> eisPlatformNames = CollectionTools.list(MWEisLoginSpec.j2CAdapterNames());
		// Plain natural String order is used here, unlike the collator based order of the
		// deployment platforms.
		CollectionTools.sort(eisPlatformNames);
		return new SimpleListValueModel<>(eisPlatformNames);
	}

	/**
	 * Creates the pane where the EIS platform widgets are displayed. Those
	 * widgets only get enabled when the <code>EIS</code> type is selected.
	 *
	 * @return The pane that contains the combo-box for the EIS platform providers
	 */
	private JComponent buildEISPlatformPane() {

		// Build the widgets
		WidgetPane<Combo> platformWidgets = buildLabeledCombo("TOPLINK_MAP_LOCATION_WIZARD_PANE_EIS_PLATFORM_LABEL",
		                                                      buildEISPlatformNameListHolder(),
		                                                      buildEISPlatformNameHolder(),
		                                                      buildEISPlatformNameCellRendererAdapter());

		// Add a left border to properly indent the label
		platformWidgets.getLeftWidget()
		               .setBorder(BorderFactory.createEmptyBorder(0, UITools.radioButtonIconWidth(), 0, 0));

		// Create the responsibility of this component to enable or not
		installEISPlatformComponentEnabler(platformWidgets);

		return platformWidgets;
	}

	/**
	 * Creates the holder flagging if the EIS widgets can be enabled, which is
	 * the case when the selected deployment platform is Oracle TopLink.
	 *
	 * @return The holder that returns <code>TRUE</code> if the deployment
	 * platform is {@link DeploymentPlatform#ORACLE_TOPLINK}; <code>FALSE</code>
	 * otherwise
	 */
	private ValueModel<Boolean> buildEISWidgetsVibilityHolder() {
		return new TransformationValueModel<Boolean, DeploymentPlatform>(buildDeploymentPlatformHolder()) {

			@Override
			protected Boolean transformNonNull(DeploymentPlatform value) {
				// Only ORACLE_TOPLINK allows EIS; any other platform disables the EIS radio button
				// and its platform combo.
				return (value == DeploymentPlatform.ORACLE_TOPLINK);
			}
		};
	}

	/**
	 * Creates the holder used to notify changes.
	 *
	 * @return The holder determining if the relational panel should be enabled or
	 * not
	 */
	private ValueModel<Boolean> buildRelationProjectBooleanHolder() {
		return new TransformationValueModel<Boolean, TopLinkProjectContext.ProjectType>(buildTopLinkMapTypeHolder()) {

			@Override
			protected Boolean transform(TopLinkProjectContext.ProjectType value) {
				// A null type gives false, so the relational data source panel starts disabled
				// until RELATIONAL_PROJECT is selected.
				return (value == TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT);
			}
		};
	}

	/**
	 * Creates the holder that is capable to get, set, and listen to changes made
	 * to the property "topLinkMapName" of the subject.
	 *
	 * @return The holder of the name of the TopLink map
	 */
	private PropertyValueModel<String> buildTopLinkMapNameHolder() {
		return new PropertyAspectAdapter<String, TopLinkMapCreationStateObject>(subjectHolder(),
		                                                                        "topLinkMapName") {
			@Override
			protected String getValueFromSubject() {
				return subject.getTopLinkMapName();
			}

			@Override
			protected void setValueOnSubject(String value) {
				subject.setTopLinkMapName(value);
			}
		};
	}

	/**
	 * Creates the holder that is capable to get, set, and listen to changes made
	 * to the property "topLinkMapType" of the subject.
	 *
	 * @return The holder of the TopLink created type
	 */
	private PropertyValueModel<TopLinkProjectContext.ProjectType> buildTopLinkMapTypeHolder() {
		return new PropertyAspectAdapter<TopLinkProjectContext.ProjectType, TopLinkMapCreationStateObject>(subjectHolder(),
		                                                                                                   "topLinkMapType") {
			@Override
			protected TopLinkProjectContext.ProjectType getValueFromSubject() {
				return subject.getTopLinkMapType();
			}

			@Override
			protected void setValueOnSubject(TopLinkProjectContext.ProjectType value) {
				subject.setTopLinkMapType(value);
			}
		};
	}

	@Override
	protected String helpTopicId() {
		return "toplinkmap.location.dialog";
	}

	/**
	 * Creates the <code>ComponentEnabler</code> by setting its the
	 * <code>Combo</code> into a previously created <code>ValueModel</code> (that
	 * returns a <code>Boolean</code> flag representing the editable state of the
	 * <code>Combo</code> value holder).
	 *
	 * @param deploymentPlatformWidgets The labeled combo-box used to determine the
	 * deployment platform
	 *
	 * @see #buildDeploymentPlatformComponentHolder()
	 */
	private void installDeploymentPlatformComponentEnabler(JComponent deploymentPlatformWidgets) {
		// The enabler is not stored; it stays active through the listeners it registers on the
		// holder and component.
		new ComponentEnabler(buildDeploymentPlatformComponentHolder(), deploymentPlatformWidgets);
	}

	/**
	 * Creates the <code>ComponentEnabler</code> by setting its the
	 * <code>Combo</code> into a previously created <code>ValueModel</code> (that
	 * returns a <code>Boolean</code> flag representing the enabled stated of the
	 * <code>Combo</code> value holder).
	 *
	 * @param components The component to enable or not depending on whether the
	 * EIS project type is selected
	 *
	 * @see #buildEISPlatformComponentEnablerHolder()
	 */
	private void installEISPlatformComponentEnabler(JComponent... components) {
		new ComponentEnabler(buildEISPlatformComponentEnablerHolder(), components);
	}

	/**
	 * Enable or disable the components depending on whether the selected
	 * deployment platform is Oracle TopLink.
	 *
	 * @param components The components to enable or not depending on the
	 * selected deployment platform
	 */
	private void installEISWidgetsComponmentEnabler(Collection<JComponent> components) {
		new ComponentEnabler(buildEISWidgetsVibilityHolder(), components);
	}

	/**
	 * Enable or disable the component depending on whether a relational platform
	 * should be specified for the TopLink map being created.
	 *
	 * @param container The component to enable or not depending on whether the
	 * RELATIONAL project type is selected
	 * @return The enabler used to manage the enable/disable behavior of the
	 * relational platform widgets
	 */
	private ComponentEnabler installRelationalPanelEnabler(JComponent container) {
		return new ComponentEnabler(buildRelationProjectBooleanHolder(), container);
	}

	private boolean showProjectName() {
		// Index 0 of helpers() is the showProjectName flag passed to the constructor; the unboxing
		// cast assumes it was stored as a non-null Boolean.
		return (Boolean) helpers()[0];
	}

	private TopLinkProjectContext.ProjectType[] supportedProjectTypes() {
		// Index 1 of helpers() is the varargs array of supported project types; with no types
		// given it is an empty array, which buildContentPane treats as "no data source section".
		return (TopLinkProjectContext.ProjectType[]) helpers()[1];
	}
}
