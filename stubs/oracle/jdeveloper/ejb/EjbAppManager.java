package oracle.jdeveloper.ejb;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.ejb.cmp.BaseCmpGenerator;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * Stand-in for the IDE host's EJB application manager. Keeps the registered CMP generators (by
 * name, with the ejb-jar versions they serve), the session facade factories and each project's
 * EJB module; the host's EJB wizards ask it for them.
 */
public final class EjbAppManager
{
	private static final Map<String, String[]> CMP_GENERATORS = new HashMap<String, String[]>();
	private static final Map<String, List<String>> CMP_GENERATOR_VERSIONS = new HashMap<String, List<String>>();
	private static final Map<String, SessionFacadeFactory> FACADE_FACTORIES = new HashMap<String, SessionFacadeFactory>();
	private static final Map<Project, EjbModuleContainer> MODULES = new WeakHashMap<Project, EjbModuleContainer>();

	private EjbAppManager()
	{
	}

	/**
	 * Registers a CMP generator: its display name, id and the class the host instantiates.
	 */
	public static synchronized void registerCmpGenerator(String name, String id, String generatorClassName)
	{
		CMP_GENERATORS.put(name, new String[] { id, generatorClassName });
	}

	/**
	 * Registers the generator of that name for an ejb-jar version (DTD or schema location).
	 */
	public static synchronized void registerCmpGeneratorVersion(String version, String name, boolean isDefault)
	{
		List<String> names = CMP_GENERATOR_VERSIONS.get(version);

		if (names == null)
		{
			names = new ArrayList<String>();
			CMP_GENERATOR_VERSIONS.put(version, names);
		}

		names.add(name);
	}

	public static synchronized List<String> getCmpGeneratorNames(String version)
	{
		List<String> names = CMP_GENERATOR_VERSIONS.get(version);
		return (names == null) ? new ArrayList<String>() : new ArrayList<String>(names);
	}

	/**
	 * A new instance of the generator registered under that name, or null.
	 */
	public static BaseCmpGenerator newCmpGenerator(String name) throws ReflectiveOperationException
	{
		String[] generator;

		synchronized (EjbAppManager.class)
		{
			generator = CMP_GENERATORS.get(name);
		}

		if (generator == null)
		{
			return null;
		}

		return (BaseCmpGenerator) Class.forName(generator[1]).getDeclaredConstructor().newInstance();
	}

	public static synchronized void registerSessionFacadeFactory(String type, SessionFacadeFactory factory)
	{
		FACADE_FACTORIES.put(type, factory);
	}

	public static synchronized SessionFacadeFactory getSessionFacadeFactory(String type)
	{
		return FACADE_FACTORIES.get(type);
	}

	/**
	 * The types of the session facade factories registered.
	 */
	public static synchronized List<String> getSessionFacadeTypes()
	{
		return new ArrayList<String>(FACADE_FACTORIES.keySet());
	}

	/**
	 * The project's ejb-jar.xml: META-INF/ejb-jar.xml in the first source root holding one,
	 * else where it goes in the first source root.
	 */
	public static URL findEjbJarNodeURL(Project project)
	{
		List<URL> roots = PathsConfiguration.getInstance(project).getProjectSourcePath().asList();

		for (URL root : roots)
		{
			URL url = URLFactory.newURL(root, "META-INF/ejb-jar.xml");

			if (URLFileSystem.exists(url))
			{
				return url;
			}
		}

		return roots.isEmpty() ? null : URLFactory.newURL(roots.get(0), "META-INF/ejb-jar.xml");
	}

	public static synchronized EjbModuleContainer getEjbModuleContainer(Project project)
	{
		return MODULES.get(project);
	}

	public static synchronized void setEjbModuleContainer(Project project, EjbModuleContainer module)
	{
		MODULES.put(project, module);
	}
}
