package oracle.ide.layout;

/**
 * Stand-in for the IDE host's view id: names a dockable view; equal when the names are.
 */
public class ViewId {

	private final String id;

	public ViewId(String id) {
		super();
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	@Override
	public boolean equals(Object object) {
		return (object instanceof ViewId) && this.id.equals(((ViewId) object).id);
	}

	@Override
	public int hashCode() {
		return this.id.hashCode();
	}

	@Override
	public String toString() {
		return this.id;
	}
}
