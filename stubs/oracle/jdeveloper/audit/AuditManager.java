package oracle.jdeveloper.audit;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.jdeveloper.audit.analyzer.Analyzer;
import oracle.jdeveloper.audit.analyzer.AuditContext;
import oracle.jdeveloper.audit.model.ModelAdapter;
import oracle.jdeveloper.audit.model.ModelFactory;
import oracle.jdeveloper.audit.model.ModelType;
import oracle.jdeveloper.audit.service.Violation;

/**
 * Stand-in for the IDE host's audit service. Keeps the registered providers; auditing a node
 * asks each provider's model types for an adapter of that node, runs the provider's enabled
 * analyzers over the adapter's root construct (enter, then exit) and collects the violations
 * they report.
 */
public final class AuditManager
{
	private static final AuditManager INSTANCE = new AuditManager();

	private final List<AuditProvider> providers = new ArrayList<AuditProvider>();

	private AuditManager()
	{
	}

	public static AuditManager getAuditManager()
	{
		return INSTANCE;
	}

	public synchronized void register(AuditProvider provider)
	{
		this.providers.add(provider);
	}

	public synchronized List<AuditProvider> getProviders()
	{
		return Collections.unmodifiableList(new ArrayList<AuditProvider>(this.providers));
	}

	/**
	 * Audits one node (the host's "Audit" action on a selected file).
	 */
	public List<Violation> audit(Context ideContext, Node node, URL url) throws Exception
	{
		List<Violation> violations = new ArrayList<Violation>();
		ModelFactory factory = new ModelFactory(ideContext);

		for (AuditProvider provider : getProviders())
		{
			for (Class<?> modelClass : provider.getModels())
			{
				ModelType type = (ModelType) modelClass.getDeclaredConstructor().newInstance();

				if (!accepts(type, node))
				{
					continue;
				}

				ModelAdapter adapter = type.createModelAdapter(factory, node, url, null, null, null);
				Object root = adapter.getRoot();

				if (root == null)
				{
					continue;
				}

				AuditContext context = new AuditContext(adapter, violations);

				for (Class<? extends Analyzer> analyzerClass : provider.getAnalyzers())
				{
					Analyzer analyzer = analyzerClass.getDeclaredConstructor().newInstance();

					if (analyzer.isEnabled())
					{
						visit(analyzer, "enter", context, root);
						visit(analyzer, "exit", context, root);
					}
				}
			}
		}

		return violations;
	}

	private boolean accepts(ModelType type, Element element)
	{
		for (Class<?> rootType : type.getRootElementTypes())
		{
			if (rootType.isInstance(element))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Analyzers declare enter/exit methods per construct type: the most specific public one
	 * taking (AuditContext, construct) is called, as the host dispatches them.
	 */
	private void visit(Analyzer analyzer, String name, AuditContext context, Object construct) throws Exception
	{
		Method best = null;

		for (Method method : analyzer.getClass().getMethods())
		{
			Class<?>[] params = method.getParameterTypes();

			if (method.getName().equals(name)
				&& params.length == 2
				&& params[0].isAssignableFrom(AuditContext.class)
				&& params[1].isInstance(construct)
				&& (best == null || best.getParameterTypes()[1].isAssignableFrom(params[1])))
			{
				best = method;
			}
		}

		if (best != null)
		{
			best.invoke(analyzer, context, construct);
		}
	}
}
