/*
 * A tabbed properties pane for editing one MWPersistenceUnit, with eight tabs registered in a
 * fixed order by initializeTabs. Each tab gets a ComponentBuilder whose buildComponent receives
 * the shared unit holder and passes this pane as the parent of the pane it creates. Some panes
 * take that unit holder directly. Others take a TransformationValueModel that derives a policy
 * object from whichever unit the holder currently has. The metadata precedence tab wraps its pane
 * in a DescriptiveSwitcherPane, fed by a Boolean that is TRUE only while the unit's mapping file
 * path list is empty.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.Component;
import java.util.ListIterator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.DescriptiveSwitcherPane;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWCachingConfigurationPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWLoggingConfigurationPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConnectionPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWSchemaGenerationPolicy;
import oracle.toplink.workbench.uitools.app.CollectionPropertyValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * Package-private and final, and it keeps no fields of its own. The type parameter fixes every
 * builder and holder in this class to MWPersistenceUnit as the subject.
 */
final class PersistenceUnitTabbedPane extends TabbedPropertiesPane<MWPersistenceUnit>
{
	/**
	 * Passes both arguments to TabbedPropertiesPane unchanged; all tab setup lives in the
	 * initializeTabs override.
	 */
	PersistenceUnitTabbedPane(ApplicationContext applicationContext, ComponentFactory componentFactory) {
		super(applicationContext, componentFactory);
	}
	
	private ValueModel<MWCachingConfigurationPolicy> buildCachingConfigurationPolicyHolder(
			ValueModel<MWPersistenceUnit> subjectHolder) {
		
		// A new derived model is created on each call, so every caching pane gets its own model
		// wrapping the holder it was built with. Only the non-null case is supplied here, reading
		// the unit's caching policy.
		return new TransformationValueModel<MWCachingConfigurationPolicy, MWPersistenceUnit>(subjectHolder) {
			@Override
			protected MWCachingConfigurationPolicy transformNonNull(MWPersistenceUnit value) {
				return value.getCachingConfigurationPolicy();
			}
		};
	}
	
	private ComponentBuilder<MWPersistenceUnit> buildCachingPaneBuilder() {
		return new ComponentBuilder<MWPersistenceUnit>() {
			public Component buildComponent(ValueModel<MWPersistenceUnit> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				
				// The caching pane sees only the derived caching policy, never the unit itself.
				return new PersistenceUnitCachingPane(
					PersistenceUnitTabbedPane.this,
					buildCachingConfigurationPolicyHolder(subjectHolder)
				);
			}
		};
	}
	
	private ComponentBuilder<MWPersistenceUnit> buildConnectionPaneBuilder() {
		return new ComponentBuilder<MWPersistenceUnit>() {
			public Component buildComponent(ValueModel<MWPersistenceUnit> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				
				// Like the caching tab, the connection pane is bound to a policy derived from the
				// unit rather than to the unit holder.
				return new PersistenceUnitConnectionPane(
						PersistenceUnitTabbedPane.this,
						buildConnectionPolicyHolder(subjectHolder)
				);
			}
		};
	}

	private ValueModel<MWPersistenceConnectionPolicy> buildConnectionPolicyHolder(ValueModel<MWPersistenceUnit> subjectHolder) {
		return new TransformationValueModel<MWPersistenceConnectionPolicy, MWPersistenceUnit>(subjectHolder) {
			@Override
			protected MWPersistenceConnectionPolicy transformNonNull(MWPersistenceUnit value) {
				return value.getConnectionPolicy();
			}
		};
	}
	
	private ComponentBuilder<MWPersistenceUnit> buildGeneralPaneBuilder() {
		return new ComponentBuilder<MWPersistenceUnit>() {
			public Component buildComponent(ValueModel<MWPersistenceUnit> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				
				// The general pane is given the unit holder itself, with no derived policy in
				// between.
				return new PersistenceUnitGeneralPane(
						PersistenceUnitTabbedPane.this,
						subjectHolder
				);
			}
		};
	}
	
