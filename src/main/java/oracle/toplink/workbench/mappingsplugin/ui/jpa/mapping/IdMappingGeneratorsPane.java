/*
 * Lays out an id mapping's primary-key generation settings in four stacked rows: a description
 * with help links, a generated-value group, a sequence-generator group and a table-generator
 * group. The sequence and table groups each get their generator from the mapping in the subject
 * holder, and both use the same kind of name-field adapter, which works on any multi-source
 * generator. Each of those groups puts a name field above a generator property pane. Every row
 * stretches horizontally, and only the last row takes spare vertical space.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.MWMultiSourcePrimaryKeyGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.MWMultiSourceSequenceGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.MWMultiSourceTableGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWIdMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWIdMappingSequenceGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWIdMappingTableGenerator;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator.MultiSourceSequenceGeneratorHelper;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator.MultiSourceTableGeneratorHelper;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator.SequenceGeneratorHelper;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator.SequenceGeneratorPropertyPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator.TableGeneratorHelper;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator.TableGeneratorPropertyPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.GeneratedValuePane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

final class IdMappingGeneratorsPane
	extends AbstractSubjectPane<MWIdMapping>
{
	IdMappingGeneratorsPane(AbstractPane parent, ValueModel<MWIdMapping> subjectHolder) {
		super(parent, subjectHolder);
		// Registers the whole pane, not a single field, under the primary-key generation help
		// topic.
		this.addHelpTopicId(this, "jpa.mapping.Id.pkGeneration");
	}


	// ********** PrimaryKeyGenerator **********

	private PropertyValueModel<String> buildGeneratorNameHolder(
		ValueModel<? extends MWMultiSourcePrimaryKeyGenerator> generatorHolder) 
	{
		// The adapter is typed on the MWMultiSourcePrimaryKeyGenerator supertype, so one builder
		// serves both the sequence and the table generator holders. It is keyed on "generatorName"
		// and reads and writes the generator's name.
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


	// ********** SequenceGenerator **********

	private SequenceGeneratorHelper<MWMultiSourceSequenceGenerator> buildSequenceGeneratorHelper() {
		return new MultiSourceSequenceGeneratorHelper();
	}

	private ValueModel<MWIdMappingSequenceGenerator> buildSequenceGeneratorHolder() {
		// Built on this pane's subject holder, so it gives the sequence generator declared by
		// whichever id mapping that holder contains.
		return new TransformationValueModel<MWIdMappingSequenceGenerator, MWIdMapping>(this.subjectHolder()) {
			@Override
			protected MWIdMappingSequenceGenerator transformNonNull(MWIdMapping mapping) {
				return mapping.getDeclaredSequenceGenerator();
			}
		};
	}

	private JComponent buildSequenceGeneratorPane() {
		// One constraints object serves both rows, which is why every field is set again before
		// each add. A field left unset would carry over from the previous row.
		GridBagConstraints constraints = new GridBagConstraints();
		ValueModel<MWIdMappingSequenceGenerator> sequenceGeneratorHolder = this.buildSequenceGeneratorHolder();
		Insets groupBoxMargin = UITools.groupBoxMargin();

		JComponent container = this.buildPane();

		// The name field binds through the same sequence holder as the property pane below, so
		// both edit one generator.
		PropertyValueModel<String> generatorNameHolder = this.buildGeneratorNameHolder(sequenceGeneratorHolder);
		JComponent nameWidgets = buildLabeledTextField("ID_MAPPING_GENERATORS_PANE_NAME_LABEL", generatorNameHolder);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		// The name row is indented by the group box's left and right margins. The property pane
		// below gets no side inset, only a 5-pixel top gap.
		constraints.insets = new Insets(0, groupBoxMargin.left, 0, groupBoxMargin.right);
		container.add(nameWidgets, constraints);

		SequenceGeneratorPropertyPane<MWMultiSourceSequenceGenerator> propertyPane =
			new SequenceGeneratorPropertyPane<MWMultiSourceSequenceGenerator>(this, sequenceGeneratorHolder, this.buildSequenceGeneratorHelper());
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 0, 0, 0);
		container.add(propertyPane, constraints);
		// Only the property pane goes to the aligners, not the name row or the container.
		this.addToAligners(propertyPane);

		return container;
	}
	
	
	// ********** TableGenerator **********

	private TableGeneratorHelper<MWMultiSourceTableGenerator> buildTableGeneratorHelper() {
		return new MultiSourceTableGeneratorHelper();
	}

	private ValueModel<MWIdMappingTableGenerator> buildTableGeneratorHolder() {
		// Same pattern as the sequence holder, but it gives the table generator declared on the
		// current id mapping.
		return new TransformationValueModel<MWIdMappingTableGenerator, MWIdMapping>(this.subjectHolder()) {
			@Override
			protected MWIdMappingTableGenerator transformNonNull(MWIdMapping mapping) {
				return mapping.getDeclaredTableGenerator();
			}
		};
	}

	/**
	 * Mirrors the sequence generator pane with table types. The name row sits at gridy 0 inside
	 * the group box margins, and the property pane sits at gridy 1 with a 5-pixel top inset.
	 */
	private JComponent buildTableGeneratorPane() {
		GridBagConstraints constraints = new GridBagConstraints();
		ValueModel<MWIdMappingTableGenerator> tableGeneratorHolder = this.buildTableGeneratorHolder();
		Insets groupBoxMargin = UITools.groupBoxMargin();

		JComponent container = this.buildPane();

		PropertyValueModel<String> generatorNameHolder = this.buildGeneratorNameHolder(tableGeneratorHolder);
		JComponent nameWidgets = buildLabeledTextField("ID_MAPPING_GENERATORS_PANE_NAME_LABEL", generatorNameHolder);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, groupBoxMargin.left, 0, groupBoxMargin.right);
		container.add(nameWidgets, constraints);

		TableGeneratorPropertyPane<MWMultiSourceTableGenerator> propertyPane =
			new TableGeneratorPropertyPane<MWMultiSourceTableGenerator>(this, tableGeneratorHolder, this.buildTableGeneratorHelper());
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 0, 0, 0);
		container.add(propertyPane, constraints);
		this.addToAligners(propertyPane);

		return container;
	}


	// ********** standard overrides **********

	@Override
	protected void initializeLayout() {
		// One constraints object is reused for all four rows. gridy 0 to 3 fixes their
		// top-to-bottom order, and top insets of 0, 15, 10 and 10 pixels set the gaps between
		// them.
		GridBagConstraints constraints = new GridBagConstraints();
		this.setBorder(UITools.PANE_BORDER);

		// description
		LabelArea description = this.buildLink("ID_MAPPING_GENERATORS_PANE_DESCRIPTION_1", "jpa.mapping.conversion.large",
			this.buildHelpLink("ID_MAPPING_GENERATORS_PANE_DESCRIPTION_2", "jpa.mapping.Id"));
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(description, constraints);

		// generated value
		GeneratedValuePane generatedValuePane = new GeneratedValuePane(this);
		JComponent generatedValueGroupPane = this.buildExpandedTitledPane("ID_MAPPING_GENERATORS_PANE_GENERATOR_GROUP_BOX", generatedValuePane);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(15, 0, 0, 0);
		this.add(generatedValueGroupPane, constraints);
		// The inner generated-value pane is registered with the aligners, not its titled wrapper.
		this.addToAligners(generatedValuePane);

		// sequence generator
		JComponent sequenceGeneratorPane = this.buildExpandedTitledPane("ID_MAPPING_GENERATORS_PANE_SEQUENCE_GENERATOR_GROUP_BOX",
			this.buildSequenceGeneratorPane());
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(10, 0, 0, 0);
		this.add(sequenceGeneratorPane, constraints);

		// table generator
		JComponent tableGeneratorPane = this.buildExpandedTitledPane("ID_MAPPING_GENERATORS_PANE_TABLE_GENERATOR_GROUP_BOX",
			this.buildTableGeneratorPane());
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		// This last row is the only one with weighty 1 and a PAGE_START anchor. Any extra height
		// goes to its cell, and because fill is horizontal only, the group stays at the top of
		// that cell. With weighty 0 on every row, GridBagLayout would centre the whole block
		// vertically.
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(10, 0, 0, 0);
		this.add(tableGeneratorPane, constraints);
	}


}
