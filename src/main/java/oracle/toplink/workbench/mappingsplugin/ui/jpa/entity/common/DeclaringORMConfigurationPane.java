/*
 * Lets the user pick which ORM configuration of the project declares a mapped class, through a
 * labeled combo box. The combo's list is a leading null "none" entry followed by every ORM
 * configuration of the subject's root project. The selection reads and writes the subject's
 * "declaringORM" property. Each entry shows the configuration's name and its file path, relative
 * to the project's source path when possible. The combo is visible only when the subject's parent
 * is a persistence unit with at least one ORM configuration. Visibility is recomputed whenever the
 * subject or that unit's "ormConfigurations" list changes.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.net.URL;
import java.util.List;
import java.util.ListIterator;

import javax.swing.Icon;
import javax.swing.JComponent;

import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.uitools.ComponentVisibilityEnabler;
import oracle.toplink.workbench.uitools.app.AggregatePropertyValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.CachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * This pane shows the declaring <code>MWORMConfiguration</code>.
 * Its visibility depends on the current parent of the
 * <code>MWMappedClass</code>:
 * <ul>
 * <li>If the parent is a <code>MWPersistenceUnit</code>, then the declaring
 * <code>MWORMConfiguration</code> may or may not be <code>null</code>. It
 * can be changed by selecting a different <code>MWORMConfiguration</code>
 * from the pop-up list. The pane is only shown if the persistence unit has
 * at least one <code>MWORMConfiguration</code>.
 * <li>If the parent is a <code>MWORMConfiguration</code>, then the pane is
 * hidden.
 * </ul>
 *
 * @see MWMappedClass
 * @see MWORMConfiguration
 * @see MWPersistenceUnit
 */
