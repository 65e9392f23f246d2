/*
 * Builds the settings pane for an XML login: a description with a help link, a platform combo box,
 * a connection property subpane and a properties group, stacked in one GridBag column. The combo's
 * choices come from the login's XML platform manager. They are sorted by their localized display
 * text and preceded by a "none selected" entry. The selected value is converted between
 * XMLPlatformType and the login's platform class name. The list adapter and the selection adapter
 * are both tied to the subject's "platformClassName" aspect.
 */
package oracle.toplink.workbench.scplugin.ui.session.login;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWXMLLogin;
import oracle.toplink.workbench.mappingsmodel.sessions.XMLPlatformType;
import oracle.toplink.workbench.mappingsplugin.ui.common.PropertyPane;
import oracle.toplink.workbench.scplugin.ui.login.XMLConnectionPropertyPane;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * This pane shows the XML login's description, its platform, its connection
 * settings and its properties.
 *
 * @see AbstractSubjectPane
 */
@SuppressWarnings("nls")
public final class XMLLoginPane
	extends AbstractSubjectPane<MWXMLLogin>
{
	/**
	 * Creates a new <code>XMLLoginPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of this pane's subject
	 */
	public XMLLoginPane(AbstractSubjectPane<? extends MWSession> parent,
	                    ValueModel<MWXMLLogin> subjectHolder) {
	
		super(parent, subjectHolder);

		// Registers the help topic for the pane as a whole; the platform widgets get their own
		// topic later in initializeLayout.
		helpManager().addTopicID(this, "session.login.xml");
	}

	private CellRendererAdapter<XMLPlatformType> buildXMLPlatformTypeCellRendererAdapter()
	{
		// Null is rendered by the adapter itself, so buildNonNullValueText only ever receives a
		// real platform type.
		return new NoneSelectedCellRendererAdapter<XMLPlatformType>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE)
		{
			@Override
			protected String buildNonNullValueText(XMLPlatformType value)
			{
				StringBuilder sb = new StringBuilder();
				// The resource key is this prefix followed by the enum constant's name(), so each
				// constant needs a matching entry in the resource repository.
				sb.append("XML_LOGIN_PANE_XML_PLATFORM_TEXT_");
				sb.append(value.name());
				return resourceRepository().getString(sb.toString());
			}
		};
	}

	private CollectionValueModel<XMLPlatformType> buildXMLPlatformTypeCollectionHolder() {

		// Tied to the "platformClassName" aspect of the subject, the same aspect used by the
		// selection holder.
		return new CollectionAspectAdapter<XMLPlatformType, MWXMLLogin>(subjectHolder(), "platformClassName")
		{
			@SuppressWarnings("unchecked")
			protected Iterator<XMLPlatformType> getValueFromSubject() {
				return subject.getXMLPlatformManager().types();
			}

			protected int sizeFromSubject() {
				// The size is taken from the count of platform class names, so it agrees with
				// types() only if the manager keeps one type per class name.
				return subject.getXMLPlatformManager().platformClassNamesSize();
			}
		};
	}

	private Comparator<XMLPlatformType> buildXMLPlatformTypeCompator()
	{
		return new Comparator<XMLPlatformType>()
		{
			// The renderer is built once per comparator and reused for every comparison, so
			// sorting uses exactly the text the combo box displays.
			final CellRendererAdapter<XMLPlatformType> renderer = buildXMLPlatformTypeCellRendererAdapter();

			public int compare(XMLPlatformType platform1, XMLPlatformType platform2)
			{
				String displayString1 = renderer.buildText(platform1);
				String displayString2 = renderer.buildText(platform2);

				// The list is ordered by localized display text under the default collator, not by
				// enum declaration order.
				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}

	private PropertyValueModel<XMLPlatformType> buildXMLPlatformTypeHolder()
	{
		return new PropertyAspectAdapter<XMLPlatformType, MWXMLLogin>(subjectHolder(), "platformClassName")
		{
			@SuppressWarnings("unchecked")
			protected XMLPlatformType getValueFromSubject()
			{
				// Converts the stored class name back to its platform type through the manager.
				return (XMLPlatformType) subject.getXMLPlatformManager().typeFor(
					subject.getPlatformClassName());
			}

			protected void setValueOnSubject(XMLPlatformType value)
			{
				// This is the inverse of getValueFromSubject: the chosen type is turned into a
				// class name before it is stored on the login.
				String platformClassName = subject.getXMLPlatformManager().platformClassName(value);
				subject.setPlatformClass(platformClassName);
			}
		};
	}

	/**
	 * The types are sorted first and the null sentinel is added after sorting, so the sentinel
	 * never takes part in sorting. The element type is Object because the list mixes the sentinel
	 * with XMLPlatformType values.
	 */
	private ListValueModel<Object> buildXMLPlatformTypeListHolder()
	{
		// Wrap my collection with a sorted list
		ListValueModel<XMLPlatformType> listHolder = new SortedListValueModelAdapter<XMLPlatformType>(
			buildXMLPlatformTypeCollectionHolder(),
			buildXMLPlatformTypeCompator());

		// Wrap the list with a NULL value so that nothing is selected
		return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, listHolder);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {

		// Create the GridBagConstraints used during construction
		GridBagConstraints constraints = new GridBagConstraints();

		// Create the main panel
		setBorder(UITools.PANE_BORDER);

		// Create the description
		LabelArea descriptionLabel = buildLink(
			"XML_LOGIN_PANE_DESCRIPTION_1",
			"database.large",
			buildHelpLink("XML_LOGIN_PANE_DESCRIPTION_2", "session.login.xml"));

		// The description takes row 0 and spans the full width, with no vertical weight.
		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);
		add(descriptionLabel, constraints);
		
		// Add the platform combo-box
		// Create the platform label and combo box
		JComponent platformWidgets = buildLabeledCombo(
			"XML_LOGIN_PANE_PLATFORM_LABEL",
			buildXMLPlatformTypeListHolder(),
			buildXMLPlatformTypeHolder(),
			buildXMLPlatformTypeCellRendererAdapter());

		// Add the platform label and combo box
		constraints.gridx       = 0;
		constraints.gridy       = 1;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		// A 15-pixel top inset separates the platform row from the description above it.
		constraints.insets      = new Insets(15, 0, 0, 0);
		add(platformWidgets, constraints);

		// The platform label and combo get a database-connection help topic rather than the pane's
		// own topic.
		helpManager().addTopicID(
			platformWidgets,
			"session.login.database.connection.platform");

		// Create the login pane
		XMLConnectionPropertyPane loginPane = new XMLConnectionPropertyPane(
			this,
			subjectHolder());

		// Add the login pane
		constraints.gridx       = 0;
		constraints.gridy       = 2;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		// Only a 5-pixel gap is used here, which keeps the connection fields close to the platform
		// combo.
		constraints.insets      = new Insets(5, 0, 0, 0);
		add(loginPane, constraints);

		// Keep this pane aligned with the other panes
		addToAligners(loginPane);

		// Create the property list pane
		PropertyPane propertyPane = new PropertyPane(this, subjectHolder());

		// Add the property list pane
		JComponent labeledPropertyPane = buildLabeledPane(
			"XML_LOGIN_PANE_PROPERTIES_GROUP_BOX",
			propertyPane);

		constraints.gridx       = 0;
		constraints.gridy       = 3;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		// This is the only row with vertical weight, so it absorbs any extra height. With
		// horizontal-only fill, the PAGE_START anchor keeps the group at the top of that space.
		constraints.weighty     = 1;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.PAGE_START;
		constraints.insets      = new Insets(10, 0, 0, 0);
		add(labeledPropertyPane, constraints);
	}
}
