package oracle.jdeveloper.model;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Project;

/**
 * Stand-in for the IDE host's technology scope notifier: keeps the listeners registered per
 * technology (the technology becomes known to the technology registry) and calls them when the
 * host adds or removes that technology in a project.
 */
public final class JProjectTechnologyNotifier
{
	private static final List<Object[]> LISTENERS = new ArrayList<Object[]>();

	private JProjectTechnologyNotifier()
	{
	}

	public static synchronized void registerTechnologyListener(String technology, JProjectTechnologyAdapter listener)
	{
		LISTENERS.add(new Object[] { technology, listener });
		oracle.ide.model.TechnologyRegistry.getInstance().getTechId(technology);
	}

	public static void fireTechnologyAdded(Project project, String technology)
	{
		fireTechnologyAdded(project, technology, null);
	}

	/**
	 * Tells the technology's listeners but the one given as source.
	 */
	public static void fireTechnologyAdded(Project project, String technology, Object source)
	{
		JProjectTechnologyEvent event = new JProjectTechnologyEvent(project, technology);

		for (JProjectTechnologyAdapter listener : listeners(technology))
		{
			if (listener != source)
			{
				listener.technologyAdded(event);
			}
		}
	}

	public static void fireTechnologyRemoved(Project project, String technology)
	{
		JProjectTechnologyEvent event = new JProjectTechnologyEvent(project, technology);

		for (JProjectTechnologyAdapter listener : listeners(technology))
		{
			listener.technologyRemoved(event);
		}
	}

	private static synchronized List<JProjectTechnologyAdapter> listeners(String technology)
	{
		List<JProjectTechnologyAdapter> result = new ArrayList<JProjectTechnologyAdapter>();

		for (Object[] entry : LISTENERS)
		{
			if (entry[0].equals(technology))
			{
				result.add((JProjectTechnologyAdapter) entry[1]);
			}
		}

		return result;
	}
}
