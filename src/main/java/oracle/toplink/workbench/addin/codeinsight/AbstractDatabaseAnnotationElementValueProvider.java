/*
 * Base for JPA annotation code-insight providers whose values name database objects, each lookup
 * starting from the class that owns the annotation being edited. It finds the entities named by
 * that class and the database of each, and from those databases gathers relations with their
 * schemas, tables and columns. Each suggestion carries the name, the String type name and the name
 * passed through quoteString. Lists built directly here keep iteration order and may repeat names,
 * while methods that go through buildStringSuggestionList first collect names into a TreeSet, so
 * those are sorted and distinct.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * Handle values for annotation elements that are database references
 * (i.e. schema names, table names, column names).
 */
public abstract class AbstractDatabaseAnnotationElementValueProvider
	extends AbstractJPAAnnotationElementValueProvider {
	

	protected List<AnnotationElementValueInsightDataItem> buildColumnNameSuggestionListForTableAndSchema(AnnotationElementValueContext context, String schemaName, String tableName) {
		List<AnnotationElementValueInsightDataItem> suggestions = new ArrayList<AnnotationElementValueInsightDataItem>();
				
		// Schema and table must both match, giving at most one relation from each database of the
		// owning class's entities.
		Set<MWRelation> relations = findRelationsNamed(schemaName, tableName, context);
		for(MWRelation relation : relations) {
			Iterator<String> columnNames = relation.columnNames();
			while (columnNames.hasNext()) {
				String columnName = columnNames.next();			
				// Every column is offered whatever the typed prefix, and a column found in two
				// matching relations appears twice.
				suggestions.add(new AnnotationElementValueInsightDataItem(columnName, String.class.getName(), quoteString(columnName)));
			}			
		}
		
		return suggestions;
	}
	
	protected List<AnnotationElementValueInsightDataItem> buildPrimaryKeyColumnNameSuggestionListForTableAndSchema(AnnotationElementValueContext context, String schemaName, String tableName) {
		List<AnnotationElementValueInsightDataItem> suggestions = new ArrayList<AnnotationElementValueInsightDataItem>();
				
		Set<MWRelation> relations = findRelationsNamed(schemaName, tableName, context);
		for(MWRelation relation : relations) {
			// Same as the column list above, but limited to each relation's primary key columns.
			Iterator<String> pkColumnNames = relation.primaryKeyColumnNames();
			while (pkColumnNames.hasNext()) {
				String columnName = pkColumnNames.next();			
				suggestions.add(new AnnotationElementValueInsightDataItem(columnName, String.class.getName(), quoteString(columnName)));
			}			
		}
		
		return suggestions;
	}

	protected List<AnnotationElementValueInsightDataItem> buildColumnNameSuggestionListForTableNamed(AnnotationElementValueContext context, String tableName) {
		List<AnnotationElementValueInsightDataItem> suggestions = new ArrayList<AnnotationElementValueInsightDataItem>();

		// Passes an empty schema instead of a caller-given one; otherwise this matches
		// buildColumnNameSuggestionListForTableAndSchema.
		Set<MWRelation> relations = findRelationsNamed("", tableName, context);
		for(MWRelation relation : relations) {
			Iterator<String> columnNames = relation.columnNames();
			while (columnNames.hasNext()) {
				String string = columnNames.next();
				suggestions.add(new AnnotationElementValueInsightDataItem(string, String.class.getName(), quoteString(string)));
			}
		}

		return suggestions;
	}


    protected List<AnnotationElementValueInsightDataItem> buildSchemaNameSuggestionList(AnnotationElementValueContext context) {
        // The TreeSet sorts the schema names and merges those shared across databases.
        Set<String> schemaNames = new TreeSet<String>();
        
        Set<MWDatabase> databases = findDatabasesFor(findEntitiesNamed(getOwningClassName(context), context));
        for (MWDatabase database : databases) {
            CollectionTools.addAll(schemaNames, database.schemaNames());
        }
        return buildStringSuggestionList(context.getValuePrefix(), schemaNames);
    }

	protected String getAnnotationMemberValue(AnnotationElementValueContext context, String memberName) {
	
		// Looks up the annotation of this provider's annotation class on the owning class's model
		// type.
		MWAnnotation mwAnnotation = getAnnotation(getMWClassFor(getOwningClassName(context), context), getAnnotationClass().getName());
		// The member is cast to a simple-value member, so this suits only single-valued annotation
		// elements.
		MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) mwAnnotation.getMember(memberName);

		if (member != null) {
			return (String) member.getValue();
		}
		else {
			// An absent member yields an empty string rather than null.
			return "";
		}
	}
	
	
	protected List<AnnotationElementValueInsightDataItem> buildColumnNameSuggestionList(AnnotationElementValueContext context, Set<MWRelation> relations) {
		
		return buildStringSuggestionList( context.getValuePrefix(), getColumnNames(relations));
		
	}
	
	private Set<String> getColumnNames(Set<MWRelation> relations) {
		// Sorted and distinct: relations EMP(ID, NAME) and DEPT(ID) merge to ID, NAME.
		Set<String> allColumnNames = new TreeSet<String>();
			
		Iterator<MWRelation> relationsIter = relations.iterator();
		while(relationsIter.hasNext()) {
			MWRelation table = relationsIter.next();	
			Iterator<String> columnNames = table.columnNames();
			while (columnNames.hasNext()) {
				allColumnNames.add(columnNames.next());
			}
		}
		
		return allColumnNames;
	}
	
	protected Set<MWRelation> getReferencedRelationsFor(Collection<MWEntity> entities) {
		// Relies on MWRelation's natural ordering, as this TreeSet has no comparator, and keeps
		// one entry for a table mapped by several entities.
		Set<MWRelation> tables = new TreeSet<MWRelation>();
		
		Iterator<MWEntity> entitiesIter = entities.iterator();
		while(entitiesIter.hasNext()) {
			MWEntity entity = entitiesIter.next();				
			CollectionTools.addAll(tables, entity.mappableTables());
		}
		
		return tables;
	}

	protected Set<MWRelation> findRelationsNamed(String schema, String table, AnnotationElementValueContext context) {
		Set<MWRelation> relations = new TreeSet<MWRelation>();
		List<MWEntity> entities = findEntitiesNamed(getOwningClassName(context), context);
		Set<MWDatabase> databases = findDatabasesFor(entities);

		for (MWDatabase database : databases) {
			// Databases with no relation of that name return null here and add nothing.
			MWRelation relation = database.relationNamed("", schema, table);
			if (relation != null) {
				relations.add(relation);
			}
		}

		return relations;
	}
	
	protected Set<MWDatabase> findDatabasesFor(Collection<MWEntity> entities) {
		// Several entities sharing one database collapse to a single entry, so its relations are
		// searched once.
		Set<MWDatabase> databases = new TreeSet<MWDatabase>();
		for (MWEntity entity : entities) {
			databases.add(entity.getDatabase());
		}
		return databases;
	}
	
	
	protected List<AnnotationElementValueInsightDataItem> buildTableNameSuggestionList(String schemaName, AnnotationElementValueContext context) {
        List<AnnotationElementValueInsightDataItem> suggestions = new ArrayList<AnnotationElementValueInsightDataItem>();
        
        Set<MWDatabase> databases = findDatabasesFor(findEntitiesNamed(getOwningClassName(context), context));
        for (MWDatabase database : databases) {
            Iterator<MWRelation> relations = database.relations();
            while (relations.hasNext()) {
                MWRelation relation = relations.next();
                // All three filters must pass: the short name starts with the typed prefix
                // (case-sensitive), the schema equals schemaName exactly, and the relation is a
                // table, synonym or view. Example: prefix "EM" with schema "HR" keeps HR.EMPLOYEES
                // but drops HR.DEPT and SALES.EMP.
                if (relation.getShortName().startsWith(context.getValuePrefix()))
                    if (relation.getSchema().equals(schemaName))
                        if (relation.isTable() || relation.isSynonym() || relation.isView())
                            suggestions.add(new AnnotationElementValueInsightDataItem(relation.getShortName(), String.class.getName(), quoteString(relation.getShortName())));
            }
        }          
		
		return suggestions;
	}
	

	protected List<AnnotationElementValueInsightDataItem> buildReferencedRelationSuggestionList(AnnotationElementValueContext context) {
		List<AnnotationElementValueInsightDataItem> suggestions = new ArrayList<AnnotationElementValueInsightDataItem>();

		List<MWEntity> entities = findEntitiesNamed(getOwningClassName(context), context);
		// Only tables the owning class's entities can map are offered, not every table in their
		// databases.
		Set<MWRelation> referencedRelations = getReferencedRelationsFor(entities);
		for(MWRelation relation : referencedRelations) {
			// The prefix match is case-sensitive, as startsWith is.
			if (relation.getShortName().startsWith(context.getValuePrefix())) {
				suggestions.add(new AnnotationElementValueInsightDataItem(relation.getShortName(), String.class.getName(), quoteString(relation.getShortName())));
			}
		}

		return suggestions;
	}


}
