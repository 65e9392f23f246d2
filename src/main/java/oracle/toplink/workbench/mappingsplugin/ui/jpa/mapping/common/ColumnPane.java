/*
 * Lets the user pick the column of a column mapping in a combo box that can also show a default
 * column taken from the mapping's JPA defaults metadata. The combo items are the mapping's
 * allColumns(), each wrapped in a ColumnWrapper. The current selection is a DefaultColumnWrapper
 * when the column property's metadata source is DEFAULTS, and a ColumnWrapper around getColumn()
 * otherwise. The list subject holder combines the mapping with holders on its parent entity's
 * primary table and secondary table definitions, and each of those holders is derived from the
 * entity holder.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.ComboBoxWithDefaultPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWSecondaryTableDefinition;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWColumnMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.mappingsplugin.ui.common.cell.ColumnCellRendererAdapter;
import oracle.toplink.workbench.uitools.app.AggregatePropertyValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionPropertyValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListCollectionValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * A {@link ComboBoxWithDefaultPane} that is used to select the column of a
 * column mapping.
 *
 * @see MWColumnMapping
 */
public final class ColumnPane extends ComboBoxWithDefaultPane<MWColumnMapping, MWColumn, MWColumnMapping, MWColumn> {

	/**
	 * Creates a new <code>ColumnPane</code>.
	 *
	 * @param parentPane The parent container of this pane
	 */
	public ColumnPane(AbstractSubjectPane<? extends MWColumnMapping> parentPane) {
		super(parentPane);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected CellRendererAdapter<MWColumn> buildCellRendererAdapter() {
		return new ColumnCellRendererAdapter(
			resourceRepository(),
			NoneSelectedCellRendererAdapter.NULL_VALUE
		);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected DefaultColumnWrapper buildDefaultValueWrapper(MWColumnMapping mapping) {

		// The column property is asked for its value at the DEFAULTS metadata level. When it
		// returns null there is no default column, so no wrapper is returned and the caller gets
		// null.
		MWColumn column = (MWColumn) mapping.getColumnProperty().getValue(JPAMetadataType.DEFAULTS);
		return (column != null) ? new DefaultColumnWrapper(column) : null;
	}

	/**
	 * Creates a value model for listening to the entity which is the owner of
	 * the columns.
	 * 
	 * @return A value model on the entity
	 */
	private ValueModel<MWEntity> buildEntityHolder() {
		// Maps the edited mapping to its parent entity. The primary table and secondary table
		// holders each build their own instance of this holder.
		return new TransformationValueModel<MWEntity, MWColumnMapping>(subjectHolder()) {
			protected MWEntity transformNonNull(MWColumnMapping value)
			{
				return value.getParent();
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Iterator<ColumnWrapper> buildItemsWrapper(MWColumnMapping mapping) {

		// With no mapping there is nothing to list, so the combo gets an empty iterator instead of
		// failing on allColumns().
		if (mapping == null) {
			return NullIterator.instance();
		}

		// Every item is a ColumnWrapper around one of the mapping's columns. The default entry is
		// never produced here; it comes only from buildDefaultValueWrapper.
		return new TransformationIterator<ColumnWrapper, MWColumn>(mapping.allColumns()) {
			@Override
			protected ColumnWrapper transform(MWColumn next) {
				return new ColumnWrapper(next);
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ValueModel<MWColumnMapping> buildListSubjectHolder() {

		// getValueFromSubject returns the mapping itself, so the value never depends on the
		// tables. The primary table and secondary tables holders are passed only as extra
		// components of the aggregate alongside the subject holder.
		return new AggregatePropertyValueModelAdapter<MWColumnMapping, MWColumnMapping>(
			subjectHolder(),
			buildPrimaryTableHolder(),
			buildSecondaryTablesPropertyHolder()
		) {
			@Override
			protected MWColumnMapping getValueFromSubject() {
				return subject;
			}
		};
	}
	
	private ValueModel<MWRelation> buildPrimaryTableHolder() {
		// Tracks the entity's "primaryTable" property and reads getPrimaryTable() as its value.
		return new PropertyAspectAdapter<MWRelation, MWEntity>(buildEntityHolder(), "primaryTable") {
			@Override
			protected MWRelation getValueFromSubject() {
				return this.subject.getPrimaryTable();
			}
		};
	}
	
	private CollectionValueModel<MWSecondaryTableDefinition> buildSecondaryTablesCollectionHolder() {
		return new ListCollectionValueModelAdapter<MWSecondaryTableDefinition>(buildSecondaryTablesListHolder());
	}
	
	private ListValueModel<MWSecondaryTableDefinition> buildSecondaryTablesListHolder() {
		// Only reading is overridden here, so this holder exposes the entity's
		// "secondaryTableDefinitions" list without adding or removing anything.
		return new ListAspectAdapter<MWSecondaryTableDefinition, MWEntity>(buildEntityHolder(), "secondaryTableDefinitions") {

			@Override
			protected ListIterator<MWSecondaryTableDefinition> getValueFromSubject()
			{
				return subject.secondaryTableDefinitions();
			}
		};
	}
	
	private ValueModel<Object> buildSecondaryTablesPropertyHolder() {
		// The property value is the wrapped collection holder's value, passed through without
		// transformation.
		return new CollectionPropertyValueModelAdapter<Object>(buildSecondaryTablesCollectionHolder()) {
			@Override
			protected Object buildValue() {
				return collectionHolder.getValue();
			}
		};
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ValueWrapper<MWColumnMapping, MWColumn, MWColumn> buildValueWrapper(MWColumnMapping mapping) {

		// A DEFAULTS metadata source takes precedence over anything getColumn() returns. For
		// example, if the source is DEFAULTS, the default wrapper is shown even when a column
		// object is present.
		if (isDefaultValueSet(mapping)) {
			return buildDefaultValueWrapper(mapping);
		}

		// If no column is set explicitly, null is returned and no item is selected.
		MWColumn column = mapping.getColumn();
		return (column != null) ? new ColumnWrapper(column) : null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected MWColumn getSelectedValue(MWColumnMapping subject) {
		return subject.getColumn();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isDefaultValueSet(MWColumnMapping subject) {
		// The default is considered set purely from the metadata type of the column property's
		// source, not from whether getColumn() returns null.
		return subject.getColumnProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String labelKey() {
		return "COLUMN_PANE_COLUMN_LABEL";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String propertyName() {
		return "column";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void setNullValueOnSubject()
	{
		// Clears the explicit column by passing null to setColumn.
		subject().setColumn(null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean supportsNoneSelected() {
		// No separate "none" entry is offered, so only the default entry or a real column can be
		// chosen.
		return false;
	}

	/**
	 * Wraps a column that is explicitly set on the mapping.
	 */
	private class ColumnWrapper extends AbstractValueWrapper<MWColumnMapping, MWColumn, MWColumn> {

		/**
		 * Creates a new <code>ColumnWrapper</code>.
		 *
		 * @param value The value to wrap
		 */
		ColumnWrapper(MWColumn value) {
			super(value);
		}

		/**
		 * {@inheritDoc}
		 */
		public String displayString(CellRendererAdapter<MWColumn> cellRendererAdapter) {
			return cellRendererAdapter.buildText(value());
		}

		/**
		 * {@inheritDoc}
		 */
		public Icon icon(CellRendererAdapter<MWColumn> cellRendererAdapter) {
			return cellRendererAdapter.buildIcon(value());
		}

		/**
		 * {@inheritDoc}
		 */
		public void setValueOnSubject(MWColumnMapping mapping) {
			// Choosing a listed column stores it as the mapping's explicit column.
			mapping.setColumn(value());
		}
	}

	/**
	 * Wraps the default column of the mapping.
	 */
	private class DefaultColumnWrapper extends DefaultValueWrapper<MWColumnMapping, MWColumn, MWColumn> {

		/**
		 * Creates a new <code>DefaultColumnWrapper</code>.
		 *
		 * @param value The value to wrap
		 */
		DefaultColumnWrapper(MWColumn value) {
			super(value);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected String defaultDisplayString(CellRendererAdapter<MWColumn> cellRendererAdapter) {
			// The default entry's text is built by the same cell renderer adapter that renders
			// ordinary columns.
			return cellRendererAdapter.buildText(value());
		}

		/**
		 * {@inheritDoc}
		 */
		public Icon icon(CellRendererAdapter<MWColumn> cellRendererAdapter) {
			return cellRendererAdapter.buildIcon(value());
		}

		/**
		 * {@inheritDoc}
		 */
		public void setValueOnSubject(MWColumnMapping mapping) {
			// Choosing the default entry stores null instead of the wrapped default column, so the
			// explicit column is cleared.
			mapping.setColumn(null);
		}
	}
}
