/*
 * Builds and binds the form for editing one SessionStateObject: session name, primary project,
 * server platform, session type, and a data source kind with a platform combo for each kind. Every
 * widget is bound to an adapter built over subjectHolder() that reads the value through a subject
 * getter and, where a setter is overridden, writes the user's choice back. Boolean transformation
 * models derived from the data source type, the parent's deployment platform and name editability
 * feed ComponentEnabler and ComponentVisibilityEnabler, so widgets enable, disable or hide as
 * those values change. initializeLayout stacks the blocks in one GridBag column and calls
 * buildDataSourcePane and buildSessionTypePane for the radio groups. It also stores two widgets in
 * a client property so focusableComponent can return them by index afterwards.
 */
package oracle.toplink.workbench.addin.ui.sessions;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionStateObject;
import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionStateObject.DataSourceType;
import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionsStateObject;
import oracle.toplink.workbench.addin.ui.database.PlatformCellRendererAdapter;
import oracle.toplink.workbench.addin.ui.database.PlatformComparator;
import oracle.toplink.workbench.addin.ui.utility.TopLinkProjectContextCellRendererAdapter;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.AbstractResourceRepositoryCellRendererAdapter;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.EISPlatformType;
import oracle.toplink.workbench.mappingsmodel.sessions.ServerPlatformType;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionType;
import oracle.toplink.workbench.mappingsmodel.sessions.XMLPlatformType;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.ComponentVisibilityEnabler;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.AggregatePropertyValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.TextField;
import oracle.toplink.workbench.utility.NameTools;

/**
 * Create sessions pane.
 */
public final class SessionPane extends AbstractSubjectPane<SessionStateObject>
{
	/**
	 * Creates a new <code>SessionPane</code>.
	 * 
	 * @param dialog The {@link AbstractDialog dialog} containing this class
	 */
	public SessionPane(AbstractDialog<SessionStateObject> dialog) {
		super(dialog);
	}

	/**
	 * Creates a new <code>SessionPane</code>.
	 *
	 * @param parent The parent {@link AbstractPane}
	 * @param subjectHolder The {@link ValueModel} containing the subject
	 * of this container
	 */
	public SessionPane(AbstractPane parent, ValueModel<SessionStateObject> subjectHolder) {
		// Used when the pane is nested in another pane; every adapter below reads its subject from
		// the given subjectHolder.
		super(parent, subjectHolder);
	}

	/**
	 * The renderer's null-value text names the repository's default platform, so an empty
	 * selection reads as "default" rather than blank.
	 */
	private CellRendererAdapter<DatabasePlatform> buildDatabasePlatformCellRendererAdapter() {

		return new PlatformCellRendererAdapter(resourceRepository()) {

			@Override
			protected String buildNullValueText() {

				// With no subject there is no platform repository to ask, so the null entry
				// renders as an empty string.
				if (subject() == null) {
					return "";
				}

				// The default platform is rendered by this same adapter's non-null text and passed
				// as the only argument of the resource string.
				DatabasePlatform platform = subject().getDatabasePlatformRepository().getDefaultPlatform();
				return resourceRepository().getString("SESSION_PANE_DATABASE_PLATFORM_DEFAULT",
				                                      new String[] { buildNonNullValueText(platform) });
			}
		};
	}

	/**
	 * The element type is Object rather than DatabasePlatform so the list can later be merged with
	 * the NoneSelectedCellRendererAdapter.NULL_VALUE placeholder in
	 * buildDatabasePlatformListHolder.
	 */
	private CollectionValueModel<Object> buildDatabasePlatformCollectionHolder() {

		return new CollectionAspectAdapter<Object, SessionStateObject>(subjectHolder(), "") {

			@Override
			protected Iterator getValueFromSubject() {
				return subject.getDatabasePlatformRepository().platforms();
			}
		};
	}

