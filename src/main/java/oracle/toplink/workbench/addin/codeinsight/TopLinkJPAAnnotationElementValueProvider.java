/*
 * Dispatches annotation value completion to per-annotation providers. The constructor fills a map
 * keyed by each provider's annotation class name. getAnnotationElementValues resolves the
 * annotation at the cursor to its qualified name and forwards the context to the matching
 * provider, or returns null when no provider is registered for it. The map is filled once in the
 * constructor and only read afterwards.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.HashMap;
import java.util.List;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.jdeveloper.java.insight.AnnotationElementValueProvider;

/**
 * Code insight provider for the TopLink JPA annotations.
 *
 */
public final class TopLinkJPAAnnotationElementValueProvider
	implements AnnotationElementValueProvider {
	
	/**
	 * Keys are annotation class names as returned by Class.getName; a later registration for the
	 * same class would replace the earlier one.
	 */
	private HashMap<String, TopLinkAnnotationElementValueProvider> providersMap;
	
	public TopLinkJPAAnnotationElementValueProvider() {
		super();
		// Registration must finish before any lookup, because getAnnotationElementValues reads the
		// map without a null check.
		this.initialize();
	}
	
	private void initialize() {
		this.providersMap = new HashMap<String, TopLinkAnnotationElementValueProvider>();
		this.register(new BasicAnnotationElementValueProvider());
		this.register(new ColumnAnnotationElementValueProvider());
		this.register(new DiscriminatorColumnAnnotationElementValueProvider());
		this.register(new EntityResultAnnotationElementValueProvider());
		this.register(new EnumeratedAnnotationElementValueProvider());
		this.register(new FieldResultAnnotationElementValueProvider());
		this.register(new GeneratedValueAnnotationElementValueProvider());
		this.register(new InheritanceAnnotationElementValueProvider());
		this.register(new JoinColumnAnnotationElementValueProvider());
		this.register(new JoinTableAnnotationElementValueProvider());
		this.register(new ManyToManyAnnotationElementValueProvider());
		this.register(new ManyToOneAnnotationElementValueProvider());
		this.register(new NamedNativeQueryAnnotationElementValueProvider());
		this.register(new OneToManyAnnotationElementValueProvider());
		this.register(new OneToOneAnnotationElementValueProvider());
		this.register(new PrimaryKeyJoinColumnElementValueProvider());
		this.register(new QueryHintAnnotationElementValueProvider());
		this.register(new SecondaryTableAnnotationElementValueProvider());
		this.register(new SequenceGeneratorAnnotationElementValueProvider());
		this.register(new TableAnnotationElementValueProvider());
		this.register(new TableGeneratorAnnotationElementValueProvider());
		this.register(new TemporalAnnotationElementValueProvider());
	}
	
	@Override
	public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context) {
		// Example: for @Temporal the resolved name is javax.persistence.Temporal, the same string
		// that Temporal.class.getName() produced at registration, so the lookup finds the Temporal
		// provider.
		String annotationName = context.getAnnotation().getResolvedType().getQualifiedName();
		if (this.providersMap.containsKey(annotationName)) {
			return this.providersMap.get(annotationName).getAnnotationElementValues(context);
		}
		// Annotations that are not registered, such as javax.persistence.Id, yield null rather
		// than an empty list.
		return null;
	}
	
	private void register(TopLinkAnnotationElementValueProvider provider) {
		// The provider's own annotation class is the key, so each provider decides which
		// annotation it serves.
		this.providersMap.put(provider.getAnnotationClass().getName(), provider);
	}
}
