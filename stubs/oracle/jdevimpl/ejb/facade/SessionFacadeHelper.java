package oracle.jdevimpl.ejb.facade;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.util.Namespace;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.ejb.PersistenceProviderWrapper;
import oracle.jdeveloper.ejb.SessionEngine;
import oracle.jdeveloper.engine.ClassEngine;

/**
 * Stand-in for the IDE host's accessors of the session facade wizard's state (a Namespace): the
 * session engine, the bean's class engine, the chosen entity container, and the methods to add
 * to the bean's interfaces.
 */
public final class SessionFacadeHelper
{
	public static final String SESSION_ENGINE = "sessionEngine";
	public static final String CLASS_ENGINE = "classEngine";
	public static final String PERSISTENCE_PROVIDER = "persistenceProviderWrapper";
	public static final String INTERFACE_METHODS = "interfaceMethods";

	private SessionFacadeHelper()
	{
	}

	public static SessionEngine getSessionEngine(Namespace namespace)
	{
		return (SessionEngine) namespace.get(SESSION_ENGINE);
	}

	/**
	 * The bean's class engine: the one set, else the session engine.
	 */
	public static ClassEngine getClassEngine(Namespace namespace)
	{
		ClassEngine engine = (ClassEngine) namespace.get(CLASS_ENGINE);
		return (engine != null) ? engine : getSessionEngine(namespace);
	}

	public static PersistenceProviderWrapper getSelectedPersistenceProviderWrapper(Namespace namespace)
	{
		return (PersistenceProviderWrapper) namespace.get(PERSISTENCE_PROVIDER);
	}

	/**
	 * Records a method for the bean's interfaces (the local ones, or the remote ones).
	 */
	@SuppressWarnings("unchecked")
	public static void addInterfaceMethod(Namespace namespace, EjbMethodInfo method, boolean remote)
	{
		String key = INTERFACE_METHODS + (remote ? ".remote" : ".local");
		List<EjbMethodInfo> methods = (List<EjbMethodInfo>) namespace.get(key);

		if (methods == null)
		{
			methods = new ArrayList<EjbMethodInfo>();
			namespace.put(key, methods);
		}

		methods.add(method);
	}
}
