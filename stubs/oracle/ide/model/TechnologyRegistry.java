package oracle.ide.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IDE host's technology registry: one technology id per key.
 */
public final class TechnologyRegistry {

	private static final TechnologyRegistry instance = new TechnologyRegistry();

	private final Map<String, TechId> techIds = new HashMap<String, TechId>();

	private TechnologyRegistry() {
		super();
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
