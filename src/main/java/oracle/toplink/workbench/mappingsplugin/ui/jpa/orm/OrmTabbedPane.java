/*
 * Builds the tabbed properties editor for an MWORMConfiguration, with General, Persistence Unit
 * Defaults, Generators and Queries tabs. initializeTabs registers one ComponentBuilder per tab, in
 * that order, each with a resource key for its title, and each builder creates its pane only when
 * buildComponent is called with a subject holder. Three of the panes receive the configuration
 * holder directly, while the defaults pane receives a holder derived from it that yields the
 * configuration's persistence unit defaults.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.orm;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWPersistentUnitDefaults;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator.GeneratorsPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.query.QueriesPane;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * This tabbed pane displays the panes for an ORM XML resource descriptor.
 */
final class OrmTabbedPane
	extends TabbedPropertiesPane<MWORMConfiguration>
{
	// ********** constructor/initialization **********
	
	OrmTabbedPane(ApplicationContext context, ComponentFactory componentFactory) {
		// Passes both arguments straight to TabbedPropertiesPane; no tab is added here.
		super(context, componentFactory);
	}
	
	
	// ********** component builders **********
	
	private ComponentBuilder<MWORMConfiguration> buildGeneralPaneBuilder() {
		// Each call to buildComponent makes a new OrmGeneralPane bound to the holder it is given,
		// with this tabbed pane as the first argument.
		return new ComponentBuilder<MWORMConfiguration>() {
			@Override
			public Component buildComponent(ValueModel<MWORMConfiguration> subjectHolder, WorkbenchContextHolder workbenchContextHolder) {
				return new OrmGeneralPane(OrmTabbedPane.this, subjectHolder);
			}
		};
	}

	private ComponentBuilder<MWORMConfiguration> buildGeneratorsPaneBuilder() {
		return new ComponentBuilder<MWORMConfiguration>() {
			@Override
			public Component buildComponent(ValueModel<MWORMConfiguration> subjectHolder, WorkbenchContextHolder workbenchContextHolder) {
				return new GeneratorsPane(OrmTabbedPane.this, subjectHolder);
			}
		};
	}

	private ValueModel<MWPersistentUnitDefaults> buildPersistenceUnitDefaultsHolder(ValueModel<MWORMConfiguration> subjectHolder) {
		// Converts the configuration held by subjectHolder into its MWPersistentUnitDefaults, so
		// the defaults pane works on that object rather than on the whole configuration.
		return new TransformationValueModel<MWPersistentUnitDefaults, MWORMConfiguration>(subjectHolder) {
			@Override
			protected MWPersistentUnitDefaults transformNonNull(MWORMConfiguration value) {
				return value.getPersistenceUnitDefaults();
			}
		};
	}

	private ComponentBuilder<MWORMConfiguration> buildPersistenceUnitDefaultsPaneBuilder() {
		return new ComponentBuilder<MWORMConfiguration>() {
			@Override
			public Component buildComponent(ValueModel<MWORMConfiguration> subjectHolder, WorkbenchContextHolder workbenchContextHolder) {
				// The derived holder is built inside buildComponent, so each defaults pane gets
				// its own holder wrapping the subject holder passed in at that moment.
				return new OrmPersistenceUnitDefaultsPane(OrmTabbedPane.this, buildPersistenceUnitDefaultsHolder(subjectHolder));
			}
		};
	}

	private ComponentBuilder<MWORMConfiguration> buildQueriesPaneBuilder() {
		return new ComponentBuilder<MWORMConfiguration>() {
			@Override
			public Component buildComponent(ValueModel<MWORMConfiguration> subjectHolder, WorkbenchContextHolder workbenchContextHolder) {
				return new QueriesPane(OrmTabbedPane.this, subjectHolder, "jpa.orm.queries");
			}
		};
	}
	

	// ********** TabbedPropertiesPane implementation **********

	@Override
	protected void initializeTabs() {
		// Tabs appear in call order, and each second argument matches a key in
		// OrmResourceBundle_ja; for example, ORM_TABBED_PANE_GENERAL_TAB maps to 一般.
		this.addTab(this.buildGeneralPaneBuilder(), "ORM_TABBED_PANE_GENERAL_TAB"); //$NON-NLS-1$
		this.addTab(this.buildPersistenceUnitDefaultsPaneBuilder(), "ORM_TABBED_PANE_PERSISTENCE_UNIT_DEFAULTS_TAB"); //$NON-NLS-1$
		this.addTab(this.buildGeneratorsPaneBuilder(), "ORM_TABBED_PANE_GENERATORS_TAB"); //$NON-NLS-1$
		this.addTab(this.buildQueriesPaneBuilder(), "ORM_TABBED_PANE_QUERIES_TAB"); //$NON-NLS-1$
	}
}