	private ValueModel<MWLoggingConfigurationPolicy> buildLoggingConfigurationPolicyHolder(
			ValueModel<MWPersistenceUnit> subjectHolder) {
		
		return new TransformationValueModel<MWLoggingConfigurationPolicy, MWPersistenceUnit>(subjectHolder) {
			@Override
			protected MWLoggingConfigurationPolicy transformNonNull(MWPersistenceUnit value) {
				return value.getLoggingConfigurationPolicy();
			}
		};
	}
	
	private ComponentBuilder<MWPersistenceUnit> buildLoggingPaneBuilder() {
		return new ComponentBuilder<MWPersistenceUnit>() {
			public Component buildComponent(ValueModel<MWPersistenceUnit> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				
				// The logging pane works on the logging policy derived from the same unit holder.
				return new PersistenceUnitLoggingPane(
					PersistenceUnitTabbedPane.this,
					buildLoggingConfigurationPolicyHolder(subjectHolder)
				);
			}
		};
	}

	private ListValueModel<String> buildMappingFilePathsListHolder(ValueModel<MWPersistenceUnit> subjectHolder) {
		// The string is the aspect name given to the adapter. Both overrides read that same
		// mapping file path list from the adapter's current subject, so the iterator and the size
		// describe one list.
		return new ListAspectAdapter<String, MWPersistenceUnit>(subjectHolder, "mappingFilePaths") {
			@Override
			protected ListIterator<String> getValueFromSubject() {
				return subject.mappingFilePaths();
			}
			@Override
			protected int sizeFromSubject() {
				return subject.mappingFilePathsSize();
			}
		};
	}

	private ComponentBuilder<MWPersistenceUnit> buildMetadataPrecedencePaneBuilder() {
		return new ComponentBuilder<MWPersistenceUnit>() {
			public Component buildComponent(ValueModel<MWPersistenceUnit> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				
				// Of the three trailing string arguments, only the middle one carries the
				// non-externalized marker. The Boolean holder and the pane builder are both built
				// here against the same subject holder the tab receives.
				return new DescriptiveSwitcherPane<MWPersistenceUnit>(
						PersistenceUnitTabbedPane.this,
						subjectHolder,
						buildSwitcherPaneValueHolder(subjectHolder),
						buildSwitcherPaneBuilder(),
						"PERSISTENCE_UNIT_TABBED_PANE_METADATA_PRECEDENCE_TAB_MESSAGE",
						"metadata.precedence.large",  //$NON-NLS-1$
						"jpa.persistence.unit.metadataPreferences"
				);
			}
		};
	}

	private ComponentBuilder<MWPersistenceUnit> buildPropertiesPaneBuilder() {
		return new ComponentBuilder<MWPersistenceUnit>() {
			public Component buildComponent(ValueModel<MWPersistenceUnit> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				
				// The properties pane binds straight to the unit holder.
				return new PersistenceUnitPropertiesPane(PersistenceUnitTabbedPane.this, subjectHolder);
			}
		};
	}

	private ComponentBuilder<MWPersistenceUnit> buildSchemaGenerationPaneBuilder() {
		return new ComponentBuilder<MWPersistenceUnit>() {
			public Component buildComponent(ValueModel<MWPersistenceUnit> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				
				// The schema generation pane is bound to the schema generation policy derived from
				// the unit.
				return new PersistenceUnitSchemaGenerationPane(
					PersistenceUnitTabbedPane.this,
					buildSchemaGenerationPolicyHolder(subjectHolder)
				);
			}
		};
	}
	
