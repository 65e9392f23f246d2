/*
 * Offers database sequence names as completions for @SequenceGenerator. It looks up the workbench
 * entities found for the class that owns the annotation, merges the sequence names of each
 * entity's database, and builds suggestions from that set together with the context's value
 * prefix.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.SequenceGenerator;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.utility.CollectionTools;

class SequenceGeneratorAnnotationElementValueProvider extends AbstractDatabaseAnnotationElementValueProvider
{
	/**
	 * @return java.lang.Class
	 */
	public Class getAnnotationClass() {
		return SequenceGenerator.class;
	}
	
	/**
	 * @return List<AnnotationElementValueInsightDataItem>
	 * @param p_elementValueContext oracle.jdeveloper.java.insight.AnnotationElementValueContext
	 */
	public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext p_elementValueContext) {
		// Every element gets this same list because the element name is never checked. The TreeSet
		// sorts the names and merges duplicates, so entities that share one database contribute
		// each sequence once.
		Set<String> sequenceNames = new TreeSet<String>();
		for (MWEntity entity : this.findEntitiesNamed(this.getOwningClassName(p_elementValueContext), p_elementValueContext)) {
			MWDatabase database = entity.getDatabase();
			CollectionTools.addAll(sequenceNames, database.sequenceNames());
		}
		return this.buildStringSuggestionList(p_elementValueContext.getValuePrefix(), sequenceNames);
	}
}
