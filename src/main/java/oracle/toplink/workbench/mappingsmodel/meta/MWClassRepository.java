package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.MappingNodeModel;
import oracle.toplink.workbench.mappingsmodel.RootMetaModel;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClass;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The classes a project knows. Asking for a type by name always answers: an
 * unknown name gets a new stub class, so every part of the model that names the
 * same type shares one MWClass. The "user types" are the classes read from the
 * user's class path (refreshed); the descriptions of the classes on that path
 * come from the SPI's external class repository.
 */
public class MWClassRepository extends MappingNodeModel {

	/** every type, by name */
	private Map<String, MWClass> types;
		public static final String TYPES_COLLECTION = "types";

	/** the names in use, kept so each name is held once */
	private Map<String, String> typeNames;

	/** the types read from the user's class path */
	private Set<MWClass> userTypes;
		public static final String USER_TYPES_COLLECTION = "userTypes";

	private Set<String> userTypeNames;

	/** the external class descriptions, by name; built on first use */
	private Map<String, ExternalClassDescription> externalClassDescriptions;


	// ********** constructors **********

	/**
	 * Default constructor - for TopLink use only.
	 */
	protected MWClassRepository() {
		super();
	}

	public MWClassRepository(RootMetaModel parent) {
		super(parent);
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		// Hashtable locks on itself, so synchronized (this.types) blocks share that lock.
		// Iterating values() still needs such a block.
		this.types = new Hashtable<String, MWClass>();
		this.typeNames = new Hashtable<String, String>();
		// Sets wrapped by synchronizedSet also lock on themselves, but they must be held by hand
		// while iterating.
		this.userTypes = Collections.synchronizedSet(new HashSet<MWClass>());
		this.userTypeNames = Collections.synchronizedSet(new HashSet<String>());
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		synchronized (this.types) {
			children.addAll(this.types.values());
		}
	}

	@Override
	public MWClassRepository getRepository() {
		return this;
	}


	// ********** types **********

	/**
	 * Return the type with the specified name, creating a stub when there is none.
	 * Array names ("int[]", "[I", "[Ljava.lang.String;") resolve to their element type.
	 */
	public MWClass typeNamedInternal(String typeName) {
		// The name is normalized first, so "[I", "int[]" and "int" all share the one "int" entry.
		String name = elementTypeName(typeName);
		// Lookup and creation run under one lock, so two callers never create two MWClass objects
		// for one name.
		synchronized (this.types) {
			MWClass type = this.types.get(name);
			if (type == null) {
				type = new MWClass(this, name);
				this.addType(name, type);
				this.fireItemsAdded(TYPES_COLLECTION, Collections.singleton(type));
			}
			return type;
		}
	}

	/**
	 * Return the type with the specified name, null if the repository has none.
	 */
	public MWClass existingTypeNamed(String typeName) {
		// Makes no stub. Hashtable.get synchronizes by itself.
		return this.types.get(elementTypeName(typeName));
	}

	/**
	 * Callers hold the types lock. typeNames maps each name to itself.
	 */
	protected void addType(String typeName, MWClass type) {
		this.types.put(typeName, type);
		this.typeNames.put(typeName, typeName);
	}

	public void removeType(MWClass type) {
		String name = type.getName();
		synchronized (this.types) {
			// A type whose name maps to another instance is not the repository's; nothing is
			// removed and no event is fired.
			if (this.types.get(name) != type) {
				return;
			}
			this.types.remove(name);
			this.typeNames.remove(name);
		}
		this.fireItemsRemoved(TYPES_COLLECTION, Collections.singleton(type));
		if (this.userTypes.remove(type)) {
			this.userTypeNames.remove(name);
			this.fireItemsRemoved(USER_TYPES_COLLECTION, Collections.singleton(type));
		}
		// The root is told only after both the types and user types no longer hold the type.
		this.getRoot().nodeRemoved(type);
	}

	/**
	 * Keep the name index in line when a type is renamed.
	 */
	void typeRenamed(MWClass type, String oldName) {
		synchronized (this.types) {
			// The index is moved only while the old name still maps to this very instance.
			if (this.types.get(oldName) == type) {
				this.types.remove(oldName);
				this.typeNames.remove(oldName);
				this.addType(type.getName(), type);
			}
		}
		// User type names follow the rename whether or not the types index did.
		if (this.userTypeNames.remove(oldName)) {
			this.userTypeNames.add(type.getName());
		}
	}

	protected Map<String, MWClass> getTypes() {
		return this.types;
	}

	protected void setTypes(Hashtable<String, MWClass> types) {
		this.types = types;
	}

	protected void setTypeNames(Hashtable<String, String> typeNames) {
		this.typeNames = typeNames;
	}

	/**
	 * Return the annotation types among the types read so far.
	 */
	public Iterator<MWClass> annotationTypes() {
		List<MWClass> result = new ArrayList<MWClass>();
		synchronized (this.types) {
			for (MWClass type : this.types.values()) {
				if (type.isAnnotationType()) {
					result.add(type);
				}
			}
		}
		return result.iterator();
	}


