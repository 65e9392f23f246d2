/*
 * Connects an entity's secondary table definition to one annotation model. Each property (table,
 * unique constraints, primary key column joins) is built with an ExternalValueSource. Its getValue
 * reads members of the held annotation, and its setValue writes them and then calls update() on
 * the parent entity's mapped class. Any AnnotationUpdateFailureException from that update is
 * rethrown as an unchecked RuntimeException. The table is resolved through the parent entity from
 * catalog, schema and name, and unique constraint columns are resolved against that table. Join
 * objects wrap nested pkJoinColumns annotations and take this definition as their parent.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPresidingSourceCompositeProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourceCompositeProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.MWSourceUniqueConstraint;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.JPAMetadataPreference;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotatedValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

final class MWAnnotatedSecondaryTableDefinition
	extends MWSecondaryTableDefinition
{
	/**
	 * The value sources below read "catalog", "schema", "name", "uniqueConstraints" and
	 * "pkJoinColumns" from this annotation. They fetch it through getAnnotation each time they
	 * run, so they follow any replacement made by setAnnotation.
	 */
	private MWAnnotation tableDefinitionAnnotation;

	MWAnnotatedSecondaryTableDefinition(MWEntity parent, MWAnnotation annotation)
	{
		super(parent);
		this.tableDefinitionAnnotation = annotation;
	}

	MWAnnotation getAnnotation()
	{
		return tableDefinitionAnnotation;
	}

	void setAnnotation(MWAnnotation annotation)
	{
		this.tableDefinitionAnnotation = annotation;
	}

	// ********** primary key column joins **********

	@Override
	MWSecondaryTablePKColumnJoin createPrimaryKeyColumnJoinImpl(MWColumn sourceColumn)
	{
		// Adds a new nested annotation to the pkJoinColumns array and stores the source column's
		// name in it, or null when no column is given.
		MWAnnotatedValueArrayAnnotationMember pkJoinsMember = (MWAnnotatedValueArrayAnnotationMember) this.getAnnotation().getMember("pkJoinColumns");
		MWAnnotation pkAnnotation = pkJoinsMember.createAnnotation();
		MWSimpleValueAnnotationMember sourceColumnMember = (MWSimpleValueAnnotationMember) pkAnnotation.getMember("name");
		sourceColumnMember.setValue(sourceColumn == null ? null : sourceColumn.getName());
		try
		{
			// Write-locks this branch while the mapped class is updated, and the finally clause
			// restores UNLOCKED even when update throws. Listeners that test getIOLock, such as
			// the class listener in MWAssociatedClassLifecycleListener, only react while the state
			// is UNLOCKED.
			this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			this.getParent().getMappedClass().update();
		}
		catch (AnnotationUpdateFailureException e)
		{
			throw new RuntimeException(e);
		}
		finally
		{
			this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
		// The returned join wraps the annotation that was just added, so its value sources edit
		// that annotation in place.
		return new MWAnnotatedSecondaryTablePKColumnJoin(this, pkAnnotation);
	}

	// ********** unique constraints **********

	@Override
	protected JPASingleSourceCompositeProperty<MWSourceUniqueConstraint> buildUniqueConstraintsProperty()
	{
		// A single-source property, so unique constraints come only from the annotation.
		return new JPASingleSourceCompositeProperty<MWSourceUniqueConstraint>(
			this,
			"uniqueConstraints",
			JPAMetadataType.ANNOTATION, 
			this.buildUniqueConstraintsAnnotationValueSource()
		);
	}

	private ExternalValueSource<List<MWSourceUniqueConstraint>> buildUniqueConstraintsAnnotationValueSource()
	{
		return new ExternalValueSource<List<MWSourceUniqueConstraint>>()
		{
			@Override
			public void setValue(List<MWSourceUniqueConstraint> value)
			{
				MWAnnotation annotation = getAnnotation();
				MWAnnotatedValueArrayAnnotationMember constMember = (MWAnnotatedValueArrayAnnotationMember) annotation.getMember("uniqueConstraints");
				// Replaces everything: the existing entries are cleared, then one nested
				// annotation is rebuilt per constraint with its column names copied in order. For
				// example, constraints [A, B] and [C] give two annotations with columnNames {A, B}
				// and {C}. An empty list leaves the member empty.
				constMember.removeAllValues();
				if (!value.isEmpty())
				{
					for (MWSourceUniqueConstraint constr : value)
					{
						MWAnnotation constAnn = constMember.createAnnotation();
						MWSimpleValueArrayAnnotationMember cNamesMember = (MWSimpleValueArrayAnnotationMember) constAnn.getMember("columnNames");
						for (Iterator<String> i = constr.columnNames(); i.hasNext();)
						{
							cNamesMember.addValue(i.next());
						}
					}
				}
				try
				{
					// Pushes the rebuilt annotation to the mapped class; a failure surfaces as a
					// RuntimeException.
					getParent().getMappedClass().update();
				}
				catch (AnnotationUpdateFailureException e)
				{
					throw new RuntimeException(e);
				}
			}

			@Override
			public List<MWSourceUniqueConstraint> getValue()
			{
				MWAnnotation annotation = getAnnotation();
				MWAnnotatedValueArrayAnnotationMember constMember = (MWAnnotatedValueArrayAnnotationMember) annotation.getMember("uniqueConstraints");
				// Builds new MWSourceUniqueConstraint objects on every call, resolving each column
				// name with anyColumnNamed on the current table. While getTable() is null no
				// constraint is added, so the list is empty even if the annotation holds
				// constraints.
				List<MWSourceUniqueConstraint> constrs = new ArrayList<MWSourceUniqueConstraint>(constMember.valueSize());
				for (Iterator<MWAnnotation> i = constMember.values(); i.hasNext(); )
				{
					MWAnnotation ann = i.next();
					MWSimpleValueArrayAnnotationMember cNames = (MWSimpleValueArrayAnnotationMember) ann.getMember("columnNames");
					List<MWColumn> columns = new ArrayList<MWColumn>();
					MWRelation table = getTable();
					if (table != null)
					{
						for (Iterator<?> j = cNames.values(); j.hasNext(); )
						{
							String cName = (String) j.next();
							columns.add(table.anyColumnNamed(cName));
						}
						constrs.add(new MWSourceUniqueConstraint(MWAnnotatedSecondaryTableDefinition.this, columns.listIterator()));
					}
				}
				return constrs;
			}
		};
	}

	// ********** primary key column joins **********

	@Override
	JPAPresidingSourceCompositeProperty<MWSecondaryTablePKColumnJoin> buildPrimaryKeyColumnJoinsProperty()
	{
		// The annotation is the only registered source, the precedence is annotations-only, and
		// the preference also names ANNOTATION.
		JPAPresidingSourceCompositeProperty<MWSecondaryTablePKColumnJoin> property = 
			new JPAPresidingSourceCompositeProperty<MWSecondaryTablePKColumnJoin>(
				this,
				"pkColumnJoins",
				this.buildPKColumnJoinsMetadataPreference(),
				new JPAMetadataPrecedence.AnnotationsOnlyMetadataPrecedence()
			);

		// source with the lowest precedence first
		property.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildPrimaryKeyColumnJoinsAnnotationValueSource());
		return property;
	}

	private ExternalValueSource<List<MWSecondaryTablePKColumnJoin>> buildPrimaryKeyColumnJoinsAnnotationValueSource()
	{
		return new ExternalValueSource<List<MWSecondaryTablePKColumnJoin>>()
		{
			// ********** ExternalValueSource implementation **********
			@SuppressWarnings("unchecked")
			@Override
			public void setValue(List<MWSecondaryTablePKColumnJoin> values)
			{
				MWAnnotation stAnn = getAnnotation();
				MWAnnotatedValueArrayAnnotationMember pkJoinColumnMember =
					(MWAnnotatedValueArrayAnnotationMember) stAnn.getMember("pkJoinColumns");

				// the joins of an annotated table definition are all annotated joins
				List<MWAnnotatedSecondaryTablePKColumnJoin> annotatedJoins =
					new ArrayList<MWAnnotatedSecondaryTablePKColumnJoin>((List<MWAnnotatedSecondaryTablePKColumnJoin>) (List<?>) values);
				// This only removes entries. It drops every pkJoinColumns annotation that no join
				// in the given list holds, because new joins already added their annotation in
				// createPrimaryKeyColumnJoinImpl. For example, if the member holds a1, a2, a3 and
				// the list wraps a1 and a3, then a2 is removed.
				List<MWAnnotation> existingPKJoins = this.existingPKJoinAnnotations(annotatedJoins);
				Iterator<MWAnnotation> joins = pkJoinColumnMember.values();
				while (joins.hasNext())
				{
					MWAnnotation joinAnn = joins.next();
					if (!existingPKJoins.contains(joinAnn))
					{
						pkJoinColumnMember.removeValue(joinAnn);
					}
				}
				try
				{
					getParent().getMappedClass().update();
				}
				catch (AnnotationUpdateFailureException e)
				{
					throw new RuntimeException(e);
				}
			}

			private List<MWAnnotation> existingPKJoinAnnotations(List<MWAnnotatedSecondaryTablePKColumnJoin> joins)
			{
				List<MWAnnotation> values = new ArrayList<MWAnnotation>();
				for (MWAnnotatedSecondaryTablePKColumnJoin join : joins)
				{
					values.add(join.getAnnotation());
				}
				return values;
			}

			@Override
			public List<MWSecondaryTablePKColumnJoin> getValue()
			{
				MWAnnotation stAnn = getAnnotation();
				// A new join wrapper is created per nested annotation on every call, so the
				// wrappers differ between calls while the annotations are shared. This is why
				// setValue compares joins by their annotation.
				List<MWSecondaryTablePKColumnJoin> pkJoins = new ArrayList<MWSecondaryTablePKColumnJoin>();
				MWAnnotatedValueArrayAnnotationMember joinColumnMember =
					(MWAnnotatedValueArrayAnnotationMember) stAnn.getMember("pkJoinColumns");
				for (Iterator<MWAnnotation> values = joinColumnMember.values(); values.hasNext(); )
				{
					MWAnnotation value = values.next();
					MWAnnotatedSecondaryTablePKColumnJoin pkJoin =
						new MWAnnotatedSecondaryTablePKColumnJoin(MWAnnotatedSecondaryTableDefinition.this, value);
					pkJoins.add(pkJoin);
				}
				return pkJoins;
			}
		};
	}

	private JPAMetadataPreference buildPKColumnJoinsMetadataPreference()
	{
		// The preferred source is fixed to ANNOTATION, which matches the only source registered
		// for the join property.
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

	// ********** secondary table relation **********

	@Override
	protected JPASingleSourceProperty<MWRelation> buildTableProperty()
	{
		// The table comes only from the annotation's catalog, schema and name members.
		JPASingleSourceProperty<MWRelation> secondaryTablesProperty =
			new JPASingleSourceProperty<MWRelation>(
				this,
				"secondaryTable",
				JPAMetadataType.ANNOTATION,
				this.buildSecondaryTableAnnotationsValueSource()
			);
		return secondaryTablesProperty;
	}

	private ExternalValueSource<MWRelation> buildSecondaryTableAnnotationsValueSource()
	{
		return new ExternalValueSource<MWRelation>()
		{
			// ********** ExternalValueSource implementation **********
		
			@Override
			public void setValue(MWRelation value)
			{
				MWAnnotation annotation = getAnnotation();
				MWSimpleValueAnnotationMember catalogMember = (MWSimpleValueAnnotationMember) annotation.getMember("catalog");
				MWSimpleValueAnnotationMember schemaMember = (MWSimpleValueAnnotationMember) annotation.getMember("schema");
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
				
				// A null relation clears all three members. Otherwise the relation's catalog,
				// schema and short name are stored.
				if (value == null)
				{
					catalogMember.setValue(null);
					schemaMember.setValue(null);
					nameMember.setValue(null);
				}
				else
				{
					catalogMember.setValue(value.getCatalog());
					schemaMember.setValue(value.getSchema());
					nameMember.setValue(value.getShortName());
				}
				try
				{
					getParent().getMappedClass().update();
				}
				catch (AnnotationUpdateFailureException e)
				{
					throw new RuntimeException(e);
				}
			}

			@Override
			public MWRelation getValue()
			{
				// Returns null when there is no database or the name member is null or empty.
				// Catalog and schema may be null and are passed on as they are, so name "ADDR"
				// with schema "HR" and no catalog calls tableNamed(null, "HR", "ADDR").
				MWDatabase db = getDatabase();
				MWAnnotation annotation = getAnnotation();
				MWRelation table = null;
				if (db != null)
				{
					MWSimpleValueAnnotationMember catalogMember = (MWSimpleValueAnnotationMember) annotation.getMember("catalog");
					MWSimpleValueAnnotationMember schemaMember = (MWSimpleValueAnnotationMember) annotation.getMember("schema");
					MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
					String tableName = (String) nameMember.getValue();
					if (tableName != null && !tableName.equals(""))
					{
						table = getParent().tableNamed(
							(String) catalogMember.getValue(),
							(String) schemaMember.getValue(),
							(String) nameMember.getValue()
						);
					}
				}
				return table;
			}
		};
	}
}
