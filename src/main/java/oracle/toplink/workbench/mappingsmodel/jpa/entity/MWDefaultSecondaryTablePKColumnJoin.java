/*
 * Models a primary-key column join on a secondary table whose source and reference columns are
 * fixed when it is constructed, with no annotation or ORM-file source behind them. Both column
 * properties are built the same way: a multi-source property whose preference and precedence
 * consult only the DEFAULTS source, fed by an anonymous value source that reads the stored column.
 * getValueSource also reports DEFAULTS, so every value this join exposes comes from the
 * constructor arguments.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.JPAMetadataPreference;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

final class MWDefaultSecondaryTablePKColumnJoin 
	extends MWSecondaryTablePKColumnJoin
{
	/**
	 * The columns passed in by the parent secondary table definition; they are read only through
	 * the defaults value sources below.
	 */
	private MWColumn sourceColumn;
	private MWColumn referenceColumn;

    MWDefaultSecondaryTablePKColumnJoin(MWSecondaryTableDefinition parent, MWColumn sourceColumn, MWColumn referenceColumn) {
    	super(parent);
    	this.sourceColumn = sourceColumn;
    	this.referenceColumn = referenceColumn;
    }

    @Override
	public JPAMultiSourceProperty<MWColumn> buildReferenceColumnProperty() {
    	// Registered under the "targetColumn" aspect name even though it carries the reference
    	// column, so listeners must use that name.
    	JPAMultiSourceProperty<MWColumn> columnProperty = new JPAMultiSourceProperty<MWColumn>(this, "targetColumn", buildColumnMetadataPreference(), new JPAMetadataPrecedence.DefaultsOnlyMetadataPrecedence());
    	columnProperty.addMetadataSource(JPAMetadataType.DEFAULTS, buildReferenceColumnDefaultsValueSource());
    	return columnProperty;
    }
    
    ExternalValueSource<MWColumn> buildReferenceColumnDefaultsValueSource() {
		// The value source reads the field on each getValue call rather than keeping its own copy,
		// so the property always reports the field's current value.
		return new DefaultsValueSource<MWColumn>(){
			@Override
			public MWColumn getValue() {
				return MWDefaultSecondaryTablePKColumnJoin.this.referenceColumn;
			}
		};
	}
	
	@Override
	public JPAMultiSourceProperty<MWColumn> buildSourceColumnProperty() {
    	JPAMultiSourceProperty<MWColumn> columnProperty = new JPAMultiSourceProperty<MWColumn>(this, "sourceColumn", buildColumnMetadataPreference(), new JPAMetadataPrecedence.DefaultsOnlyMetadataPrecedence());
    	columnProperty.addMetadataSource(JPAMetadataType.DEFAULTS, buildSourceColumnDefaultsValueSource());
    	return columnProperty;
    }
	
	ExternalValueSource<MWColumn> buildSourceColumnDefaultsValueSource() {
		return new DefaultsValueSource<MWColumn>() {
			@Override
			public MWColumn getValue() {
				return MWDefaultSecondaryTablePKColumnJoin.this.sourceColumn;
			}
		};
	}

	/**
	 * A fresh preference object is built for each property, and each one always names DEFAULTS as
	 * the preferred source.
	 */
	private JPAMetadataPreference buildColumnMetadataPreference() {
		return new JPAMetadataPreference() {
			@Override
			public JPAMetadataType getPreferredSource() {
				return JPAMetadataType.DEFAULTS;
			}
		};
	}
	
	@Override
	public JPAMetadataType getValueSource() {
    	return JPAMetadataType.DEFAULTS;
	}
}
