/*
 * Supplies code-insight suggestions for the name and discriminatorType elements of a JPA
 * DiscriminatorColumn annotation. Column names come from the entities that map the class owning
 * the annotation, found across every persistence unit of the project, and from the relations they
 * reference. discriminatorType values come from a DiscriminatorTypeValueProvider held in a field
 * that initialize() sets. Any other element yields an empty list.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.persistence.DiscriminatorColumn;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.addin.codeinsight.utility.DiscriminatorTypeValueProvider;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;

/**
 * INTERNAL:
 * This class provides assistance in dealing with the contents of
 * DiscriminatorColumn annotations.
 */
final class DiscriminatorColumnAnnotationElementValueProvider
		extends AbstractDatabaseAnnotationElementValueProvider {
	/*
	 * element managed by this provider
	 */
	private static final String NAME_ELEMENT = "name";
	private static final String DISCRIMINATOR_TYPE_ELEMENT = "discriminatorType";

	/**
	 * Default constructor.
	 */
	DiscriminatorColumnAnnotationElementValueProvider() {
		super();
		// The base constructor has already called initialize() by the time this line runs, so this
		// second call replaces the provider with a new DiscriminatorTypeValueProvider.
		initialize();
	}

	/**
	 * INTERNAL
	 * @see AbstractTopLinkAnnotationElementValueProvider#initialize()
	 */
	@Override
	protected void initialize() {
		// Keeps any setup done by the parent classes before adding this class's own provider.
		super.initialize();

		// set the basic value providers
		setDiscriminatorTypeValueProvider(new DiscriminatorTypeValueProvider());
	}

	@Override
	public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(
			AnnotationElementValueContext context) {

		// equals is called on the constant, so a null element name falls through to the empty list
		// instead of throwing.
		if (NAME_ELEMENT.equals(context.getAnnotationElementName())) {
			return buildNameSuggestionList(context);
		} else if (DISCRIMINATOR_TYPE_ELEMENT.equals(context
				.getAnnotationElementName())) {
			return getDiscriminatorTypeValueProvider()
					.buildDiscriminatorTypeSuggestions(context);
		}

		return Collections.emptyList();
	}

	private List<AnnotationElementValueInsightDataItem> buildNameSuggestionList(
			AnnotationElementValueContext context) {
		// getOwningClassName walks up the owners of the annotation to its enclosing SourceClass
		// and uses that class's qualified name, so the lookup uses the class whatever element
		// carries the annotation.
		List<MWEntity> entities = findEntitiesNamed(
				getOwningClassName(context), context);
		Set<MWRelation> entityTables = getReferencedRelationsFor(entities);

		// All the relations gathered from every matching entity are passed together, so the
		// suggestions cover each persistence unit's mapping of this class.
		return buildColumnNameSuggestionList(context, entityTables);
	}

	@Override
	public Class getAnnotationClass() {
		return DiscriminatorColumn.class;
	}

	/**
	 * @return the discriminatorTypeValueProvider
	 */
	private DiscriminatorTypeValueProvider getDiscriminatorTypeValueProvider() {
		return discriminatorTypeValueProvider;
	}

	/**
	 * @param discriminatorTypeValueProvider
	 *            the discriminatorTypeValueProvider to set
	 */
	private void setDiscriminatorTypeValueProvider(
			DiscriminatorTypeValueProvider discriminatorTypeValueProvider) {
		this.discriminatorTypeValueProvider = discriminatorTypeValueProvider;
	}

	/**
	 * Cached references for the value providers available to this provider.
	 */
	private DiscriminatorTypeValueProvider discriminatorTypeValueProvider;
}
