/*
 * Lays out the full editor for one persistence unit as a single column of six rows. In order, the
 * rows are an introduction with a help link, the general settings pane, a titled group for mapping
 * files, the classpath pane, the mapped classes pane and a collapsible description editor bound to
 * the unit's comment. Each sub-pane is built with this pane as its parent. Most of them are
 * registered with the aligners. Every row stretches across the width, and only the last row has
 * vertical weight.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.uitools.swing.LinkLabelBuilder;
import oracle.toplink.workbench.uitools.swing.TextArea;

/**
 * This pane allows the user to edit the information associated with a
 * persistence unit.
 */
final class PersistenceUnitGeneralPane extends AbstractSubjectPane<MWPersistenceUnit>
{
	/**
	 * Creates a new <code>PersistenceUnitGeneralPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of this pane's subject
	 */
	PersistenceUnitGeneralPane(AbstractPane parent,
	                           ValueModel<MWPersistenceUnit> subjectHolder)
	{
		super(parent, subjectHolder);
		// Ties the whole pane to the same general help topic id that is passed to the
		// introduction's help link.
		addHelpTopicId(this, "jpa.persistence.unit.general");
	}

	private PropertyValueModel<String> buildDescriptionHolder()
	{
		// Binds to the unit's comment property, which this pane presents as the description.
		return new PropertyAspectAdapter<String, MWPersistenceUnit>(subjectHolder(),
		                                                            "comment")
		{
			@SuppressWarnings("synthetic-access")
			protected String getValueFromSubject()
			{
				return subject.getComment();
			}

			protected void setValueOnSubject(String value)
			{
				subject.setComment(value);
			}
		};
	}

	private JComponent buildDescriptionPane()
	{
		// A BorderLayout with the text area at CENTER lets the area fill the whole group.
		JComponent container = buildPane(new BorderLayout());

		TextArea textArea = buildTextArea(buildDescriptionHolder());
		container.add(textArea, BorderLayout.CENTER);

		// Unlike the general group and the mapping files group, the description group starts
		// collapsed.
		return buildCollapsedTitledPane("JPA_MAPPING_DESCRIPTOR_PANE_DESCRIPTION_GROUP_BOX", container);
	}

	@Override
	protected void initializeLayout()
	{
		// One GridBagConstraints object serves every row. GridBagLayout stores a copy when a
		// component is added, so later edits do not disturb earlier rows, and each block sets
		// every field so nothing carries over from the row before.
		GridBagConstraints constraints = new GridBagConstraints();
		setBorder(UITools.PANE_BORDER);

		// This pane is broken up into several different panes.
		// The layout of the panes is managed using a GridBagLayout.

		// Description

		LabelArea description = buildLink("PERSISTENCE_UNIT_GENERAL_PANE_DESCRIPTION_1",
		                                  "persistence.unit.large",
		                                  buildHelpLink("PERSISTENCE_UNIT_GENERAL_PANE_DESCRIPTION_2", "jpa.persistence.unit.general"));

		// Row 0 has zero insets, so the introduction sits directly inside the pane border set
		// above.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		add(description, constraints);

		// General

		PersistenceUnitGeneralGeneralPane generalPane = new PersistenceUnitGeneralGeneralPane(this);

		// Row 1 gets a 15-pixel top inset, a wider gap than the 10 pixels used for the rows below
		// it.
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(15, 0, 0, 0);
		add(generalPane, constraints);
		addToAligners(generalPane);

		// Mapping files

		LinkLabelBuilder linkLabelBuilder = new LinkLabelBuilder(
			resourceRepository().getString("JPA_MAPPING_DESCRIPTOR_PANE_DESCRIPTION_1"),
			buildHelpLink("JPA_MAPPING_DESCRIPTOR_PANE_DESCRIPTION_2", "jpa.persistence.unit")
		);

		JPAMappingDescriptorPane jpaMappingDescriptorsPane = new JPAMappingDescriptorPane(this);

		JComponent container = buildPane(new BorderLayout(0, 5));
		container.add(linkLabelBuilder.buildScrollableLink(), BorderLayout.PAGE_START);
		container.add(jpaMappingDescriptorsPane, BorderLayout.CENTER);

		JComponent flatJPAMappingDescriptorsPane = buildExpandedTitledPane("JPA_MAPPING_DESCRIPTOR_PANE_GROUP_BOX",
		                                                                   "orm.files", container);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(10, 0, 0, 0);
		add(flatJPAMappingDescriptorsPane, constraints);
		// The inner descriptor pane, not its titled wrapper, is what joins the aligners.
		addToAligners(jpaMappingDescriptorsPane);

		// Classpath

		PersistenceUnitClasspathPane classpathPane = new PersistenceUnitClasspathPane(this);

		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(10, 0, 0, 0);
		add(classpathPane, constraints);
		addToAligners(classpathPane);

		// Persistent classes

		PersistenceUnitMappedClassesPane entitiesPane = new PersistenceUnitMappedClassesPane(this);

		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(10, 0, 0, 0);
		add(entitiesPane, constraints);
		addToAligners(entitiesPane);

		// Description

		JComponent commentWidgets = buildDescriptionPane();

		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		// The description row is the only one with weighty 1.0, so it takes all spare height. Fill
		// stays HORIZONTAL, so the group keeps its own height, and PAGE_START pins it to the top
		// of that space, leaving the extra room below it.
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(10, 0, 0, 0);
		add(commentWidgets, constraints);
	}
}
