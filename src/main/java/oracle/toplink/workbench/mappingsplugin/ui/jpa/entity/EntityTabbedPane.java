/*
 * Defines the tabbed properties editor for an entity, built by registering one ComponentBuilder
 * per tab in initializeTabs. Each builder receives the entity subject holder and creates its pane.
 * The generators and queries tabs first narrow that holder with a TransformationValueModel to the
 * entity's generation policy or query policy. The other tabs receive the entity holder unchanged.
 * Tabs are registered in the order general, secondary tables, queries, inheritance, generators,
 * entity listeners.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWGenerationPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWQueryPolicy;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.query.QueriesPane;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class EntityTabbedPane 
	extends TabbedPropertiesPane<MWEntity> 
{

	private EntityTabbedPane(ApplicationContext applicationContext, ComponentFactory componentFactory) {
		super(applicationContext, componentFactory);
	}
	
	/**
	 * Reuses the mapped-superclass listeners pane, passing it the entity holder directly.
	 */
	private ComponentBuilder<MWEntity> buildEntityListenersPaneBuilder() {
		return new ComponentBuilder<MWEntity>() {
			@Override
			public Component buildComponent(
				ValueModel<MWEntity> subjectHolder, 
				WorkbenchContextHolder workbenchContextHolder) {
				return new MappedSuperclassEntityListenersPane(EntityTabbedPane.this, subjectHolder);
			}
		};
	}
	
	private ComponentBuilder<MWEntity> buildGeneralPaneBuilder() {
		return new ComponentBuilder<MWEntity>() {
			@Override
			public Component buildComponent(
				ValueModel<MWEntity> subjectHolder, 
				WorkbenchContextHolder workbenchContextHolder) {
				return new EntityGeneralPane(EntityTabbedPane.this, subjectHolder);
			}
		};
	}
	
	/**
	 * Derives a holder for the entity's generation policy; transformNonNull is given only non-null
	 * entities, so an empty entity holder yields an empty policy holder.
	 */
	private ValueModel<MWGenerationPolicy> buildGenerationPolicy(ValueModel<MWEntity> subjectHolder) {
	
		return new TransformationValueModel<MWGenerationPolicy, MWEntity>(subjectHolder) {
			@Override
			protected MWGenerationPolicy transformNonNull(MWEntity value) {
				return value.getGenerationPolicy();
			}
		};
	}
	
	private ComponentBuilder<MWEntity> buildGeneratorsPaneBuilder() {
		return new ComponentBuilder<MWEntity>() {
			@Override
			public Component buildComponent(
				ValueModel<MWEntity> subjectHolder, 
				WorkbenchContextHolder workbenchContextHolder) {
				// A new derived policy holder is built each time this builder runs, wrapping
				// whatever entity holder the framework passes in.
				return new EntityGeneratorsPane(EntityTabbedPane.this, buildGenerationPolicy(subjectHolder));
			}
		};
	}
	
	private ComponentBuilder<MWEntity> buildInheritancePaneBuilder() {
		return new ComponentBuilder<MWEntity>() {
			@Override
			public Component buildComponent(
				ValueModel<MWEntity> subjectHolder, 
				WorkbenchContextHolder workbenchContextHolder) {
				
				return new InheritancePane(EntityTabbedPane.this, subjectHolder);
			}
		};
	}
    
	/**
	 * Same narrowing as buildGenerationPolicy, but to the entity's query policy for QueriesPane.
	 */
	private ValueModel<MWQueryPolicy> buildQueriesHolder(ValueModel<MWEntity> subjectHolder) {
		return new TransformationValueModel<MWQueryPolicy, MWEntity>(subjectHolder) {
			@Override
			protected MWQueryPolicy transformNonNull(MWEntity value) {
				return value.getQueryPolicy();
			}
		};
		
	}
	
	private ComponentBuilder<MWEntity> buildQueriesPaneBuilder() {
		return new ComponentBuilder<MWEntity>() {
			@Override
			public Component buildComponent(
				ValueModel<MWEntity> subjectHolder, 
				WorkbenchContextHolder workbenchContextHolder) {
				return new QueriesPane(EntityTabbedPane.this, buildQueriesHolder(subjectHolder), "jpa.queries" );
			}
		};
	}
	
	private ComponentBuilder<MWEntity> buildSecondaryTablesPaneBuilder() {
		return new ComponentBuilder<MWEntity>() {
			@Override
			public Component buildComponent(
				ValueModel<MWEntity> subjectHolder, 
				WorkbenchContextHolder workbenchContextHolder) {
				
				return new SecondaryTablesPane(EntityTabbedPane.this, subjectHolder);
			}
		};
	}
	
	@Override
	protected void initializeTabs() {
		// The order of these addTab calls sets the tab order; each key names the tab's label
		// resource.
		addTab(buildGeneralPaneBuilder(), "COMMON_GENERAL_TAB");
		addTab(buildSecondaryTablesPaneBuilder(), "COMMON_SECONDARY_TABLES_TAB");
		addTab(buildQueriesPaneBuilder(), "COMMON_QUERIES_TAB");
		addTab(buildInheritancePaneBuilder(), "COMMON_INHERITANCE_TAB");
		addTab(buildGeneratorsPaneBuilder(), "COMMON_GENERATORS_TAB");
		addTab(buildEntityListenersPaneBuilder(), "COMMON_ENTITY_LISTENERS_TAB");
	}
}
