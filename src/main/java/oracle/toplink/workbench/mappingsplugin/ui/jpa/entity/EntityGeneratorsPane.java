/*
 * Builds the entity "generators" properties tab: a help-link description, then a
 * sequence-generator section and a table-generator section stacked in one column. Each section
 * derives its generator from the generation-policy subject holder through a transformation value
 * model. It binds a name text field to that generator through the shared name adapter and places a
 * generic generator property pane, given a multi-source helper, beneath it. Both sections hang off
 * the same subject holder, so switching the policy subject refreshes the name field and property
 * pane in both.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.MWMultiSourcePrimaryKeyGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.MWMultiSourceSequenceGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.MWMultiSourceTableGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntitySequenceGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntityTableGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWGenerationPolicy;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator.MultiSourceSequenceGeneratorHelper;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator.MultiSourceTableGeneratorHelper;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator.SequenceGeneratorHelper;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator.SequenceGeneratorPropertyPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator.TableGeneratorHelper;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator.TableGeneratorPropertyPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.uitools.swing.Pane;

/**
 * The subject is the entity's generation policy, not the entity itself; EntityTabbedPane supplies
 * a holder already narrowed to it.
 */
final class EntityGeneratorsPane extends AbstractSubjectPane<MWGenerationPolicy> {
	

	EntityGeneratorsPane(
			EntityTabbedPane parent,
			ValueModel<MWGenerationPolicy> subjectHolder) {
		super(parent, subjectHolder);
		// Registers the help topic on this pane; the same topic id is reused for the "learn more"
		// link in initializeLayout.
		addHelpTopicId(this, "jpa.entity.generators");
	}
	
	/**
	 * Shared by both sections: the wildcard parameter accepts a holder of sequence or table
	 * generators, since both are read and written only through getName and setName. The adapter is
	 * keyed on the "generatorName" aspect, which differs from the accessor names.
	 */
	private PropertyValueModel<String> buildGeneratorNameHolder(ValueModel<? extends MWMultiSourcePrimaryKeyGenerator> generatorHolder) {
		return new PropertyAspectAdapter<String, MWMultiSourcePrimaryKeyGenerator>(generatorHolder, "generatorName") {
			@Override
			protected String getValueFromSubject() {
				return subject.getName();
			}
			
			@Override
			protected void setValueOnSubject(String value) {
				subject.setName(value);
			}
		};
	}
	
	/**
	 * Returns a fresh helper on each call; the property pane receives it as its strategy for the
	 * multi-source generator type.
	 */
	private SequenceGeneratorHelper<MWMultiSourceSequenceGenerator> buildSequenceGeneratorHelper() {
		return new MultiSourceSequenceGeneratorHelper();
	}
	
	/**
	 * Narrows the policy holder to its sequence generator; transformNonNull is given only non-null
	 * policies, so an empty policy holder yields an empty generator holder rather than a null
	 * dereference.
	 */
	private ValueModel<MWEntitySequenceGenerator> buildSequenceGeneratorHolder() {
		return new TransformationValueModel<MWEntitySequenceGenerator, MWGenerationPolicy>(subjectHolder()) {
			@Override
			protected MWEntitySequenceGenerator transformNonNull(MWGenerationPolicy value) {
				return value.getSequenceGenerator();
			}
		};
	}
	
	/**
	 * Lays out two rows in a GridBagLayout: row 0 is the name field, row 1 the sequence property
	 * sheet. Both read the same sequenceGeneratorHolder, so they always edit the same generator.
	 */
	private JComponent buildSequenceGeneratorPane() {
		GridBagConstraints constraints = new GridBagConstraints();
		
		ValueModel<MWEntitySequenceGenerator> sequenceGeneratorHolder = buildSequenceGeneratorHolder();
		Insets groupBoxMargin = UITools.groupBoxMargin();
		
		JComponent container = new Pane(new GridBagLayout());
		// Non-opaque, so the container paints no background of its own behind the titled group box
		// it is placed in.
		container.setOpaque(false);
		
		// <name label> [name text field] 
		JComponent nameWidgets = buildLabeledTextField(
				"ENTITY_GENERATORS_PANE_NAME_LABEL",
				buildGeneratorNameHolder(sequenceGeneratorHolder)
		);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		// Only the name row is indented by the group-box margins; the property pane below gets no
		// side insets.
		constraints.insets = new Insets(0, groupBoxMargin.left, 0, groupBoxMargin.right);
		container.add(nameWidgets, constraints);
		
		// sequence generator property sheet
		SequenceGeneratorPropertyPane<MWMultiSourceSequenceGenerator> propertyPane = new SequenceGeneratorPropertyPane<MWMultiSourceSequenceGenerator>(this, sequenceGeneratorHolder, buildSequenceGeneratorHelper());
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		// A 5-pixel top gap separates the property sheet from the name row.
		constraints.insets = new Insets(5, 0, 0, 0);
		container.add(propertyPane, constraints);
		// The property pane is handed to addToAligners; both generator sections do this.
		addToAligners(propertyPane);
		
		return container;
	}
	
