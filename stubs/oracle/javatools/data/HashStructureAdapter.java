package oracle.javatools.data;

// Stand-in for the IDE host's HashStructureAdapter: a typed view over a settings map.
public abstract class HashStructureAdapter {
	protected final HashStructure _hash;

	protected HashStructureAdapter(HashStructure hash) {
		this._hash = hash;
	}
}