	private ValueModel<MWSchemaGenerationPolicy> buildSchemaGenerationPolicyHolder(
			ValueModel<MWPersistenceUnit> subjectHolder) {
		return new TransformationValueModel<MWSchemaGenerationPolicy, MWPersistenceUnit>(subjectHolder) {
			@Override
			protected MWSchemaGenerationPolicy transformNonNull(MWPersistenceUnit persistenceUnit) {
				return persistenceUnit.getSchemaGenerationPolicy();
			}
		};
	}
	
	private DescriptiveSwitcherPane.PaneBuilder<MWPersistenceUnit> buildSwitcherPaneBuilder() {
		// Unlike ComponentBuilder, this returns a JComponent. It builds the precedence pane
		// against whatever unit holder the switcher pane hands it.
		return new DescriptiveSwitcherPane.PaneBuilder<MWPersistenceUnit>() {
			public JComponent buildPane(ValueModel<MWPersistenceUnit> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				
				return new PersistenceUnitMetadataPrecedencePane(
					PersistenceUnitTabbedPane.this,
					subjectHolder
				);
			}
		};
	}

	private ValueModel<Boolean> buildSwitcherPaneValueHolder(ValueModel<MWPersistenceUnit> subjectHolder) {
		// The Boolean is computed from the mapping file path list model. For example, with no
		// paths hasNext is false and the value is TRUE; with two paths hasNext is true and the
		// value is FALSE.
		return new CollectionPropertyValueModelAdapter<Boolean>(buildMappingFilePathsListHolder(subjectHolder)) {
			@Override
			protected Boolean buildValue() {
				// Only the first element is probed, so the cost does not grow with the number of
				// paths.
				return Boolean.valueOf( ! collectionHolder.getValue().hasNext());
			}
		};
	}
	
	private ComponentBuilder<MWPersistenceUnit> buildTopLinkPaneBuilder() {
		return new ComponentBuilder<MWPersistenceUnit>() {
			public Component buildComponent(ValueModel<MWPersistenceUnit> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				
				// The TopLink pane, like the general and properties panes, is given the unit
				// holder directly.
				return new PersistenceUnitTopLinkPane(
					PersistenceUnitTabbedPane.this,
					subjectHolder
				);
			}
		};
	}
	
	@Override
	protected void initializeTabs() {
		// Tabs appear in the order of these addTab calls, from General first to Metadata
		// Precedence last, so reordering these lines reorders the tabs. Each string is the
		// resource key paired with its builder.
		this.addTab(this.buildGeneralPaneBuilder(), "PERSISTENCE_UNIT_TABBED_PANE_GENERAL_TAB"); //$NON-NLS-1$
		this.addTab(this.buildConnectionPaneBuilder(), "PERSISTENCE_UNIT_TABBED_PANE_CONNECTION_TAB"); //$NON-NLS-1$
		this.addTab(this.buildTopLinkPaneBuilder(), "PERSISTENCE_UNIT_TABBED_PANE_TOPLINK_TAB"); //$NON-NLS-1$
		this.addTab(this.buildCachingPaneBuilder(), "PERSISTENCE_UNIT_TABBED_PANE_CACHING_TAB"); //$NON-NLS-1$
		this.addTab(this.buildLoggingPaneBuilder(), "PERSISTENCE_UNIT_TABBED_PANE_LOGGING_TAB"); //$NON-NLS-1$
		this.addTab(this.buildSchemaGenerationPaneBuilder(), "PERSISTENCE_UNIT_TABBED_PANE_SCHEMA_GENERATION_TAB"); //$NON-NLS-1$
		this.addTab(this.buildPropertiesPaneBuilder(), "PERSISTENCE_UNIT_TABBED_PANE_PROPERTIES_TAB"); //$NON-NLS-1$
		// This builder alone combines two other helpers, the Boolean switcher value and the
		// precedence pane builder, before the DescriptiveSwitcherPane is created.
		this.addTab(this.buildMetadataPrecedencePaneBuilder(), "PERSISTENCE_UNIT_TABBED_PANE_METADATA_PRECEDENCE_TAB"); //$NON-NLS-1$
	}
}