	// ********** user types **********

	public Iterator<MWClass> userTypes() {
		return new CloneIterator<MWClass>(this.userTypes);
	}

	public Iterator<String> userTypeNames() {
		return new CloneIterator<String>(this.userTypeNames);
	}

	public boolean containsUserType(String typeName) {
		return this.userTypeNames.contains(typeName);
	}

	/**
	 * Called when a type has been read from the user's class path.
	 */
	void typeRefreshed(MWClass type) {
		// add is false for a type already held, so the event fires once per type.
		if (this.userTypes.add(type)) {
			this.userTypeNames.add(type.getName());
			this.fireItemsAdded(USER_TYPES_COLLECTION, Collections.singleton(type));
		}
	}

	/**
	 * A type built by the workbench (e.g. a generated class) is complete: it
	 * becomes a user type, and the listeners are told under "userTypeComplete".
	 */
	public void userTypeComplete(MWClass type) {
		if (this.userTypes.add(type)) {
			this.userTypeNames.add(type.getName());
			this.fireItemsAdded(USER_TYPES_COLLECTION, Collections.singleton(type));
			// Only types completed through this method fire this second event.
			this.fireItemsAdded(USER_TYPE_COMPLETE_COLLECTION, Collections.singleton(type));
		}
	}
		public static final String USER_TYPE_COMPLETE_COLLECTION = "userTypeComplete";

	protected Set<MWClass> getUserTypes() {
		return this.userTypes;
	}

	protected void setUserTypes(Set<MWClass> userTypes) {
		this.userTypes = userTypes;
	}

	protected void setUserTypeNames(HashSet<String> userTypeNames) {
		// Rewrapped so the set is synchronized as in initialize.
		this.userTypeNames = Collections.synchronizedSet(userTypeNames);
	}


	// ********** external class descriptions **********

	private ExternalClassRepository externalClassRepository() {
		return this.getRoot().getSPIManager().getExternalClassRepository();
	}

	/**
	 * Return the description of the class with the specified name on the user's
	 * class path; null when the class path holds no such class.
	 */
	public ExternalClassDescription externalClassDescriptionNamed(String typeName) {
		ExternalClassDescription description = null;
		// The lock guards only the map reference. The map is replaced whole and never changed
		// after it is built.
		synchronized (this) {
			if (this.externalClassDescriptions != null) {
				description = this.externalClassDescriptions.get(typeName);
			}
		}
		// When no descriptions were read yet, or the name is absent, the SPI repository is asked
		// every time.
		return (description == null) ? this.externalClassRepository().getClassDescription(typeName) : description;
	}

	/**
	 * Return the full description of the class with the specified name.
	 */
	ExternalClass externalClassNamed(String typeName) throws ExternalClassNotFoundException {
		ExternalClassDescription description = this.externalClassDescriptionNamed(typeName);
		if (description == null) {
			throw new ExternalClassNotFoundException(typeName);
		}
		return description.getExternalClass();
	}

	/**
	 * Read again the descriptions of every class on the user's class path.
	 */
	public void refreshExternalClassDescriptions() {
		ExternalClassDescription[] descriptions = this.externalClassRepository().getClassDescriptions();
		// Built outside the lock, then swapped in at once, so readers see the old map or the new
		// one, never a partial one.
		Map<String, ExternalClassDescription> map = new HashMap<String, ExternalClassDescription>(descriptions.length);
		for (ExternalClassDescription description : descriptions) {
			map.put(description.getName(), description);
		}
		synchronized (this) {
			this.externalClassDescriptions = map;
		}
	}


	// ********** misc **********

	/**
	 * Strip the array dimensions from a type name, in source form ("int[][]")
	 * or JVM form ("[[I", "[Ljava.lang.String;").
	 */
	static String elementTypeName(String typeName) {
		String name = typeName;
		// Source form first: "int[][]" becomes "int".
		while (name.endsWith("[]")) {
			name = name.substring(0, name.length() - 2);
		}
		// A name without a leading "[" is returned after the suffix strip.
		if (name.startsWith("[")) {
			while (name.startsWith("[")) {
				name = name.substring(1);
			}
			// "[[Ljava.lang.String;" becomes "java.lang.String".
			if (name.startsWith("L") && name.endsWith(";")) {
				return name.substring(1, name.length() - 1);
			}
			// These are the JVM one-letter codes of the primitives: "[[I" becomes "int". Any other
			// remainder is returned as it is.
			String[][] codes = {{"Z", "boolean"}, {"B", "byte"}, {"C", "char"}, {"D", "double"}, {"F", "float"}, {"I", "int"}, {"J", "long"}, {"S", "short"}};
			for (String[] code : codes) {
				if (code[0].equals(name)) {
					return code[1];
				}
			}
		}
		return name;
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.types.size());
		writer.append(" types");
	}

}
