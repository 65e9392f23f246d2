package oracle.ide.model;

/**
 * Stand-in for the IDE host's technology id.
 */
public class TechId {

	private final String key;

	public TechId(String key) {
		super();
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	@Override
	public boolean equals(Object object) {
		return (object instanceof TechId) && this.key.equals(((TechId) object).key);
	}

	@Override
	public int hashCode() {
		return this.key.hashCode();
	}

	@Override
	public String toString() {
		return this.key;
	}
}