	/**
	 * Orders platforms by their rendered names, giving special handling to names that start with
	 * "Oracle". The warning is suppressed because the renderer field is raw.
	 */
	@SuppressWarnings (value="unchecked")
	private Comparator<Object> buildDatabasePlatformComparator() {

		return new Comparator<Object>() {

			// Supplies version numbers for the Oracle-versus-Oracle case in compare.
			private PlatformComparator comparator;
			// Uses the same kind of renderer as the combo, so the sort order follows the text the
			// user sees, including the placeholder entry.
			private CellRendererAdapter renderer;

			{
				comparator = new PlatformComparator();
				renderer   = buildDatabasePlatformCellRendererAdapter();
			}
			
			public int compare(Object value1, Object value2) {

				// Entries are compared by display text, not by object identity or platform fields.
				String platformName1 = renderer.buildText(value1);
				String platformName2 = renderer.buildText(value2);

				// When both names start with "Oracle", the order comes from the version numbers
				// PlatformComparator extracts. For example, versions 9 and 11 give 9 - 11 = -2, so
				// 9 sorts first, where plain text order would put "11" before "9".
				if (platformName1.startsWith("Oracle")
				&&  platformName2.startsWith("Oracle")) {
					return comparator.versionNumber(platformName1) - comparator.versionNumber(platformName2);
				}

				// Any other pair, including one Oracle name and one non-Oracle name, uses the
				// shared locale-aware collator on the rendered names.
				return Displayable.DEFAULT_COLLATOR.compare(platformName1, platformName2);
			}
		};
	}

	/**
	 * Two-way binding for the "databasePlatform" property. A combo selection is written back
	 * through setDatabasePlatform.
	 */
	private PropertyValueModel<DatabasePlatform> buildDatabasePlatformHolder() {

		return new PropertyAspectAdapter<DatabasePlatform, SessionStateObject>(subjectHolder(), "databasePlatform") {

			@Override
			protected DatabasePlatform getValueFromSubject() {
				return subject.getDatabasePlatform();
			}

			@Override
			protected void setValueOnSubject(DatabasePlatform databasePlatform) {
				subject.setDatabasePlatform(databasePlatform);
			}
		};
	}

	private ListValueModel<Object> buildDatabasePlatformListCollectionHolder() {
		// Turns the unordered platform collection into a list, so it can be extended with the
		// placeholder and then sorted.
		return new CollectionListValueModelAdapter<Object>(buildDatabasePlatformCollectionHolder());
	}

	private ListValueModel<Object> buildDatabasePlatformListHolder() {

		// Adds the NULL_VALUE placeholder to the platform list, so the combo offers a
		// none-selected choice next to the real platforms.
		return new ExtendedListValueModelWrapper<Object>(
			NoneSelectedCellRendererAdapter.NULL_VALUE,
			buildDatabasePlatformListCollectionHolder()
		);
	}

	/**
	 * Creates the panel containing the way to specify the connection information
	 * used to connect to the data source.
	 *
	 * @return A new container
	 */
	private JComponent buildDataSourcePane() {

		// One constraints object is reused for every row. Each field is reset before each add,
		// because GridBagLayout keeps its own copy when a component is added, and any field left
		// unset would carry over from the previous row.
		GridBagConstraints constraints = new GridBagConstraints();
		// The radio button icon width becomes the left border of each platform label, so the
		// labels line up under the radio button text rather than under the icon.
		int offset = UITools.radioButtonIconWidth();

		// Pane
		JComponent container = buildTitledPane("SESSION_PANE_DATASOURCE_TYPE_GROUP_BOX");

		// The three radio buttons share this one holder, which makes them behave as a group. It
		// also feeds the relational and XML enablers below.
		PropertyValueModel<DataSourceType> dataSourceTypeHolder = buildDataSourceTypeHolder();

		// Database radio button
		JRadioButton relationalRadioButton = buildRadioButton(
			"SESSION_PANE_DATABASE_RADIO_BUTTON",
			dataSourceTypeHolder,
			DataSourceType.RELATIONAL
		);

		// Radio button rows do not stretch (weightx 0, fill NONE) and sit at the line start.
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 0;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(0, 0, 0, 0);

		container.add(relationalRadioButton, constraints);

		// Database platform block
		WidgetPane<Combo> relationalPlatformWidgets = buildLabeledCombo(
			buildLabel("SESSION_PANE_DATABASE_PLATFORM_LABEL"),
			buildSortedDatabasePlatformListHolder(),
			buildDatabasePlatformHolder(),
			buildDatabasePlatformCellRendererAdapter()
		);

		// Only the label is indented. The combo keeps its position in the WidgetPane.
		JComponent label = relationalPlatformWidgets.getLeftWidget();
		label.setBorder(BorderFactory.createEmptyBorder(0, offset, 0, 0));

		// Platform rows take the extra horizontal space (weightx 1, fill HORIZONTAL), so the combo
		// widens with the dialog.
		constraints.gridx      = 0;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);

		container.add(relationalPlatformWidgets, constraints);

		// Install the component enabler
		installRelationalPlatformComponentEnabler(
			dataSourceTypeHolder,
			relationalPlatformWidgets
		);

		// EIS radio button
		JRadioButton eisRadioButton = buildRadioButton(
			"SESSION_PANE_EIS_RADIO_BUTTON",
			dataSourceTypeHolder,
			DataSourceType.EIS
		);

