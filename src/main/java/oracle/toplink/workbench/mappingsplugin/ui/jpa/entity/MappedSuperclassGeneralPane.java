/*
 * Shows the general settings of a mapped superclass in one GridBag column of six rows. From the
 * top, these are a description link, the declaring ORM configuration pane, a primary key class
 * chooser, a metadata complete check box, an access type pane and a description text pane. The
 * chooser's class name holder comes from ClassChooserTools, built from a property adapter over the
 * subject's idClass aspect and a holder that reads the class repository of the current subject.
 * Only the last row takes extra height, so the rows above stay packed at the top.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedSuperclass;
import oracle.toplink.workbench.mappingsmodel.meta.ClassRepositoryHolder;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common.AccessTypePane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common.DeclaringORMConfigurationPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common.DescriptionPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common.MetadataCompletePane;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserPane;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserTools;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.filters.Filter;

/**
 * This pane shows general properties of a {@link MWMappedSuperclass}.
 */
@SuppressWarnings("nls")
final class MappedSuperclassGeneralPane
	extends AbstractSubjectPane<MWMappedSuperclass>
{
	/**
	 * Creates a new <code>MappedSuperclassGeneralPane</code>.
	 *
	 * @param parent The owner of this pane
	 * @param subjectHolder The holder of this pane's subject, which is a {@link
	 * MWMappedSuperclass mapped superclass}
	 */
	MappedSuperclassGeneralPane(MappedSuperclassTabbedPane parent,
	                            ValueModel<MWMappedSuperclass> subjectHolder) {

		super(parent, subjectHolder);

		// Add the help topic ID
		this.addHelpTopicId(this, "jpa.mappedSuperclass.general");
	}

	/**
	 * The repository is fetched from subject() on every call rather than stored, so it tracks the
	 * current subject; a subject must be present when the chooser asks for it.
	 */
	private ClassRepositoryHolder buildClassRepositoryHolder() {
		return new ClassRepositoryHolder() {
			@Override
			public MWClassRepository getClassRepository() {
				return subject().getRepository();
			}
		};
	}

	private PropertyValueModel<MWClass> buildPrimaryKeyClassHolder() {
		// Adapter for the idClass aspect: it reads getIdClass and writes setIdClass, so a class
		// picked in the chooser becomes the subject's primary key class.
		return new PropertyAspectAdapter<MWClass, MWMappedSuperclass>(
			subjectHolder(), "idClass"
		) {
			@Override
			protected MWClass getValueFromSubject() {
				return subject.getIdClass();
			}
			@Override
			protected void setValueOnSubject(MWClass value) {
				subject.setIdClass(value);
			}
		};
	}
	private ClassChooserPane<MWMappedSuperclass> buildPrimaryKeyClassChooserPane() {
		// The chooser is created with this pane as its parent; the browse button's tool tip reuses
		// the primary key label's resource key.
		return new ClassChooserPane<MWMappedSuperclass>(this) {
			@Override
			protected String browseButtonToolTipKey() {
				return "MAPPED_SUPERCLASS_GENERAL_PANE_PRIMARY_KEY_CLASS_LABEL";
			}
			@Override
			protected Filter<JavaClass> buildClassFilter() {
				// Only classes accepted by the declarable filter are offered for choosing.
				return ClassChooserTools.buildDeclarableFilter();
			}
			@Override
			protected PropertyValueModel<String> buildClassNameHolder() {
				// Joins the idClass holder and the repository holder into the String holder that
				// the chooser edits.
				return ClassChooserTools.buildClassHolder(
					buildPrimaryKeyClassHolder(),
					buildClassRepositoryHolder()
				);
			}
		};
	}

	// **************** Overridden methods ************************************

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		// The left value of this margin indents the ORM pane, the chooser row and the check box by
		// the same amount; the right value is used only by the chooser row.
		Insets groupBoxMargin = UITools.groupBoxMargin();

		this.setBorder(UITools.PANE_BORDER);

		// Description
		LabelArea description = buildLink(
			"MAPPED_SUPERCLASS_GENERAL_PANE_DESCRIPTION_1",
			"mappedSuperclass.large",
			this.buildHelpLink("MAPPED_SUPERCLASS_GENERAL_PANE_DESCRIPTION_2", "jpa.mappedSuperclass")
		);

		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1d;
		constraints.weighty     = 0d;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);

		this.add(description, constraints);

		// Declaring ORM.xml pane
		DeclaringORMConfigurationPane declaringORMConfigurationPane = new DeclaringORMConfigurationPane(this);
		// The empty border (top 15, group-box left margin, bottom 5, right 0) spaces this pane
		// from the description, so its GridBag insets stay zero.
		declaringORMConfigurationPane.setBorder(BorderFactory.createEmptyBorder(15, groupBoxMargin.left, 5, 0));

		constraints.gridx       = 0;
		constraints.gridy       = 1;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1d;
		constraints.weighty     = 0d;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);

		this.add(declaringORMConfigurationPane, constraints);
		// The ORM pane and, later, the chooser pane are both passed to addToAligners.
		this.addToAligners(declaringORMConfigurationPane);

		// Primary key class chooser pane
		ClassChooserPane<MWMappedSuperclass> chooserPane = this.buildPrimaryKeyClassChooserPane();

		JComponent primaryKeyClassWidgets = this.buildLabeledComponent(
			"MAPPED_SUPERCLASS_GENERAL_PANE_PRIMARY_KEY_CLASS_LABEL",
			chooserPane,
			null
		);

		constraints.gridx       = 0;
		constraints.gridy       = 2;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1d;
		constraints.weighty     = 0d;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		// The chooser row fills horizontally between the group-box left and right margins, 5
		// pixels below the ORM pane.
		constraints.insets      = new Insets(5, groupBoxMargin.left, 0, groupBoxMargin.right);

		this.add(primaryKeyClassWidgets, constraints);
		this.addToAligners(chooserPane);

		// Metadata complete check box
		MetadataCompletePane metadataCompletePane = new MetadataCompletePane(this);

		constraints.gridx       = 0;
		constraints.gridy       = 3;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		// weightx 0 and fill NONE keep the check box pane at its preferred size at the line start.
		constraints.weightx     = 0d;
		constraints.weighty     = 0d;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(5, groupBoxMargin.left, 0, 0);

		this.add(metadataCompletePane, constraints);

		// Access type pane
		AccessTypePane accessTypePane = new AccessTypePane(this);

		constraints.gridx       = 0;
		constraints.gridy       = 4;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 0d;
		constraints.weighty     = 0d;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		// Unlike the rows above, the access type pane has no left indent, only a top gap of 5.
		constraints.insets      = new Insets(5, 0, 0, 0);

		this.add(accessTypePane, constraints);

		// Description
		DescriptionPane descriptionWidgets = new DescriptionPane(this);

		constraints.gridx       = 0;
		constraints.gridy       = 5;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1d;
		// weighty 1 on this final row absorbs all leftover height, and PAGE_START pins the
		// description pane to the top of that space.
		constraints.weighty     = 1d;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.PAGE_START;
		constraints.insets      = new Insets(5, 0, 0, 0);

		this.add(descriptionWidgets, constraints);
	}
}
