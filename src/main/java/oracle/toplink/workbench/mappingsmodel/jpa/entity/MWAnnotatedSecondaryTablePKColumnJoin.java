/*
 * Wraps one nested primary key join column annotation that belongs to an annotated secondary table
 * definition. Its "name" member is exposed as the source column and its "referencedColumnName"
 * member as the reference column. Both properties are multi-source, with the annotation as the
 * only registered and preferred source. Reads resolve the stored names against the source or
 * reference table. Writes store the column's name and call update() on the owning entity's mapped
 * class, reached through the parent definition.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.JPAMetadataPreference;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.string.StringTools;

final class MWAnnotatedSecondaryTablePKColumnJoin
	extends MWSecondaryTablePKColumnJoin
{
	/**
	 * The nested annotation inside the parent definition's pkJoinColumns array; the definition's
	 * setValue decides which joins to keep by this annotation.
	 */
	private MWAnnotation pkJoinAnnotation;

	MWAnnotatedSecondaryTablePKColumnJoin(MWAnnotatedSecondaryTableDefinition parent, MWAnnotation pkJoinAnnotation)
	{
		super(parent);
		this.pkJoinAnnotation = pkJoinAnnotation;
	}

	@Override
	public MWAnnotatedSecondaryTableDefinition getParent()
	{
		// The cast holds because the constructor accepts only an
		// MWAnnotatedSecondaryTableDefinition as parent.
		return (MWAnnotatedSecondaryTableDefinition) super.getParent();
	}

	MWAnnotation getAnnotation()
	{
		return pkJoinAnnotation;
	}

	void setAnnotation(MWAnnotation annotation)
	{
		this.pkJoinAnnotation = annotation;
	}

	// ********** Source Column **********

	@Override
	public JPAMultiSourceProperty<MWColumn> buildSourceColumnProperty()
	{
		// Registered as "sourceColumn", it reads and writes the annotation's "name" member.
		JPAMultiSourceProperty<MWColumn> sourceColumnProperty =
			new JPAMultiSourceProperty<MWColumn>(
				this,
				"sourceColumn",
				this.buildSourceColumnMetadataPreference(),
				new JPAMetadataPrecedence.AnnotationsOnlyMetadataPrecedence()
			);

		// source with the lowest precedence first
		sourceColumnProperty.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildSourceColumnAnnotationValueSource());
		return sourceColumnProperty;
	}

	private JPAMetadataPreference buildSourceColumnMetadataPreference()
	{
		return new JPAMetadataPreference()
		{
			// ********** JPAMetadataPreference implementation **********

			@Override
			public JPAMetadataType getPreferredSource()
			{
				return JPAMetadataType.ANNOTATION;
			}
		};
	}

	private ExternalValueSource<MWColumn> buildSourceColumnAnnotationValueSource()
	{
		return new ExternalValueSource<MWColumn>()
		{
			// ********** ExternalValueSource implementation **********
			
			@Override
			public void setValue(MWColumn value)
			{
				MWAnnotation annotation = getAnnotation();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
				// A null column stores a null name, after which getValue yields null.
				nameMember.setValue(value == null ? null : value.getName());
				try
				{
					// The parent is the table definition, and its parent is the entity whose
					// mapped class is updated.
					getParent().getParent().getMappedClass().update();
				}
				catch (AnnotationUpdateFailureException e)
				{
					throw new RuntimeException(e);
				}
			}

			@Override
			public MWColumn getValue()
			{
				MWRelation sourceTable = getSourceTable();
				MWColumn column = null;
				MWAnnotation annotation = getAnnotation();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
				String columnName = (String) nameMember.getValue();
				// Returns null when the source table is unknown or the stored name is empty
				// according to StringTools.stringIsEmpty. Otherwise the column is looked up by
				// name, for example "EMP_ID" in the source table.
				if (sourceTable != null && !StringTools.stringIsEmpty(columnName))
				{
					column = sourceTable.anyColumnNamed(columnName);
				}
				return column;
			}
		};
	}

	// ********** Reference Column **********

	@Override
	public JPAMultiSourceProperty<MWColumn> buildReferenceColumnProperty()
	{
		// Registered as "targetColumn", it reads and writes the annotation's
		// "referencedColumnName" member.
		JPAMultiSourceProperty<MWColumn> sourceColumnProperty =
			new JPAMultiSourceProperty<MWColumn>(
				this,
				"targetColumn",
				this.buildReferenceColumnMetadataPreference(),
				new JPAMetadataPrecedence.AnnotationsOnlyMetadataPrecedence()
			);

		// source with lowest precedence first
		sourceColumnProperty.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildReferenceColumnAnnotationValueSource());
		return sourceColumnProperty;
	}

	private JPAMetadataPreference buildReferenceColumnMetadataPreference()
	{
		return new JPAMetadataPreference()
		{
			// ********** JPAMetadataPreference implementation **********

			@Override
			public JPAMetadataType getPreferredSource()
			{
				return JPAMetadataType.ANNOTATION;
			}
		};
	}

	private ExternalValueSource<MWColumn> buildReferenceColumnAnnotationValueSource()
	{
		return new ExternalValueSource<MWColumn>()
		{
			// ********** ExternalValueSource implementation **********
			
			@Override
			public void setValue(MWColumn value)
			{
				MWAnnotation annotation = getAnnotation();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("referencedColumnName");
				// A null column stores a null referencedColumnName, after which getValue yields
				// null.
				nameMember.setValue(value == null ? null : value.getName());
				try
				{
					getParent().getParent().getMappedClass().update();
				}
				catch (AnnotationUpdateFailureException e)
				{
					throw new RuntimeException(e);
				}
			}
		
			@Override
			public MWColumn getValue()
			{
				MWRelation referenceTable = getReferenceTable();
				MWColumn column = null;
				MWAnnotation annotation = getAnnotation();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("referencedColumnName");
				String columnName = (String) nameMember.getValue();
				// Follows the same rule as the source column, but looks up the name in the
				// reference table.
				if (referenceTable != null && !StringTools.stringIsEmpty(columnName))
				{
					column = referenceTable.anyColumnNamed(columnName);
				}
				return column;
			}
		};
	}

	@Override
	public JPAMetadataType getValueSource()
	{
		// Join objects of this class always report annotations as their metadata source.
		return JPAMetadataType.ANNOTATION;
	}
}