@SuppressWarnings("nls")
public final class DeclaringORMConfigurationPane
extends AbstractSubjectPane<MWMappedClass> {

	/**
	 * Creates a new <code>DeclaringORMConfigurationPane</code>.
	 *
	 * @param parentPane The parent container
	 */
	public DeclaringORMConfigurationPane(AbstractSubjectPane<?extends MWMappedClass> parentPane) {
		super(parentPane);
	}


	/**
	 * Creates a new <code>PropertyValueModel</code> that represents the
	 * value holder of the <code>MWORMConfiguration</code>.
	 *
	 * @return A new <code>PropertyValueModel</code>
	 */
	private PropertyValueModel<MWORMConfiguration> buildDeclaringORMConfigurationHolder() {
		// Keeps the combo selection in step with the subject's declaring configuration, and lets
		// choosing the null entry clear it.
		return new PropertyAspectAdapter<MWORMConfiguration, MWMappedClass>(subjectHolder(), "declaringORM") {
			@Override
			protected MWORMConfiguration getValueFromSubject() {
				return subject.getDeclaringORMConfiguration();
			}

			@Override
			protected void setValueOnSubject(MWORMConfiguration value) {
				subject.setDeclaringORMConfiguration(value);
			}
		};
	}

	private CellRendererAdapter<MWORMConfiguration> buildORMConfigurationCellRendererAdapter() {
		// NULL_VALUE gives the leading null entry its "none" rendering; only non-null
		// configurations reach the two methods below.
		return new NoneSelectedCellRendererAdapter<MWORMConfiguration>(
			resourceRepository(),
			NoneSelectedCellRendererAdapter.NULL_VALUE)
		{
			@Override
			protected Icon buildNonNullValueIcon(MWORMConfiguration value) {
				return resourceRepository().getIcon("orm");
			}

			@Override
			protected String buildNonNullValueText(MWORMConfiguration value) {
				// Finds the JDeveloper project owning this configuration through the add-in's
				// context manager, so the path can be shown relative to that project's source
				// path.
				TopLinkAddin workbench = (TopLinkAddin) DeclaringORMConfigurationPane.this.application();								
				Project project = workbench.getContextManager().getContext(value).getJDevProject();
				PathsConfiguration paths = PathsConfiguration.getInstance(project);
				URL ormLocation = value.getLocation();
				// Relative path resolution yields null when the location cannot be expressed under
				// the source path; the full platform path is then used. Either way the text reads
				// name, " - ", path. For example, a configuration named orm under the source root
				// shows as "orm - " followed by its relative file path.
				String path = paths.getSourcePath().toRelativePath(value.getLocation());
				StringBuilder sb = new StringBuilder();
				sb.append(value.getName());
				sb.append(" - ");
				
				if (path == null) {
					path = URLFileSystem.getPlatformPathName(ormLocation);
				}
				
				sb.append(path);				
				return sb.toString();

			}
		};
	}

	private CachingComboBoxModel buildORMConfigurationComboModel() {
		return new IndirectComboBoxModel<MWMappedClass>(
			buildDeclaringORMConfigurationHolder(),
			subjectHolder(),
			NoneSelectedCellRendererAdapter.NULL_VALUE)
		{
			@Override
			protected int listSizeFromSubject(MWMappedClass subject) {
				// Counts the leading null entry, so two configurations give three rows. This must
				// agree with listValueFromSubject.
				return 1 + subject.getRoot().ormConfigurationsSize();
			}

			@Override
			@SuppressWarnings("unchecked")
			protected ListIterator<MWORMConfiguration> listValueFromSubject(MWMappedClass subject) {
				MWPersistenceProject root = subject.getRoot();
				// Null is inserted at index 0 as the "none" choice, keeping the list one longer
				// than ormConfigurationsSize.
				List<MWORMConfiguration> ormConfigurations = CollectionTools.list(root.ormConfigurations());
				ormConfigurations.add(0, null);
				return ormConfigurations.listIterator();
			}
		};
	}

	/**
	 * Listens to the parent persistence unit's "ormConfigurations" list. It serves here only as a
	 * change source, so visibility is recomputed when configurations are added or removed.
	 */
	private ListValueModel<MWORMConfiguration> buildORMConfigurationListHolder() {
		return new ListAspectAdapter<MWORMConfiguration, MWPersistenceUnit>(
			buildPersistenceUnitHolder(), "ormConfigurations")
		{
			@Override
			@SuppressWarnings("unchecked")
			protected ListIterator<MWORMConfiguration> getValueFromSubject() {
				return subject.ormConfigurations();
			}

			@Override
			protected int sizeFromSubject() {
				return subject.ormConfigurationsSize();
			}
		};
	}

	private ValueModel<MWPersistenceUnit> buildPersistenceUnitHolder() {
		return new TransformationValueModel<MWPersistenceUnit, MWMappedClass>(subjectHolder()) {
			@Override
			protected MWPersistenceUnit transformNonNull(MWMappedClass workbenchContext) {
				// Yields null when the parent is an ORM configuration rather than a persistence
				// unit, leaving the list adapter without a subject.
				MWEntityProvider<?> entityProvider = workbenchContext.getParent();

				if (entityProvider instanceof MWPersistenceUnit) {
					return (MWPersistenceUnit) entityProvider;
				}

				return null;
			}
		};
	}

	private ValueModel<Boolean> buildVisibilityHolder() {

		ListValueModel<MWORMConfiguration> ormConfigurationListHolder = buildORMConfigurationListHolder();

		// Rebuilds the Boolean whenever either the subject or the configuration list fires a
		// change.
		return new AggregatePropertyValueModelAdapter<Boolean, MWMappedClass>(
			subjectHolder(),
			ormConfigurationListHolder)
		{
			@Override
			protected Boolean buildValue() {
				// With no subject, the value is null rather than a Boolean.
				if (subject == null){
					return null;
				}
				else if (subject.getParent() instanceof MWORMConfiguration) {
					return Boolean.FALSE;
				}
				else {
					// Any parent that is not an ORM configuration is taken to be a persistence
					// unit here.
					MWPersistenceUnit persistenceUnit = (MWPersistenceUnit) subject.getParent();
					// Shown only when the unit has at least one configuration. For example, zero
					// configurations gives false, and adding one flips it to true through the list
					// holder.
					return (persistenceUnit.ormConfigurationsSize() > 0);
				}
			}
		};
	}

	@Override
	protected void initializeLayout() {

		GridBagConstraints constraints = new GridBagConstraints();
		// Label and combo are built as one component, so the visibility toggle below hides both
		// together.
		JComponent owningJPAMappingsWidgets = buildLabeledCombo(
			JPAEntityCommonMessages.DeclaringORMConfigurationPane_Label,
			buildORMConfigurationComboModel(),
			buildORMConfigurationCellRendererAdapter()
		);

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);
		add(owningJPAMappingsWidgets, constraints);

		// Visibility is applied to the inner labeled combo, not to this pane itself.
		installComponentVisibility(owningJPAMappingsWidgets);
	}

	/**
	 * Hides the given component if the <code>MWMappedClass</code> has a
	 * <code>MWORMConfiguration</code> as its parent or its
	 * <code>MWPersistenceUnit</code> parent has no
	 * <code>MWORMConfiguration</code>'s; and shows the component if the
	 * parent <code>MWPersistenceUnit</code> has at least one.
	 *
	 * @param component The top level component of this pane
	 */
	private void installComponentVisibility(JComponent component) {
		new ComponentVisibilityEnabler(buildVisibilityHolder(), component);
	}
}
