package oracle.ide.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IDE host's technology registry: one technology id per key; it knows the
 * host's own technologies (Java, EJB, XML) and each one asked for (by add-ins) since.
 */
public final class TechnologyRegistry {

	private static final TechnologyRegistry instance = new TechnologyRegistry();

	private final Map<String, TechId> techIds = new LinkedHashMap<String, TechId>();

	private TechnologyRegistry() {
		super();
		for (String key : new String[] {"Java", "EJB", "XML"}) {
			getTechId(key);
		}
	}

	/**
	 * The technologies known, in the order they became known.
	 */
	public synchronized List<TechId> getTechIds() {
		return new ArrayList<TechId>(this.techIds.values());
	}

	public static TechnologyRegistry getInstance() {
		return instance;
	}

	public synchronized TechId getTechId(String key) {
		TechId techId = this.techIds.get(key);
		if (techId == null) {
			techId = new TechId(key);
			this.techIds.put(key, techId);
		}
		return techId;
	}
}
