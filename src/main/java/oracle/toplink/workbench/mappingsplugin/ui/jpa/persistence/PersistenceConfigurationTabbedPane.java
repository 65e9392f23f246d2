/*
 * Builds the two-tab editor for a persistence configuration: a general tab and a metadata
 * precedence tab, added in that order by initializeTabs. Each tab is given a builder that creates
 * its component from the subject holder it is handed. The precedence tab is a
 * DescriptiveSwitcherPane that gets a Boolean holder and a builder for the precedence pane bound
 * to the configuration's preferences policy. The Boolean is derived by flattening every
 * persistence unit's ORM configurations into one collection and checking whether it is empty, so
 * adding or removing units or ORM configurations feeds into it.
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
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.uitools.app.CollectionPropertyValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.CompositeCollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListCollectionValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * This tabbed pane contains elements that represent options on a <code>MWPersistenceConfiguration</code>.
 * 
 * @see MWPersistenceConfiguration
 * @see PersistenceConfigurationGeneralPane
 * @see PersistenceMetadataPrecedencePane
 */
final class PersistenceConfigurationTabbedPane
	extends TabbedPropertiesPane<MWPersistenceConfiguration>
{
	/**
	 * Creates a new <code>PersistenceConfigurationTabbedPane</code>.
	 * 
	 * @param context The application context
	 * @param componentFactory The factory used to build the various widgets
	 * necessary to create this pane
	 */
	PersistenceConfigurationTabbedPane(ApplicationContext context,
	                                   ComponentFactory componentFactory)
	{
		super(context, componentFactory);
	}

	private ComponentBuilder<MWPersistenceConfiguration> buildGeneralPaneBuilder()
	{
		// Passes this tabbed pane as the parent, so the general pane is built inside it and shares
		// its context.
		return new ComponentBuilder<MWPersistenceConfiguration>()
		{
			@Override
			public Component buildComponent(ValueModel<MWPersistenceConfiguration> subjectHolder,
			                                WorkbenchContextHolder contextHolder)
			{
				return new PersistenceConfigurationGeneralPane(PersistenceConfigurationTabbedPane.this, subjectHolder);
			}
		};
	}

	private ComponentBuilder<MWPersistenceConfiguration> buildMetadataPrecedencePaneBuilder()
	{
		return new ComponentBuilder<MWPersistenceConfiguration>()
		{
			@Override
			public Component buildComponent(ValueModel<MWPersistenceConfiguration> subjectHolder,
			                                WorkbenchContextHolder contextHolder)
			{
				// The precedence tab gets both the Boolean holder and a builder for the precedence
				// pane; each call builds new holders for that tab.
				return new DescriptiveSwitcherPane<MWPersistenceConfiguration>(
					PersistenceConfigurationTabbedPane.this,
					subjectHolder,
					buildSwitcherPaneValueHolder(),
					buildSwitcherPaneBuilder(),
					"PERSISTENCE_CONFIGURATION_TABBED_PANE_METADATA_PRECEDENCE_TAB_MESSAGE",
					"metadata.precedence.large", // This is the large icon key
					"jpa.persistence.metadataPreferences" // This is the help topic ID
				);
			}
		};
	}

	private CollectionValueModel<MWORMConfiguration> buildORMConfigurationCollectionHolder()
	{
		// Flattens a two-level structure: the outer list is the configuration's persistence units,
		// and each unit is turned by transform into its own ORM configuration collection, whose
		// elements are merged into one collection.
		return new CompositeCollectionValueModel<MWORMConfiguration, MWPersistenceUnit>(
			buildPersistenceUnitListHolder()
		) {
			private ListValueModel<MWORMConfiguration> buildORMConfigurationListHolder(MWPersistenceUnit children)
			{
				// Each unit's adapter is created with the "ormConfigurations" aspect name and that
				// unit as subject, reading the unit's list through ormConfigurations().
				return new ListAspectAdapter<MWORMConfiguration, MWPersistenceUnit>("ormConfigurations", children) {
					@Override
					protected ListIterator<MWORMConfiguration> getValueFromSubject()
					{
						return subject.ormConfigurations();
					}
				};
			}

			@Override
			protected CollectionValueModel<MWORMConfiguration> transform(MWPersistenceUnit value)
			{
				// Wraps the unit's list holder so it can serve as one member collection of the
				// composite.
				return new ListCollectionValueModelAdapter<MWORMConfiguration>(
					buildORMConfigurationListHolder(value)
				);
			}
		};
	}

	private ListValueModel<MWPersistenceUnit> buildPersistenceUnitListHolder()
	{
		// Bound to this pane's subject holder with the "persistenceUnits" aspect; size comes from
		// persistenceUnitsSize() rather than from walking the iterator.
		return new ListAspectAdapter<MWPersistenceUnit, MWPersistenceConfiguration>(subjectHolder(), "persistenceUnits") {
			@Override
			protected ListIterator<MWPersistenceUnit> getValueFromSubject()
			{
				return subject.persistenceUnits();
			}

			@Override
			protected int sizeFromSubject()
			{
				return subject.persistenceUnitsSize();
			}
		};
	}

	private ValueModel<MWMetadataPreferencesPolicy> buildPreferencePolicyHolder(ValueModel<MWPersistenceConfiguration> subjectHolder)
	{
		return new TransformationValueModel<MWMetadataPreferencesPolicy, MWPersistenceConfiguration>(subjectHolder) {
			@Override
			protected MWMetadataPreferencesPolicy transformNonNull(MWPersistenceConfiguration value)
			{
				// Only this branch reads the policy; the subclass is asked to transform non-null
				// configurations only.
				return value.getPreferencesPolicy();
			}
		};
	}

	private DescriptiveSwitcherPane.PaneBuilder<MWPersistenceConfiguration> buildSwitcherPaneBuilder()
	{
		return new DescriptiveSwitcherPane.PaneBuilder<MWPersistenceConfiguration>()
		{
			@Override
			public JComponent buildPane(ValueModel<MWPersistenceConfiguration> subjectHolder,
			                            WorkbenchContextHolder contextHolder)
			{
				// Each built precedence pane gets its own policy holder derived from the subject
				// holder it is handed.
				return new PersistenceMetadataPrecedencePane(
					PersistenceConfigurationTabbedPane.this,
					buildPreferencePolicyHolder(subjectHolder)
				);
			}
		};
	}

	// True when none of the persistence units has an ORM configuration
	private ValueModel<Boolean> buildSwitcherPaneValueHolder()
	{
		return new CollectionPropertyValueModelAdapter<Boolean>(
			buildORMConfigurationCollectionHolder()
		) {
			@Override
			protected Boolean buildValue()
			{
				// Negates hasNext on the flattened iterator. For example, units holding 0 and 1
				// ORM configurations give a one-element iterator, so the value is false; no units
				// at all, or units whose lists are all empty, give true.
				return !collectionHolder.getValue().hasNext();
			}
		};
	}

	@Override
	protected void initializeTabs()
	{
		// The tab order follows the order of these calls; the strings are resource keys for the
		// tab titles.
		addTab(
			buildGeneralPaneBuilder(),
		    "PERSISTENCE_CONFIGURATION_TABBED_PANE_GENERAL_TAB"
		);

		addTab(
			buildMetadataPrecedencePaneBuilder(),
		    "PERSISTENCE_CONFIGURATION_TABBED_PANE_METADATA_PRECEDENCE_TAB"
		);
	}
}
