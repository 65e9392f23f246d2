/*
 * Declares what a column-based mapping exposes to the column value sources and the column
 * validator. That covers its entity and name, column and temporal-type multi-source properties,
 * its external ORM form with a way to create it, and the attribute and accessor methods behind it.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.Iterator;

import javax.persistence.TemporalType;

import oracle.toplink.workbench.mappingsmodel.DatabaseMetaNode;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalVersionMapping;

/**
 * The column value sources take this type and use getParent, getName, getExternalORM and
 * addORMDeclaration to resolve and store columns.
 */
public interface MWColumnMapping
	extends DatabaseMetaNode
{
	MWEntity getParent();

	String getName();

	// ********** column **********

	public static final String COLUMN_PROPERTY = "column";

	MWColumn getColumn();

	void setColumn(MWColumn column);

	Iterator<MWColumn> allColumns();

	/**
	 * The multi-source property behind getColumn and setColumn, holding the name under
	 * COLUMN_PROPERTY.
	 */
	JPAMultiSourceProperty<MWColumn> getColumnProperty();
	
	
	// ********** temporal **********
	
	public static final String TEMPORAL_TYPE_PROPERTY = "temporalType";

	TemporalType getTemporalType();

	void setTemporalType(TemporalType type);

	JPAMultiSourceProperty<TemporalType> getTemporalTypeProperty();


	// ********** ORM **********

	ExternalVersionMapping getExternalORM();

	/**
	 * Called by MWColumnORMValueSource when it creates the external form.
	 */
	ExternalVersionMapping addORMDeclaration();


	// ********** adaptation **********

	MWClassAttribute getPropertyAttribute();
	/**
	 * The attribute and accessor methods give the property attribute and its get and set methods.
	 */
	MWMethod getPropertyGetMethod();
	MWMethod getPropertySetMethod();
}