		// The 5-pixel top inset separates the EIS option from the database platform row above it.
		constraints.gridx      = 0;
		constraints.gridy      = 2;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 0;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(5, 0, 0, 0);

		container.add(eisRadioButton, constraints);

		// Install the component enabler
		installEISRadioButtonComponentEnabler(eisRadioButton);

		// EIS platform block
		WidgetPane<Combo> eisPlatformWidgets = buildLabeledCombo(
			"SESSION_PANE_EIS_PLATFORM_LABEL",
			buildEISPlatformListHolder(),
			buildEISPlatformHolder(),
			buildEISPlatformCellRendererAdapter()
		);

		label = eisPlatformWidgets.getLeftWidget();
		label.setBorder(BorderFactory.createEmptyBorder(0, offset, 0, 0));

		constraints.gridx      = 0;
		constraints.gridy      = 3;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);

		container.add(eisPlatformWidgets, constraints);

		// Install the component enabler
		installEISPlatformComponentEnabler(
			dataSourceTypeHolder,
			eisPlatformWidgets
		);

		// Visibility is separate from enablement. The EIS combo row is shown only while the parent
		// sessions object reports that its deployment platform is editable, whatever data source
		// is selected.
		installEISWidgetsVisibilityEnabler(eisPlatformWidgets);

		// XML radio button
		JRadioButton xmlRadioButton = buildRadioButton(
			"SESSION_PANE_XML_RADIO_BUTTON",
			dataSourceTypeHolder,
			DataSourceType.XML
		);

		// Row 4 repeats the EIS radio layout, including the 5-pixel top gap, for the XML option.
		constraints.gridx      = 0;
		constraints.gridy      = 4;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 0;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(5, 0, 0, 0);

		container.add(xmlRadioButton, constraints);

		// XML platform block
		WidgetPane<Combo> xmlPlatformWidgets = buildLabeledCombo(
			"SESSION_PANE_XML_PLATFORM_LABEL",
			buildXMLPlatformListHolder(),
			buildXMLPlatformHolder(),
			buildXMLPlatformCellRendererAdapter()
		);

		label = xmlPlatformWidgets.getLeftWidget();
		label.setBorder(BorderFactory.createEmptyBorder(0, offset, 0, 0));

		constraints.gridx      = 0;
		constraints.gridy      = 5;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);

		container.add(xmlPlatformWidgets, constraints);

		// Install the component enabler
		installXMLPlatformComponentEnabler(
			dataSourceTypeHolder,
			xmlPlatformWidgets
		);

		// Grid rows 0 to 5 now alternate between a radio button and its platform combo, for
		// relational, EIS and XML in that order.
		return container;
	}

	/**
	 * Yields true only while the data source type is RELATIONAL, which enables the database
	 * platform combo.
	 */
	private ValueModel<Boolean> buildDataSourceRelationalBooleanHolder(PropertyValueModel<DataSourceType> dataSourceTypeHolder) {

		return new TransformationPropertyValueModel<Boolean, DataSourceType>(dataSourceTypeHolder) {

			@Override
			protected Boolean transformNonNull(DataSourceType value) {
				return value == DataSourceType.RELATIONAL;
			}
		};
	}

	/**
	 * Yields true only when the parent's deployment platform is ORACLE_TOPLINK and the data source
	 * type is EIS. The result is recomputed when the subject, its data source type or the
	 * deployment platform changes. For example, TopLink with EIS gives true, and TopLink with XML
	 * gives false.
	 */
	private ValueModel<Boolean> buildDataSourceTypeEISBooleanHolder(PropertyValueModel<DataSourceType> dataSourceTypeHolder) {

		return new AggregatePropertyValueModelAdapter<Boolean, SessionStateObject>(
			subjectHolder(),
			buildDataSourceTypeHolder(),
			buildDeploymentPlatformHolder())
		{
			@Override
			protected Boolean getValueFromSubject() {
				// Both conditions are read directly from the subject and its parent, not from the
				// values of the holders passed to the aggregate.
				return (subject.getParent().getDeploymentPlatform() == DeploymentPlatform.ORACLE_TOPLINK) &&
				       (subject.getDataSourceType() == DataSourceType.EIS);
			}
		};
	}

	private PropertyValueModel<DataSourceType> buildDataSourceTypeHolder() {

		// Two-way binding for "dataSourceType". Radio button clicks are written back through
		// setDataSourceType.
		return new PropertyAspectAdapter<DataSourceType, SessionStateObject>(subjectHolder(), "dataSourceType") {

			@Override
			protected DataSourceType getValueFromSubject() {
				return subject.getDataSourceType();
			}

			@Override
			protected void setValueOnSubject(DataSourceType dataSourceType) {
				subject.setDataSourceType(dataSourceType);
			}
		};
	}

	private ValueModel<Boolean> buildDataSourceTypeXMLBooleanHolder(PropertyValueModel<DataSourceType> dataSourceTypeHolder) {

		// Yields true only for XML, which enables the XML platform combo.
		return new TransformationValueModel<Boolean, DataSourceType>(dataSourceTypeHolder) {

			@Override
			protected Boolean transformNonNull(DataSourceType value) {
				return (value == DataSourceType.XML);
			}
		};
	}

	private ValueModel<Boolean> buildDeploymentPlatformEditableHolder() {

		// Reads isDeploymentPlatformEditable from the subject's parent sessions object. Only the
		// EIS visibility enabler uses it.
		return new TransformationValueModel<Boolean, SessionStateObject>(subjectHolder()) {

			@Override
			protected Boolean transformNonNull(SessionStateObject value) {
				return value.getParent().isDeploymentPlatformEditable();
			}
		};
	}

	/**
	 * Watches "deploymentPlatform" on the parent sessions object, reached through
	 * buildSessionsStateObjectHolder. It overrides only the getter, and this pane never sets the
	 * value.
	 */
	private ValueModel<DeploymentPlatform> buildDeploymentPlatformHolder() {

		return new PropertyAspectAdapter<DeploymentPlatform, SessionsStateObject>(
			buildSessionsStateObjectHolder(),
			"deploymentPlatform")
		{
			@Override
			protected DeploymentPlatform getValueFromSubject() {
				return subject.getDeploymentPlatform();
			}
		};
	}

	private CellRendererAdapter<EISPlatformType> buildEISPlatformCellRendererAdapter() {

		// Builds a resource key from a fixed prefix and the enum constant's name(). For example, a
		// constant named X maps to SESSION_PANE_EIS_PLATFORM_TEXT_X, which the base adapter then
		// resolves.
		return new AbstractResourceRepositoryCellRendererAdapter<EISPlatformType>(resourceRepository()) {

			@Override
			protected String buildTextKey(EISPlatformType value) {

				StringBuilder sb = new StringBuilder();
				sb.append("SESSION_PANE_EIS_PLATFORM_TEXT_");
				sb.append(value.name());

				return sb.toString();
			}
		};
	}

	private CollectionValueModel<EISPlatformType> buildEISPlatformCollectionHolder() {

		return new CollectionAspectAdapter<EISPlatformType, SessionStateObject>(subjectHolder(), "") {

			@Override
			protected Iterator<EISPlatformType> getValueFromSubject() {
				// The choices are every type the subject's EIS platform manager returns.
				return subject.getEISPlatformManager().types();
			}
		};
	}

	private PropertyValueModel<EISPlatformType> buildEISPlatformHolder() {

		return new PropertyAspectAdapter<EISPlatformType, SessionStateObject>(subjectHolder(), "eisPlatformType") {

			@Override
			protected EISPlatformType getValueFromSubject() {
				return subject.getEISPlatformType();
			}

			@Override
			protected void setValueOnSubject(EISPlatformType platform) {
				subject.setEISPlatformType(platform);
			}
		};
	}

	private ListValueModel<EISPlatformType> buildEISPlatformListHolder() {

		// Sorts the EIS types by display text. There is no placeholder entry here, unlike the
		// database platform list.
		return new SortedListValueModelAdapter<EISPlatformType>(
			buildEISPlatformCollectionHolder(),
			buildEISPlatformNameCompator()
		);
	}

	private Comparator<EISPlatformType> buildEISPlatformNameCompator() {

		return new Comparator<EISPlatformType>() {

			// Each comparator builds its own renderer when it is created, so compare only renders
			// text and looks nothing else up.
			final CellRendererAdapter<EISPlatformType> renderer = buildEISPlatformCellRendererAdapter();

			public int compare(EISPlatformType platform1,
			                   EISPlatformType platform2)
			{
				String displayString1 = renderer.buildText(platform1);
				String displayString2 = renderer.buildText(platform2);

				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}

	private ValueModel<Boolean> buildEISRadioButtonComponentEnablerHolder() {

		// Enables the EIS radio button only while the deployment platform is ORACLE_TOPLINK,
		// tracking the parent through its own deployment platform holder.
		return new TransformationValueModel<Boolean, DeploymentPlatform>(buildDeploymentPlatformHolder()) {

			@Override
			protected Boolean transformNonNull(DeploymentPlatform value) {
				return (value == DeploymentPlatform.ORACLE_TOPLINK);
			}
		};
	}

	private CellRendererAdapter<TopLinkProjectContext> buildPrimaryProjectCellRendererAdapter() {
		// Renders each project context in the primary project combo.
		return new TopLinkProjectContextCellRendererAdapter(resourceRepository());
	}

	private CollectionValueModel<TopLinkProjectContext> buildPrimaryProjectCollectionHolder() {

		// Lists the subject's project contexts for the primary project combo.
		return new CollectionAspectAdapter<TopLinkProjectContext, SessionStateObject>(subjectHolder(), "projectContexts") {

			@Override
			protected Iterator<TopLinkProjectContext> getValueFromSubject() {
				return subject.projectContexts();
			}
		};
	}

	private PropertyValueModel<TopLinkProjectContext> buildPrimaryProjectHolder() {

		// Two-way binding for "projectContext". A combo choice is written back through
		// setProjectContext.
		return new PropertyAspectAdapter<TopLinkProjectContext, SessionStateObject>(subjectHolder(), "projectContext") {

			@Override
			protected TopLinkProjectContext getValueFromSubject() {
				return subject.getProjectContext();
			}

			@Override
			protected void setValueOnSubject(TopLinkProjectContext projectContext) {
				subject.setProjectContext(projectContext);
			}
		};
	}

	private ListValueModel<Object> buildPrimaryProjectListHolder() {

		// Adds the NULL_VALUE placeholder to the sorted project list, so "none selected" is one of
		// the combo's choices.
		return new ExtendedListValueModelWrapper<Object>(
			NoneSelectedCellRendererAdapter.NULL_VALUE,
			buildSortedPrimaryProjectListHolder()
		);
	}

	private ValueModel<Boolean> buildServerPlatformBooleanHolder() {

		// The server platform combo is enabled only for a RELATIONAL data source. This builds a
		// separate data source type holder over the same subject, not the one shared by the radio
		// buttons.
		return new TransformationValueModel<Boolean, DataSourceType>(buildDataSourceTypeHolder()) {

			@Override
			protected Boolean transformNonNull(DataSourceType value) {
				return value == DataSourceType.RELATIONAL;
			}
		};
	}

	private CellRendererAdapter<ServerPlatformType> buildServerPlatformTypeCellRendererAdapter() {

		// Resolves the resource string itself in buildText, using the prefix
		// SESSION_PANE_SERVER_PLATFORM_TEXT_ followed by the enum name.
		return new AbstractCellRendererAdapter<ServerPlatformType>() {

			@Override
			public String buildText(ServerPlatformType value) {

				StringBuilder sb = new StringBuilder();
				sb.append("SESSION_PANE_SERVER_PLATFORM_TEXT_");
				sb.append(value.name());

				return resourceRepository().getString(sb.toString());
			}
		};
	}

	private CollectionValueModel<ServerPlatformType> buildServerPlatformTypeCollectionHolder() {

		return new CollectionAspectAdapter<ServerPlatformType, SessionStateObject>(
			subjectHolder(),
			"serverPlatformType")
		{
			@Override
			protected Iterator<ServerPlatformType> getValueFromSubject() {
				// The iterator comes from the server platform manager's types, but the size
				// reported comes from platformClassNamesSize.
				return subject.getServerPlatformManager().types();
			}

			@Override
			protected int sizeFromSubject() {
				return subject.getServerPlatformManager().platformClassNamesSize();
			}
		};
	}


	private Comparator<ServerPlatformType> buildServerPlatformTypeComparator() {

		// Orders server platform types by their localized display text, using the collator.
		return new Comparator<ServerPlatformType>() {

			final CellRendererAdapter<ServerPlatformType> renderer = buildServerPlatformTypeCellRendererAdapter();

			public int compare(ServerPlatformType serverPlatformType1,
			                   ServerPlatformType serverPlatformType2)
			{
				String displayString1 = renderer.buildText(serverPlatformType1);
				String displayString2 = renderer.buildText(serverPlatformType2);

				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}

	private PropertyValueModel<ServerPlatformType> buildServerPlatformTypeHolder() {

		// Two-way binding for "serverPlatformType".
		return new PropertyAspectAdapter<ServerPlatformType, SessionStateObject>(
			subjectHolder(),
			"serverPlatformType")
		{
			@Override
			protected ServerPlatformType getValueFromSubject() {
				return subject.getServerPlatformType();
			}

			@Override
			protected void setValueOnSubject(ServerPlatformType value) {
				subject.setServerPlatformType(value);
			}
		};
	}

	private ListValueModel<ServerPlatformType> buildServerPlatformTypeListHolder() {

		return new SortedListValueModelAdapter<ServerPlatformType>(
			buildServerPlatformTypeCollectionHolder(),
			buildServerPlatformTypeComparator()
		);
	}

	private ValueModel<Boolean> buildSessionNameEditableHolder() {

		// The name field is enabled according to the subject's own isNameEditable.
		return new TransformationValueModel<Boolean, SessionStateObject>(subjectHolder()) {

			@Override
			protected Boolean transformNonNull(SessionStateObject value) {
				return value.isNameEditable();
			}
		};
	}

	private PropertyValueModel<String> buildSessionNameHolder() {

		return new PropertyAspectAdapter<String, SessionStateObject>(subjectHolder(), "name") {

			@Override
			protected String getValueFromSubject() {
				return subject.getName();
			}

			@Override
			protected void setValueOnSubject(String sessionName) {
				// The typed name is passed through NameTools.convertToXmlString before it is
				// stored. The model value can therefore differ from the raw text, and the field
				// reflects the converted value when it is read back.
				sessionName = NameTools.convertToXmlString(sessionName);
				subject.setName(sessionName);
			}
		};
	}

	private ValueModel<SessionsStateObject> buildSessionsStateObjectHolder() {

		// Maps the session to its parent sessions object. This chain lets the deployment platform
		// adapter follow subject changes.
		return new TransformationValueModel<SessionsStateObject, SessionStateObject>(subjectHolder()) {

			@Override
			protected SessionsStateObject transformNonNull(SessionStateObject value) {
				return value.getParent();
			}
		};
	}

	private PropertyValueModel<SessionType> buildSessionTypeHolder() {

		// Two-way binding for "sessionType", shared by both session type radio buttons.
		return new PropertyAspectAdapter<SessionType, SessionStateObject>(subjectHolder(), "sessionType") {

			@Override
			protected SessionType getValueFromSubject() {
				return subject.getSessionType();
			}

			@Override
			protected void setValueOnSubject(SessionType sessionType) {
				subject.setSessionType(sessionType);
			}
		};
	}

	/**
	 * Creates the panel which allows the user to choose the session type.
	 *
	 * @return A new container
	 */
	private JComponent buildSessionTypePane() {

		GridBagConstraints constraints = new GridBagConstraints();

		// One holder backs both radio buttons, so choosing SERVER or DATABASE deselects the other.
		PropertyValueModel<SessionType> sessionTypeBooleanHolder = buildSessionTypeHolder();

		// Plain untitled pane. The caller adds the group-box side margins through its insets.
		JComponent container = buildPane();

		// Server radio button
		JRadioButton serverRadioButton = buildRadioButton(
			"SESSION_PANE_SERVER_SESSION_RADIO_BUTTON",
			sessionTypeBooleanHolder,
			SessionType.SERVER
		);

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(0, 0, 0, 0);

		// Row 0 of this pane. weightx 1 with fill NONE keeps the button at its preferred size
		// while the column stretches.
		container.add(serverRadioButton, constraints);

		// Install the component enabler
		installServerSessionComponentEnabler(serverRadioButton);

		// Database radio button
		JRadioButton databaseRadioButton = buildRadioButton(
			"SESSION_PANE_DATABASE_SESSION_RADIO_BUTTON",
			sessionTypeBooleanHolder,
			SessionType.DATABASE
		);

		constraints.gridx      = 0;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(0, 0, 0, 0);

		// The database session option has no enabler and stays enabled whatever the data source.
		container.add(databaseRadioButton, constraints);

		return container;
	}

	private ValueModel<Boolean> buildSessionTypeServerBooleanHolder() {

		// The server session radio button is enabled for any data source type except XML. For
		// example, RELATIONAL or EIS give true, and XML gives false.
		return new TransformationPropertyValueModel<Boolean, DataSourceType>(buildDataSourceTypeHolder()) {

			@Override
			protected Boolean transformNonNull(DataSourceType value) {
				return value != DataSourceType.XML;
			}
		};
	}

	private ListValueModel<Object> buildSortedDatabasePlatformListHolder() {

		// Sorts the list after the placeholder has been added, so the comparator receives
		// NULL_VALUE as well as real platforms and orders it by its rendered text.
		return new SortedListValueModelAdapter<Object>(
			buildDatabasePlatformListHolder(),
			buildDatabasePlatformComparator()
		);
	}

	private ListValueModel<TopLinkProjectContext> buildSortedPrimaryProjectListHolder() {

		// No comparator is passed here, unlike the platform lists.
		return new SortedListValueModelAdapter<TopLinkProjectContext>(
			buildPrimaryProjectCollectionHolder()
		);
	}

	private CellRendererAdapter<XMLPlatformType> buildXMLPlatformCellRendererAdapter() {

		// Same key scheme as the EIS renderer, with the XML prefix plus the enum constant name.
		return new AbstractResourceRepositoryCellRendererAdapter<XMLPlatformType>(resourceRepository()) {

			@Override
			protected String buildTextKey(XMLPlatformType value) {

				StringBuilder sb = new StringBuilder();
				sb.append("SESSION_PANE_XML_PLATFORM_TEXT_");
				sb.append(value.name());

				return sb.toString();
			}
		};
	}

	private CollectionValueModel<XMLPlatformType> buildXMLPlatformCollectionHolder() {

		return new CollectionAspectAdapter<XMLPlatformType, SessionStateObject>(subjectHolder(), "") {

			@Override
			protected Iterator<XMLPlatformType> getValueFromSubject() {
				// The choices are every type the subject's XML platform manager returns.
				return subject.getXMLPlatformManager().types();
			}
		};
	}

	private PropertyValueModel<XMLPlatformType> buildXMLPlatformHolder() {

		return new PropertyAspectAdapter<XMLPlatformType, SessionStateObject>(subjectHolder(), "xmlPlatformType") {

			@Override
			protected XMLPlatformType getValueFromSubject() {
				return subject.getXMLPlatformType();
			}

			@Override
			protected void setValueOnSubject(XMLPlatformType platform) {
				subject.setXMLPlatformType(platform);
			}
		};
	}

	private ListValueModel<XMLPlatformType> buildXMLPlatformListHolder() {

		// Sorts the XML platform types by display text. There is no placeholder entry.
		return new SortedListValueModelAdapter<XMLPlatformType>(
			buildXMLPlatformCollectionHolder(),
			buildXMLPlatformNameCompator()
		);
	}

	private Comparator<XMLPlatformType> buildXMLPlatformNameCompator() {

		return new Comparator<XMLPlatformType>() {

			// The comparator owns its renderer, so the text used for ordering matches the XML
			// combo's rendering.
			final CellRendererAdapter<XMLPlatformType> renderer = buildXMLPlatformCellRendererAdapter();

			public int compare(XMLPlatformType platform1,
			                   XMLPlatformType platform2)
			{
				String displayString1 = renderer.buildText(platform1);
				String displayString2 = renderer.buildText(platform2);

				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}

	public Component focusableComponent(int index) {

		// Reads the array that initializeLayout registered. Index 0 is the session name text field
		// and index 1 is the primary project combo. It must be called after layout with an index
		// of 0 or 1.
		Component[] focusableComponents = (Component[]) getClientProperty("focusable-component");
		return focusableComponents[index];
	}

	@Override
	protected void initializeLayout() {

		// Rows 0 to 4 are added in order: name, primary project, server platform, session type,
		// data source.
		GridBagConstraints constraints = new GridBagConstraints();
		// The group-box margin's left and right values indent the untitled rows, so they line up
		// with the titled data source pane, which uses zero side insets.
		Insets offset = UITools.groupBoxMargin();

		// Hold on to the following components for the focusable property
		Component[] focusableComponents = new Component[2];
		// The array is registered before it is filled. Later writes to its elements are visible
		// through the client property, because the same array instance is stored.
		putClientProperty("focusable-component", focusableComponents);

		// Session name block
		WidgetPane<TextField> sessionNameWidgets = buildLabeledTextField(
			"SESSION_PANE_SESSION_NAME_LABEL",
			buildSessionNameHolder()
		);

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, offset.left, 0, offset.right);

		add(sessionNameWidgets, constraints);
		// Each block gets a help topic ID, so context help can resolve the section the user is in.
		helpManager().addTopicID(sessionNameWidgets, "dialog.sessionCreation.name");

		// Install the component enabler
		installSessionNameComponentEnabler(sessionNameWidgets);

		// Hold on to the TextField of the session name
		focusableComponents[0] = sessionNameWidgets.getCenterWidget();

		// Primary project block
		WidgetPane<Combo> primaryProjectWidgets = buildLabeledCombo(
			"SESSION_PANE_PRIMARY_PROJECT_LABEL",
			buildPrimaryProjectListHolder(),
			buildPrimaryProjectHolder(),
			buildPrimaryProjectCellRendererAdapter()
		);

		constraints.gridx      = 0;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		// From row 1 on, a 5-pixel top inset spaces the fields. The session type row uses 10.
		constraints.insets     = new Insets(5, offset.left, 0, offset.right);

		add(primaryProjectWidgets, constraints);
		helpManager().addTopicID(primaryProjectWidgets, "dialog.sessionCreation.primaryProject");

		// Hold on to the Combo containing the primary project
		focusableComponents[1] = primaryProjectWidgets.getCenterWidget();

		// Server platform type block
		JComponent serverPlatformWidgets = buildLabeledCombo(
			"SESSION_PANE_SERVER_PLATFORM_LABEL",
			buildServerPlatformTypeListHolder(),
			buildServerPlatformTypeHolder(),
			buildServerPlatformTypeCellRendererAdapter()
		);

		constraints.gridx      = 0;
		constraints.gridy      = 2;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(5, offset.left, 0, offset.right);

		add(serverPlatformWidgets, constraints);
		helpManager().addTopicID(serverPlatformWidgets, "dialog.sessionCreation.serverPlatform");

		// Install the component enabler
		installServerPlatformComponentEnabler(serverPlatformWidgets);

		// Session type block
		JComponent sessionTypePane = buildSessionTypePane();

		constraints.gridx      = 0;
		constraints.gridy      = 3;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		// The 10-pixel top gap sets the radio groups apart from the text and combo fields above.
		constraints.insets     = new Insets(10, offset.left, 0, offset.right);

		add(sessionTypePane, constraints);

		helpManager().addTopicID(sessionTypePane, "dialog.sessionCreation.sessionType");

		// Data source block
		JComponent dataSourcePane = buildDataSourcePane();

		constraints.gridx      = 0;
		constraints.gridy      = 4;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		// Only this last row has weighty 1, and with the PAGE_START anchor any extra vertical
		// space falls below the data source pane, keeping every row packed at the top.
		constraints.weighty    = 1;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.PAGE_START;
		constraints.insets     = new Insets(10, 0, 0, 0);

		add(dataSourcePane, constraints);

		helpManager().addTopicID(dataSourcePane, "dialog.sessionCreation.dataSource");
	}

	private void installEISPlatformComponentEnabler(PropertyValueModel<DataSourceType> dataSourceTypeHolder,
	                                                JComponent eisPlatformWidgets)
	{
		// Binds the EIS combo's enabled state to the aggregate of deployment platform and data
		// source type.
		new ComponentEnabler(buildDataSourceTypeEISBooleanHolder(dataSourceTypeHolder), eisPlatformWidgets);
	}

	private void installEISRadioButtonComponentEnabler(JRadioButton eisRadioButton) {
		// The enabler is not stored. It is created only to bind the radio button to the deployment
		// platform check.
		new ComponentEnabler(buildEISRadioButtonComponentEnablerHolder(), eisRadioButton);
	}

	private void installEISWidgetsVisibilityEnabler(JComponent eisPlatformWidgets) {

		// Hides or shows the EIS platform row according to whether the deployment platform is
		// editable.
		new ComponentVisibilityEnabler(
			buildDeploymentPlatformEditableHolder(),
			eisPlatformWidgets
		);
	}

	private void installRelationalPlatformComponentEnabler(PropertyValueModel<DataSourceType> dataSourceTypeHolder,
	                                                       JComponent relationalPlatformWidgets)
	{
		// Enables the database platform row only while RELATIONAL is chosen in the shared holder.
		new ComponentEnabler(buildDataSourceRelationalBooleanHolder(dataSourceTypeHolder), relationalPlatformWidgets);
	}

	private void installServerPlatformComponentEnabler(JComponent serverPlatformWidgets) {
		// Enables the server platform combo only while the data source is RELATIONAL.
		new ComponentEnabler(buildServerPlatformBooleanHolder(), serverPlatformWidgets);
	}

	private void installServerSessionComponentEnabler(JRadioButton serverRadioButton) {
		// Disables the server session radio button whenever XML is the data source.
		new ComponentEnabler(buildSessionTypeServerBooleanHolder(), serverRadioButton);
	}

	private void installSessionNameComponentEnabler(JComponent sessionNameWidgets) {
		// Enables the name field and its label according to the subject's name editability.
		new ComponentEnabler(buildSessionNameEditableHolder(), sessionNameWidgets);
	}

	private void installXMLPlatformComponentEnabler(PropertyValueModel<DataSourceType> dataSourceTypeHolder,
	                                                JComponent xmlPlatformWidgets)
	{
		// Enables the XML platform row only while XML is the selected data source.
		new ComponentEnabler(buildDataSourceTypeXMLBooleanHolder(dataSourceTypeHolder), xmlPlatformWidgets);
	}
}