	private TableGeneratorHelper<MWMultiSourceTableGenerator> buildTableGeneratorHelper() {
		return new MultiSourceTableGeneratorHelper();
	}
	
	/**
	 * Same pattern as the sequence holder, narrowing the policy to its table generator.
	 */
	private ValueModel<MWEntityTableGenerator> buildTableGeneratorHolder() {
		return new TransformationValueModel<MWEntityTableGenerator, MWGenerationPolicy>(subjectHolder()) {
			@Override
			protected MWEntityTableGenerator transformNonNull(MWGenerationPolicy value) {
				return value.getTableGenerator();
			}
		};	
	}	
	
	/**
	 * Mirrors buildSequenceGeneratorPane row for row, but takes its container from buildPane()
	 * instead of a hand-built non-opaque Pane.
	 */
	private JComponent buildTableGeneratorPane() {
		GridBagConstraints constraints = new GridBagConstraints();
		
		ValueModel<MWEntityTableGenerator> tableGeneratorHolder = buildTableGeneratorHolder();
		Insets groupBoxMargin = UITools.groupBoxMargin();
		
		JComponent container = buildPane();
		
		// <name label> [name text field] 
		JComponent nameWidgets = buildLabeledTextField(
				"ENTITY_GENERATORS_PANE_NAME_LABEL",
				buildGeneratorNameHolder(tableGeneratorHolder)
		);
		
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, groupBoxMargin.left, 0, groupBoxMargin.right);
		container.add(nameWidgets, constraints);
		
		// table generator property sheet
		TableGeneratorPropertyPane<MWMultiSourceTableGenerator> propertyPane = new TableGeneratorPropertyPane<MWMultiSourceTableGenerator>(this, tableGeneratorHolder, buildTableGeneratorHelper());
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 0, 0, 0);
		container.add(propertyPane, constraints);
		addToAligners(propertyPane);
		
		return container;
	}	
	
	@Override
	protected void initializeLayout() {
 		// One constraints object is reused for every row, so each row resets all its fields rather
 		// than relying on values left by the previous row.
 		GridBagConstraints constraints = new GridBagConstraints();
		setBorder(UITools.PANE_BORDER);
		
		// link to help docs [learn more]
		LabelArea description = this.buildLink(
			"ENTITY_GENERATORS_PANE_DESCRIPTIONS_1",
			"jpa.mapping.conversion.large",
			buildHelpLink("ENTITY_GENERATORS_PANE_DESCRIPTIONS_2", "jpa.entity.generators")
		);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		// Row 0 holds the description; row 1 is never filled, and GridBagLayout gives an empty row
		// no height, so the sequence section at row 2 sits directly below.
		add(description, constraints);
		
		// sequence generator section
		JComponent sequenceGeneratorPane = buildExpandedTitledPane("ENTITY_GENERATORS_PANE_SEQUENCE_GENERATOR_GROUP_BOX", buildSequenceGeneratorPane());
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		// 10-pixel gaps separate the description and the two sections.
		constraints.insets = new Insets(10, 0, 0, 0);
		add(sequenceGeneratorPane, constraints);

		// table generator section
		JComponent tableGeneratorPane = buildExpandedTitledPane("ENTITY_GENERATORS_PANE_TABLE_GENERATOR_GROUP_BOX", buildTableGeneratorPane());
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		// Only this last row has weighty 1.0, so all spare vertical space goes to it. With fill
		// HORIZONTAL and anchor PAGE_START, the table section keeps its preferred height at the
		// top of that cell, and the whole form stays packed at the top.
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(10, 0, 0, 0);
		add(tableGeneratorPane, constraints);
	}
}
