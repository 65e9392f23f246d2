/*
 * Drives the combo box that picks the table of a join table definition, offering each relation of
 * the database that belongs to the definition's entity provider. When the table's metadata is at
 * the DEFAULTS level, the defaulted table is shown as the selection. The item list follows a chain
 * of value models: the selected definition is followed three parents up to its entity provider,
 * and that provider's "database" property supplies the relations. Every change of table, whether
 * through a RelationWrapper, the default entry or clearing the selection, first removes all join
 * and inverse join column pairs of the definition, then stores the new table, which may be null.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import java.util.Iterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.uitools.ComboBoxWithDefaultPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWJoinTableColumnPair;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWJoinTableDefinition;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWJoinTableInverseColumnPair;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.mappingsplugin.ui.common.cell.TableCellRendererAdapter;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

final class JoinTablePane
	extends ComboBoxWithDefaultPane<MWJoinTableDefinition, MWRelation, MWDatabase, MWRelation>
{
	JoinTablePane(TableDefinitionPane parent) {
		super(parent);
	}

	@Override
	protected CellRendererAdapter<MWRelation> buildCellRendererAdapter() {
		return new TableCellRendererAdapter(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE);
	}

	@Override
	protected DefaultRelationWrapper buildDefaultValueWrapper(MWJoinTableDefinition subject) {
		// Reads the table property's value at the DEFAULTS metadata level; null there means there
		// is no default entry to display.
		MWRelation relation = (MWRelation) subject.getTableProperty().getValue(JPAMetadataType.DEFAULTS);
		if (relation == null) {
			return null;
		}
		return new DefaultRelationWrapper(relation);
	}

	private ValueModel<MWEntityProvider<?>> buildEntityProviderHolder() {
		return new TransformationValueModel<MWEntityProvider<?>, MWJoinTableDefinition>(this.subjectHolder()) {
			@Override
			protected MWEntityProvider<?> transformNonNull(MWJoinTableDefinition value) {
				// The third parent of the definition is the entity provider whose database
				// buildListSubjectHolder exposes.
				return value.getParent().getParent().getParent();
			}
		};
	}

	@Override
	protected Iterator<RelationWrapper> buildItemsWrapper(MWDatabase subject) {
		// A null database yields an empty list instead of calling relations() on null.
		if (subject == null) {
			return NullIterator.instance();
		}
		return new TransformationIterator<RelationWrapper, MWRelation>(subject.relations()) {
			@Override
			protected RelationWrapper transform(MWRelation next) {
				return new RelationWrapper(next);
			}
		};
	}

	@Override
	protected ValueModel<MWDatabase> buildListSubjectHolder() {
		// Watches the provider's "database" property, so the relation list is rebuilt when the
		// provider's database changes.
		return new PropertyAspectAdapter<MWDatabase, MWEntityProvider<?>>(this.buildEntityProviderHolder(), "database") {
			@Override
			protected MWDatabase getValueFromSubject() {
				return subject.getDatabase();
			}
		};
	}

	@Override
	protected ValueWrapper<MWJoinTableDefinition, MWRelation, MWRelation> buildValueWrapper(MWJoinTableDefinition subject) {
		// When the table metadata comes from DEFAULTS, the default wrapper is returned and
		// getTable is not consulted.
		if (isDefaultValueSet(subject)) {
			return buildDefaultValueWrapper(subject);
		}

		MWRelation relation = subject.getTable();
		if (relation == null) {
			return null;
		}
		return new RelationWrapper(relation);
	}
	

	/**
	 * Returns getTable() even while the default entry is the one displayed.
	 */
	@Override
	protected MWRelation getSelectedValue(MWJoinTableDefinition subject) {
		return subject.getTable();
	}

	@Override
	protected boolean isDefaultValueSet(MWJoinTableDefinition subject) {
		// True when the table property's metadata source is the DEFAULTS level rather than an
		// explicit setting.
		return subject.getTableProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS;
	}

	@Override
	protected String labelKey() {
		return "JOIN_TABLE_PANE_TABLE_LABEL";
	}

	@Override
	protected String propertyName() {
		return "table";
	}

	/**
	 * Removes each join column pair, then each inverse join column pair, so no pair set up for the
	 * previous table remains. Every table change in this pane calls this before storing the new
	 * table.
	 */
	private void removeAllColumnPairs() {
		// first remove any join columns
		Iterator<MWJoinTableColumnPair> iter = ((MWJoinTableDefinition) subject()).joinColumnPairs();		
		while(iter.hasNext()) {
			subject().removeJoinColumnPair(iter.next());

		}
		
		// second remove any inverse join columns
		Iterator<MWJoinTableInverseColumnPair> inverseIter = ((MWJoinTableDefinition) subject()).inverseJoinColumns();		
		while(inverseIter.hasNext()) {
			subject().removeInverseJoinColumnPair(inverseIter.next());
		}		
	}

	@Override
	protected void setNullValueOnSubject() {
		// The column pairs are removed before the table is cleared, so the definition ends with
		// neither a table nor column pairs.
		removeAllColumnPairs();
		subject().setTable(null);
	}
	
	//************ inner classes *********
	
	private class DefaultRelationWrapper
		extends DefaultValueWrapper<MWJoinTableDefinition, MWRelation, MWRelation>
	{
		DefaultRelationWrapper(MWRelation relation) {
			super(relation);
		}
		
		@Override
		protected String defaultDisplayString(CellRendererAdapter<MWRelation> cellRendererAdapter) {
			return cellRendererAdapter.buildText(value());
		}

		@Override
		public Icon icon(CellRendererAdapter<MWRelation> cellRendererAdapter) {
			return cellRendererAdapter.buildIcon(value());
		}

		@Override
		public void setValueOnSubject(MWJoinTableDefinition subject) {
			// Choosing the default entry stores null as the table, the same effect as
			// setNullValueOnSubject.
			JoinTablePane.this.removeAllColumnPairs();	
			subject.setTable(null);
		}
	}

	private class RelationWrapper
		extends AbstractValueWrapper<MWJoinTableDefinition, MWRelation, MWRelation>
	{
		RelationWrapper(MWRelation relation) {
			super(relation);
		}

		@Override
		public String displayString(CellRendererAdapter<MWRelation> cellRendererAdapter) {
			return cellRendererAdapter.buildText(value());
		}

		@Override
		public Icon icon(CellRendererAdapter<MWRelation> cellRendererAdapter) {
			return cellRendererAdapter.buildIcon(value());
		}

		@Override
		public void setValueOnSubject(MWJoinTableDefinition subject) {
			// The wrapped relation becomes the new table only after the old column pairs are gone.
			JoinTablePane.this.removeAllColumnPairs();	
			subject.setTable((MWRelation) value());
		}
	}
}
