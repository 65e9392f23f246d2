/*
 * Models a named native query declared on an entity, adding a result class and a result-set
 * mapping name to what MWEntityNamedQuery supplies. Each value is a JPAMultiSourceProperty fed by
 * two sources: an XML source that reads the external ORM native query, and an annotation source
 * that reads members of the query annotation on the entity's mapped class. The owner's "queries"
 * preference supplies each property's preference. initializeProperties must run before any getter
 * or setter here, since they only delegate to the two property fields. The XML query is found by
 * the index and name this object holds.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.List;

import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;

import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNativeQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMAutoCreateValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMNonNullValueSource;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNativeQuery;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.string.StringTools;

final class MWEntityNativeQuery extends MWEntityNamedQuery implements MWNativeQuery
{
	/**
	 * Result class of the query; null until initializeProperties builds it.
	 */
	private JPAMultiSourceProperty<MWClass> resultClassProperty;

	/**
	 * Name of the result-set mapping; null until initializeProperties builds it.
	 */
	private JPAMultiSourceProperty<String> resultSetMappingProperty;


	MWEntityNativeQuery(MWQueryPolicy parent, String queryName) {
		super(parent, queryName);
	}

	/**
	 * The index is passed to the superclass and is later used with the name by getExternalORM to
	 * find the matching XML native query.
	 */
	MWEntityNativeQuery(MWQueryPolicy parent, String queryName, int index) {
		super(parent, queryName, index);
	}

	@Override
	public String getResultSetMapping()
	{
		// The value is resolved by the multi-source property, so it comes from whichever metadata
		// source the property selects, not from a local field.
		return resultSetMappingProperty.getValue();
	}

	@Override
	public void setResultSetMapping(String resultSetMapping)
	{
		// The write also goes through the property, which decides which registered source receives
		// the value.
		this.resultSetMappingProperty.setValue(resultSetMapping);
	}

	public JPAMultiSourceProperty<String> getResultSetMappingProperty()
	{
		return this.resultSetMappingProperty;
	}

	@Override
	public MWClass getResultClass()
	{
		return resultClassProperty.getValue();
	}

	@Override
	public void setResultClass(MWClass resultClass)
	{
		this.resultClassProperty.setValue(resultClass);
	}

	public JPAMultiSourceProperty<MWClass> getResultClassProperty()
	{
		return resultClassProperty;
	}

	@Override
	public ExternalNativeQuery getExternalORM()
	{
		// Returns null when the owning entity has no external ORM form; otherwise both the stored
		// index and the name are used for the lookup.
		ExternalEntity exEntity = getExternalEntity();
		if (exEntity != null)
		{
			return exEntity.getNativeQuery(getIndex(), getName());
		}
		return null;
	}

	@Override
	MWClass getAnnnotationType()
	{
		// Single-query annotation type the superclass uses to find this query's annotation.
		return typeFor(NamedNativeQuery.class);
	}

	@Override
	MWClass getCompositeAnnotationType()
	{
		// Container annotation type that holds several named native queries on one class.
		return typeFor(NamedNativeQueries.class);
	}

	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> propertyAdapters)
	{
		// Inherited properties are added first, then the two native-query properties.
		super.addProperties(propertyAdapters);
		propertyAdapters.add(resultClassProperty);
		propertyAdapters.add(resultSetMappingProperty);
	}

	@Override
	protected void initializeProperties()
	{
		// The superclass is initialized first; the builders below call getOwner() to read metadata
		// preferences.
		super.initializeProperties();
		this.resultClassProperty = this.buildResultClassProperty();
		this.resultSetMappingProperty = this.buildResultSetMappingProperty();
	}

	private JPAMultiSourceProperty<String> buildResultSetMappingProperty()
	{
		// Named "resultSetMapping", using the owner's "queries" property preference and a
		// no-defaults precedence.
		JPAMultiSourceProperty<String> resultSetMappingProperty =
			new JPAMultiSourceProperty<String>(
					this, "resultSetMapping",
					this.getOwner().getMetadataPreferences().getPropertyPreference("queries"),
					new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		
		// Each source is registered under its metadata type, XML first and annotation second.
		resultSetMappingProperty.addMetadataSource(JPAMetadataType.XML, this.buildResultSetMappingORMValueSource());
		resultSetMappingProperty.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildResultSetMappingAnnotationValueSource());

		return resultSetMappingProperty;
	}

	private ExternalValueSource<String> buildResultSetMappingAnnotationValueSource()
	{
		ExternalValueSource<String> annotationValueSource = new ExternalValueSource<String>() {

			@Override
			public void setValue(String value)
			{
				MWClass mappedClass = getOwner().getMappedClass();

				// Unlike getValue, this path has no null check, so it expects the query annotation
				// to already exist on the mapped class.
				MWAnnotation queryAnnotation = getQueryAnnotation();

				MWSimpleValueAnnotationMember mappingMember = (MWSimpleValueAnnotationMember)queryAnnotation.getMember("resultSetMapping");
				mappingMember.setValue(value);

				try {
					// The mapped class is updated so the changed annotation member is written
					// back; the checked AnnotationUpdateFailureException is wrapped because
					// setValue cannot declare it.
					mappedClass.update();
				} catch (AnnotationUpdateFailureException e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public String getValue()
			{
				MWAnnotation queryAnnotation = getQueryAnnotation();
				// With no query annotation on the class, the annotation source reports null.
				if (queryAnnotation != null)
				{
					MWSimpleValueAnnotationMember mappingMember = (MWSimpleValueAnnotationMember)queryAnnotation.getMember("resultSetMapping");
					return (String)mappingMember.getValue();
				}
				return null;
			}
		};

		return annotationValueSource;
	}

	private ExternalValueSource<String> buildResultSetMappingORMValueSource()
	{
		// Reads and writes resultSetMapping on the external native query; this source defines no
		// createExternalForm, unlike the result-class XML source.
		ExternalValueSource<String> externalValueSource = new ORMNonNullValueSource<String, ExternalNativeQuery>() {

			@Override
			protected ExternalNativeQuery getExternalForm()
			{
				return getExternalORM();
			}

			@Override
			public String getValue(ExternalNativeQuery exForm)
			{
				return exForm.getResultSetMapping();
			}

			@Override
			public void setValue(String value, ExternalNativeQuery exForm)
			{
				exForm.setResultSetMapping(value);
			}
		};

		return externalValueSource;
	}

	/**
	 * Build the multi-source metadata property for the result class of the
	 * query represented by this object.
	 */
	private JPAMultiSourceProperty<MWClass> buildResultClassProperty()
	{
		// Built like the result-set mapping property but typed to MWClass and named "resultClass".
		JPAMultiSourceProperty<MWClass> expressionProperty =
			new JPAMultiSourceProperty<MWClass>(
					this, "resultClass",
					this.getOwner().getMetadataPreferences().getPropertyPreference("queries"),
					new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		
		expressionProperty.addMetadataSource(JPAMetadataType.XML, this.buildResultClassORMValueSource());
		expressionProperty.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildResultClassAnnotationValueSource());

		return expressionProperty;
	}

	private ExternalValueSource<MWClass> buildResultClassAnnotationValueSource()
	{
		ExternalValueSource<MWClass> resultClassAnnotationValueSource = new ExternalValueSource<MWClass>() {

			@Override
			public void setValue(MWClass value)
			{
				MWClass mappedClass = getOwner().getMappedClass();

				MWAnnotation queryAnnotation = getQueryAnnotation();

				// The "resultClass" member holds a class value, so it is cast to the class-valued
				// member type.
				MWClassValueAnnotationMember resultClass = (MWClassValueAnnotationMember)queryAnnotation.getMember("resultClass");
				resultClass.setValue(value);

				try {
					mappedClass.update();
				} catch (AnnotationUpdateFailureException e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public MWClass getValue()
			{
				MWAnnotation queryAnnotation = getQueryAnnotation();
				if (queryAnnotation != null)
				{
					// The annotation member yields the MWClass directly, with no name lookup.
					MWClassValueAnnotationMember resultClass = (MWClassValueAnnotationMember)queryAnnotation.getMember("resultClass");

					return resultClass.getValue();
				}
				return null;
			}
		};

		return resultClassAnnotationValueSource;
	}



	private ExternalValueSource<MWClass> buildResultClassORMValueSource()
	{
		ExternalValueSource<MWClass> resultClassORMValueSource =
			new ORMAutoCreateValueSource<MWClass, ExternalNativeQuery>() {

			@Override
			protected ExternalNativeQuery createExternalForm()
			{
				// Appends a new native query at the end: with 3 existing queries the index is 3.
				// setIndex runs before the add so that later getExternalORM lookups find the new
				// entry by index and name.
				ExternalEntity exEntity = getExternalEntity();
				int index = exEntity.nativeQueriesSize();
				setIndex(index);
				exEntity.addNativeQuery(index, getName());
				return exEntity.getNativeQuery(index, getName());
			}

			@Override
			protected ExternalNativeQuery getExternalForm()
			{
				return getExternalORM();
			}

			@Override
			public MWClass getValue(ExternalNativeQuery exForm)
			{
				String resultClassName = exForm.getResultClassName();
				// A null or empty class name in XML means no result class; otherwise the name is
				// resolved to an MWClass via typeNamed.
				if (StringTools.stringIsEmpty(resultClassName))
				{
					return null;
				}
				return typeNamed(resultClassName);
			}

			@Override
			public void setValue(MWClass value, ExternalNativeQuery exForm)
			{
				// XML stores only the class name, so null clears it and any other class is written
				// as its name.
				if (value == null)
				{
					exForm.setResultClassName(null);
				}
				else
				{
					exForm.setResultClassName(value.getName());
				}
			}
		};

		return resultClassORMValueSource;
	}
}
