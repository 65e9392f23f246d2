package oracle.jdeveloper.java.insight;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IDE host's registry of code insight providers. Keeps the registered
 * annotation element value providers; the host's code insight asks all of them for the values
 * of the element being edited (getAnnotationElementValues).
 */
public final class InsightProviders
{
	private static final List<AnnotationElementValueProvider> ANNOTATION_PROVIDERS =
		new ArrayList<AnnotationElementValueProvider>();

	private InsightProviders()
	{
	}

	public static synchronized void registerAnnotationElementValueProvider(AnnotationElementValueProvider provider)
	{
		ANNOTATION_PROVIDERS.add(provider);
	}

	/**
	 * The values every registered provider offers for the context (providers answering null
	 * have nothing to offer).
	 */
	public static List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context)
	{
		List<AnnotationElementValueProvider> providers;

		synchronized (InsightProviders.class)
		{
			providers = new ArrayList<AnnotationElementValueProvider>(ANNOTATION_PROVIDERS);
		}

		List<AnnotationElementValueInsightDataItem> items = new ArrayList<AnnotationElementValueInsightDataItem>();

		for (AnnotationElementValueProvider provider : providers)
		{
			List<AnnotationElementValueInsightDataItem> values = provider.getAnnotationElementValues(context);

			if (values != null)
			{
				items.addAll(values);
			}
		}

		return items;
	}
}
