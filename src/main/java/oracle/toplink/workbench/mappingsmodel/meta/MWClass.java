package oracle.toplink.workbench.mappingsmodel.meta;

import java.beans.Introspector;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClass;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalField;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalMethod;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A class (or interface, or primitive type) of the user's project. A class is
 * created as a "stub" that knows only its name; refresh() reads its declaration,
 * attributes and methods from the user's class path through the SPI.
 */
public class MWClass extends MWMember implements MWNominative {

	private volatile String name;
		public static final String NAME_PROPERTY = "name";

	private volatile boolean interfaceFlag;
		public static final String INTERFACE_PROPERTY = "interface";

	private volatile MWClass superclass;
		public static final String SUPERCLASS_PROPERTY = "superclass";
		public static final String SUPERCLASSES_COLLECTION = "superclasses";

	private volatile MWClass declaringType;
		public static final String DECLARING_TYPE_PROPERTY = "declaringType";

	private Collection<MWClass> interfaces;
		public static final String INTERFACES_COLLECTION = "interfaces";

	private Collection<MWClassAttribute> attributes;
		public static final String ATTRIBUTES_COLLECTION = "attributes";

	private Collection<MWClassAttribute> ejb20Attributes;
		public static final String EJB20_ATTRIBUTES_COLLECTION = "ejb20Attributes";

	private Collection<MWMethod> methods;
		public static final String METHODS_COLLECTION = "methods";

	/** the nested types */
	private Collection<MWClass> types;

	/** the kind of type, read from the external class */
	private volatile boolean annotationType;
	private volatile boolean enumType;
	private volatile boolean source;
	private volatile URL location;

	/** a stub knows only its name; it becomes a full class when it is refreshed */
	private volatile boolean stub;
		public static final String STUB_PROPERTY = "stub";

	private Collection<MWClassChangeListener> classChangeListeners;

	private static final String[] PRIMITIVE_NAMES = {"boolean", "byte", "char", "double", "float", "int", "long", "short", "void"};
	private static final String VALUE_HOLDER_INTERFACE_NAME = "oracle.toplink.indirection.ValueHolderInterface";


	// ********** constructors **********

	/**
	 * Default constructor - for TopLink use only.
	 */
	protected MWClass() {
		super();
	}

	MWClass(MWClassRepository repository, String name) {
		super(repository);
		this.name = name;
		// Primitives have no class file to read, so they never start as stubs; every other type
		// does, until refresh().
		this.stub = ! this.isPrimitive();
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		this.interfaces = new Vector<MWClass>();
		this.attributes = new Vector<MWClassAttribute>();
		this.ejb20Attributes = new Vector<MWClassAttribute>();
		this.methods = new Vector<MWMethod>();
		this.types = new Vector<MWClass>();
		this.classChangeListeners = new Vector<MWClassChangeListener>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Each Vector is locked while it is copied, so no other thread changes it mid-copy.
		synchronized (this.attributes) { children.addAll(this.attributes); }
		synchronized (this.ejb20Attributes) { children.addAll(this.ejb20Attributes); }
		synchronized (this.methods) { children.addAll(this.methods); }
	}


	// ********** name **********

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		String old = this.name;
		this.name = name;
		this.firePropertyChanged(NAME_PROPERTY, old, name);
		// The property event fires on every call. The repository and the rename event are told
		// only when the name really changed, with null treated as a value.
		if ((old == null) ? (name != null) : ! old.equals(name)) {
			this.getRepository().typeRenamed(this, old);
			this.fireNodeRenamed();
		}
	}

	/**
	 * Sets the field only: no event is fired and the repository is not told of the new name.
	 */
	protected void setNameInternal(String name) {
		this.name = name;
	}

	/**
	 * Return the name without the package, e.g. "Outer$Inner" for "com.foo.Outer$Inner".
	 */
	public String shortName() {
		// A name with no dot (default package or primitive) is returned whole.
		int index = this.name.lastIndexOf('.');
		return (index == -1) ? this.name : this.name.substring(index + 1);
	}

	public String packageName() {
		int index = this.name.lastIndexOf('.');
		// e.g. "com.foo.Bar" gives "com.foo"; the default package gives "".
		return (index == -1) ? "" : this.name.substring(0, index);
	}

	/**
	 * Return the name as it is written in source: nested classes separated by dots.
	 */
	public String fullName() {
		// Every '$' becomes a dot, e.g. "com.foo.Outer$Inner" gives "com.foo.Outer.Inner".
		return this.name.replace('$', '.');
	}

	public String displayStringWithPackage() {
		String packageName = this.packageName();
		// e.g. "Bar (com.foo)"; a default-package class shows only its short name.
		return (packageName.length() == 0) ? this.shortName() : this.shortName() + " (" + packageName + ")";
	}


	// ********** kind of type **********

	public boolean isPrimitive() {
		for (String primitiveName : PRIMITIVE_NAMES) {
			if (primitiveName.equals(this.name)) {
				return true;
			}
		}
		return false;
	}

	public boolean isVoid() {
		return "void".equals(this.name);
	}

	public boolean isIntPrimitive() {
		return "int".equals(this.name);
	}

	public boolean isBooleanPrimitive() {
		return "boolean".equals(this.name);
	}

	public boolean isObject() {
		return Object.class.getName().equals(this.name);
	}

	public boolean isReferenceType() {
		return ! this.isPrimitive();
	}

	public boolean isInterface() {
		return this.interfaceFlag;
	}

	public void setInterface(boolean interfaceFlag) {
		boolean old = this.interfaceFlag;
		this.interfaceFlag = interfaceFlag;
		this.firePropertyChanged(INTERFACE_PROPERTY, old, interfaceFlag);
	}

	public boolean isAnnotationType() {
		return this.annotationType;
	}

	public boolean isEnum() {
		return this.enumType;
	}

	/**
	 * Return whether the type is a plain class: not an interface, an annotation
	 * type, an enum or a primitive.
	 */
	public boolean isClass() {
		// The primitive test is needed because a primitive has all three flags false.
		return ! (this.interfaceFlag || this.annotationType || this.enumType || this.isPrimitive());
	}

	public boolean isAbstract() {
		return this.getModifier().isAbstract();
	}

	public boolean isSource() {
		return this.source;
	}

	/**
	 * Return whether the class's source or class file was found.
	 */
	public boolean isLocatable() {
		return this.location != null;
	}

	public boolean isStub() {
		return this.stub;
	}

	private void setStub(boolean stub) {
		boolean old = this.stub;
		this.stub = stub;
		this.firePropertyChanged(STUB_PROPERTY, old, stub);
	}

	/**
	 * Return whether the class's members have been read from the class path.
	 */
	public boolean isFullyPopulated() {
		return ! this.stub;
	}

	/**
	 * A class can be instantiated by the runtime when it is a concrete class with
	 * an accessible zero-argument constructor.
	 */
	public boolean isInstantiable() {
		return this.isClass() && ! this.isAbstract() && this.hasAccessibleZeroArgumentConstructor();
	}

	/**
	 * Return whether the class has a non-private zero-argument constructor; a class
	 * that declares no constructor has the default one.
	 */
	public boolean hasAccessibleZeroArgumentConstructor() {
		// A stub has no methods read, so it counts as having the default constructor.
		boolean hasConstructor = false;
		for (Iterator<MWMethod> stream = this.constructors(); stream.hasNext(); ) {
			MWMethod constructor = stream.next();
			hasConstructor = true;
			// Package, protected and public zero-argument constructors all count; only private
			// ones do not.
			if (constructor.isZeroArgumentConstructor() && ! constructor.getModifier().isPrivate()) {
				return true;
			}
		}
		// True only when no constructor is declared at all. Declaring only private or
		// argument-taking constructors means there is no default one.
		return ! hasConstructor;
	}


	// ********** hierarchy **********

	public MWClass getSuperclass() {
		return this.superclass;
	}

	public void setSuperclass(MWClass superclass) {
		Object old = this.superclass;
		this.superclass = superclass;
		this.firePropertyChanged(SUPERCLASS_PROPERTY, old, superclass);
		// Compared by identity, so setting the same object again fires no hierarchy events.
		if (old != superclass) {
			this.superclassesChanged();
			this.getRoot().hierarchyChanged(this);
		}
	}

	/**
	 * The superclass chain of the class changed, and so did the ones of its
	 * subclasses.
	 */
	private void superclassesChanged() {
		List<MWClass> types;
		// The types are copied under the map's lock. The events are then fired without holding it,
		// and the loop does not iterate a map that may change.
		synchronized (this.getRepository().getTypes()) {
			types = new ArrayList<MWClass>(this.getRepository().getTypes().values());
		}
		for (MWClass type : types) {
			// The class and every subclass of it get a new superclass list.
			if ((type == this) || type.isSubclassOf(this)) {
				type.fireCollectionChanged(SUPERCLASSES_COLLECTION);
			}
		}
	}

	/**
	 * Return the superclasses of the class, the nearest first.
	 */
	public Iterator<MWClass> superclasses() {
		List<MWClass> result = new ArrayList<MWClass>();
		Set<MWClass> visited = new HashSet<MWClass>();
		visited.add(this);
		// The visited set ends the walk at a cycle. e.g. with A extends B extends A, A's
		// superclasses are just [B].
		for (MWClass sc = this.superclass; (sc != null) && visited.add(sc); sc = sc.getSuperclass()) {
			result.add(sc);
		}
		return result.iterator();
	}

	protected void setSuperclassInternal(MWClass superclass) {
		this.superclass = superclass;
	}

	public MWClass getDeclaringType() {
		return this.declaringType;
	}

	protected void setDeclaringTypeInternal(MWClass declaringType) {
		this.declaringType = declaringType;
	}

	public Iterator<MWClass> interfaces() {
		return new CloneIterator<MWClass>(this.interfaces);
	}

	public void addInterface(MWClass type) {
		// Interfaces hold no duplicates; adding one already present fires nothing.
		if ( ! this.interfaces.contains(type)) {
			this.addItemToCollection(type, this.interfaces, INTERFACES_COLLECTION);
			this.getRoot().hierarchyChanged(this);
		}
	}

	public void removeInterface(MWClass type) {
		if (this.removeItemFromCollection(type, this.interfaces, INTERFACES_COLLECTION)) {
			this.getRoot().hierarchyChanged(this);
		}
	}

	/**
	 * Return whether the class implements the interface, directly or through its
	 * superclasses or superinterfaces.
	 */
	public boolean allInterfacesContains(MWClass type) {
		// A class never counts as containing itself, and a type that is not an interface always
		// gives false.
		return (type != this) && type.isInterface() && this.isAssignableTo(type);
	}

	protected void setInterfaces(Collection<MWClass> interfaces) {
		// The interfaces are copied into a new Vector, so the caller's collection is not shared.
		this.interfaces = new Vector<MWClass>(interfaces);
	}

	protected Collection<MWClass> getTypes() {
		return this.types;
	}

	protected void setTypes(Collection<MWClass> types) {
		this.types = new Vector<MWClass>(types);
	}

	/**
	 * Return whether the class is the specified type, or extends or implements it.
	 */
	public boolean isAssignableTo(MWClass type) {
		if (type == null) {
			return false;
		}
		if (this == type) {
			return true;
		}
		// A primitive is assignable only to itself: int is not assignable to long or to Object.
		if (this.isPrimitive()) {
			return false;
		}
		// Every reference type is assignable to Object, even one whose superclass chain has not
		// been read.
		if (type.isObject()) {
			return true;
		}
		return this.isAssignableTo(type, new HashSet<MWClass>());
	}

	private boolean isAssignableTo(MWClass type, Set<MWClass> visited) {
		// The visited set stops cycles and repeated visits through shared superinterfaces. A type
		// seen before has not matched, or the search would already have returned true.
		if ( ! visited.add(this)) {
			return false;
		}
		if (this == type) {
			return true;
		}
		if ((this.superclass != null) && this.superclass.isAssignableTo(type, visited)) {
			return true;
		}
		for (Iterator<MWClass> stream = this.interfaces(); stream.hasNext(); ) {
			if (stream.next().isAssignableTo(type, visited)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Return whether the specified class is among the class's superclasses.
	 */
	public boolean isSubclassOf(MWClass type) {
		for (MWClass sc = this.superclass; sc != null; sc = sc.getSuperclass()) {
			if (sc == type) {
				return true;
			}
			// A chain that comes back to the class itself ends the walk with false.
			if (sc == this) {
				return false;
			}
		}
		return false;
	}

	public boolean isAssignableToCollection() {
		return this.isAssignableTo(this.typeFor(Collection.class));
	}

	public boolean isAssignableToMap() {
		return this.isAssignableTo(this.typeFor(java.util.Map.class));
	}

	/**
	 * Return whether instances of the class can hold many values: a collection or a map.
	 */
	public boolean isContainer() {
		return this.isAssignableToCollection() || this.isAssignableToMap();
	}

	public boolean isValueHolder() {
		return this.isAssignableTo(this.typeNamed(VALUE_HOLDER_INTERFACE_NAME));
	}


	// ********** attributes **********

	public Iterator<MWClassAttribute> attributes() {
		return new CloneIterator<MWClassAttribute>(this.attributes);
	}

	public int attributesSize() {
		return this.attributes.size();
	}

	public int ejb20AttributesSize() {
		return this.ejb20Attributes.size();
	}

	public Iterator<MWClassAttribute> ejb20Attributes() {
		return new CloneIterator<MWClassAttribute>(this.ejb20Attributes);
	}

	public MWClassAttribute attributeNamed(String attributeName) {
		// Iterating a Vector is not covered by its own locking. Holding the lock keeps concurrent
		// adds and removes from breaking the loop.
		synchronized (this.attributes) {
			for (MWClassAttribute attribute : this.attributes) {
				if (attribute.getName().equals(attributeName)) {
					return attribute;
				}
			}
		}
		return null;
	}

	public MWClassAttribute ejb20AttributeNamed(String attributeName) {
		synchronized (this.ejb20Attributes) {
			for (MWClassAttribute attribute : this.ejb20Attributes) {
				if (attribute.getName().equals(attributeName)) {
					return attribute;
				}
			}
		}
		return null;
	}

	/**
	 * Return the EJB 2.0 attribute with the specified name of the class or of
	 * its superclasses.
	 */
	public MWClassAttribute ejb20AttributeNamedFromAll(String attributeName) {
		Set<MWClass> visited = new HashSet<MWClass>();
		// The nearest type is searched first, so the class's own attribute hides a same-named one
		// in a superclass.
		for (MWClass type = this; (type != null) && visited.add(type); type = type.getSuperclass()) {
			MWClassAttribute attribute = type.ejb20AttributeNamed(attributeName);
			if (attribute != null) {
				return attribute;
			}
		}
		return null;
	}

	/**
	 * Return the EJB 2.0 attributes of the class and of its superclasses.
	 */
	public Iterator<MWClassAttribute> allEjb20Attributes() {
		List<MWClassAttribute> result = new ArrayList<MWClassAttribute>();
		Set<MWClass> visited = new HashSet<MWClass>();
		for (MWClass type = this; (type != null) && visited.add(type); type = type.getSuperclass()) {
			synchronized (type.ejb20Attributes) { result.addAll(type.ejb20Attributes); }
		}
		return result.iterator();
	}

	public void clearEjb20Attributes() {
		this.clearNodeCollection(this.ejb20Attributes, EJB20_ATTRIBUTES_COLLECTION);
	}

	public MWClassAttribute addAttribute(String attributeName) {
		return this.addAttribute(attributeName, this.typeFor(Object.class));
	}

	public MWClassAttribute addAttribute(String attributeName, MWClass type) {
		MWClassAttribute attribute = new MWClassAttribute(this, attributeName, type);
		this.addItemToCollection(attribute, this.attributes, ATTRIBUTES_COLLECTION);
		return attribute;
	}

	/**
	 * An EJB 2.0 attribute is virtual: it is declared by its abstract accessors.
	 */
	public MWClassAttribute addEjb20Attribute(String attributeName, MWClass type) {
		MWClassAttribute attribute = new MWClassAttribute(this, attributeName, type);
		// Flagged before it is added, so the attribute goes straight into the EJB 2.0 collection.
		attribute.setEjb20AttributeInternal(true);
		this.addItemToCollection(attribute, this.ejb20Attributes, EJB20_ATTRIBUTES_COLLECTION);
		return attribute;
	}

	/**
	 * Move the attribute between the plain and the EJB 2.0 attributes.
	 */
	void attributeEjb20Changed(MWClassAttribute attribute) {
		// Called after the attribute's flag changed. The attribute is moved, not discarded: a
		// plain remove plus an event, then an add to the other collection. It moves only if it was
		// in the other collection, so a repeated call does nothing.
		if (attribute.isEjb20Attribute()) {
			if (this.attributes.remove(attribute)) {
				this.fireItemsRemoved(ATTRIBUTES_COLLECTION, java.util.Collections.singleton(attribute));
				this.addItemToCollection(attribute, this.ejb20Attributes, EJB20_ATTRIBUTES_COLLECTION);
			}
		} else {
			if (this.ejb20Attributes.remove(attribute)) {
				this.fireItemsRemoved(EJB20_ATTRIBUTES_COLLECTION, java.util.Collections.singleton(attribute));
				this.addItemToCollection(attribute, this.attributes, ATTRIBUTES_COLLECTION);
			}
		}
	}

	/**
	 * Make the EJB 2.0 attributes those the class's abstract accessors declare:
	 * an abstract getter of a property and an abstract setter of it declare the
	 * attribute; the EJB 2.0 attributes without such accessors are removed.
	 */
	public void refreshEjb20Attributes() {
		Set<String> names = new HashSet<String>();
		for (Iterator<MWMethod> stream = this.methods(); stream.hasNext(); ) {
			MWMethod getter = stream.next();
			String property = getter.beanPropertyName();
			// Only methods that are bean property getters and abstract count; beanPropertyName()
			// is null for anything else.
			if ((property == null) || ! getter.getModifier().isAbstract()) {
				continue;
			}
			MWMethod setter = this.beanPropertySetMethod(property);
			if ((setter == null) || ! setter.getModifier().isAbstract()) {
				continue;
			}
			names.add(property);
			// A plain attribute of the same name wins. An existing EJB 2.0 attribute is kept as it
			// is, and its type is not updated.
			if ((this.attributeNamed(property) == null) && (this.ejb20AttributeNamed(property) == null)) {
				this.addEjb20Attribute(property, getter.getReturnType()).setDimensionality(getter.getReturnTypeDimensionality());
			}
		}
		for (Iterator<MWClassAttribute> stream = this.ejb20Attributes(); stream.hasNext(); ) {
			MWClassAttribute attribute = stream.next();
			if ( ! names.contains(attribute.getName())) {
				this.removeAttribute(attribute);
			}
		}
	}

	public void removeAttribute(MWClassAttribute attribute) {
		// The plain attributes are tried first; the EJB 2.0 ones only when the attribute is not
		// among them.
		if ( ! this.removeNodeFromCollection(attribute, this.attributes, ATTRIBUTES_COLLECTION)) {
			this.removeNodeFromCollection(attribute, this.ejb20Attributes, EJB20_ATTRIBUTES_COLLECTION);
		}
	}

	public void clearAttributes() {
		this.clearNodeCollection(this.attributes, ATTRIBUTES_COLLECTION);
		this.clearNodeCollection(this.ejb20Attributes, EJB20_ATTRIBUTES_COLLECTION);
	}

	/**
	 * Return the attributes of the class and of its superclasses, the class's first.
	 */
	public Iterator<MWClassAttribute> allAttributes() {
		List<MWClassAttribute> result = new ArrayList<MWClassAttribute>();
		Set<MWClass> visited = new HashSet<MWClass>();
		// Per type, plain attributes come before EJB 2.0 ones. Same-named attributes of
		// superclasses are all included, not hidden.
		for (MWClass type = this; (type != null) && visited.add(type); type = type.getSuperclass()) {
			synchronized (type.attributes) { result.addAll(type.attributes); }
			synchronized (type.ejb20Attributes) { result.addAll(type.ejb20Attributes); }
		}
		return result.iterator();
	}

	/**
	 * Return the non-static attributes.
	 */
	public Iterator<MWClassAttribute> instanceVariables() {
		List<MWClassAttribute> result = new ArrayList<MWClassAttribute>();
		for (Iterator<MWClassAttribute> stream = this.attributes(); stream.hasNext(); ) {
			MWClassAttribute attribute = stream.next();
			if ( ! attribute.getModifier().isStatic()) {
				result.add(attribute);
			}
		}
		return result.iterator();
	}

	/**
	 * Return the instance variables a bean can set: the non-static, non-final ones.
	 */
	public Iterator<MWClassAttribute> muteableBeanInstanceVariables() {
		List<MWClassAttribute> result = new ArrayList<MWClassAttribute>();
		for (Iterator<MWClassAttribute> stream = this.instanceVariables(); stream.hasNext(); ) {
			MWClassAttribute attribute = stream.next();
			if ( ! attribute.getModifier().isFinal()) {
				result.add(attribute);
			}
		}
		return result.iterator();
	}

	/**
	 * Return the attributes that may back a bean property: the non-static ones of
	 * the class and its superclasses.
	 */
	public Iterator<MWClassAttribute> candidateBeanPropertyAttributes() {
		List<MWClassAttribute> result = new ArrayList<MWClassAttribute>();
		for (Iterator<MWClassAttribute> stream = this.allAttributes(); stream.hasNext(); ) {
			MWClassAttribute attribute = stream.next();
			if ( ! attribute.getModifier().isStatic()) {
				result.add(attribute);
			}
		}
		return result.iterator();
	}


	/**
	 * The attribute an EJB with an unknown primary key keeps its key in.
	 */
	public static final String UNKNOWN_PRIMARY_KEY_ATTRIBUTE_NAME = "unknownPrimaryKey";

	public boolean usesUnknownPrimaryKeyAttribute() {
		return this.attributeNamed(UNKNOWN_PRIMARY_KEY_ATTRIBUTE_NAME) != null;
	}

	/**
	 * Add or remove the attribute that holds an unknown primary key.
	 */
	public void setUsesUnknownPrimaryKeyAttribute(boolean uses) {
		MWClassAttribute attribute = this.attributeNamed(UNKNOWN_PRIMARY_KEY_ATTRIBUTE_NAME);
		if (uses && (attribute == null)) {
			// Typed as Object, since nothing shown fixes the key's type.
			this.addAttribute(UNKNOWN_PRIMARY_KEY_ATTRIBUTE_NAME, this.typeFor(Object.class));
		} else if ( ! uses && (attribute != null)) {
			this.removeAttribute(attribute);
		}
	}


	// ********** methods **********

	public Iterator<MWMethod> methods() {
		return new CloneIterator<MWMethod>(this.methods);
	}

	public int methodsSize() {
		return this.methods.size();
	}

	/**
	 * Add a method that returns void.
	 */
	public MWMethod addMethod(String methodName) {
		// The return type "void" is a primitive, so it is never a stub.
		return this.addMethod(methodName, this.typeNamed("void"));
	}

	public MWMethod addMethod(String methodName, MWClass returnType) {
		MWMethod method = new MWMethod(this, methodName, returnType);
		this.addItemToCollection(method, this.methods, METHODS_COLLECTION);
		return method;
	}

	public void removeMethod(MWMethod method) {
		this.removeNodeFromCollection(method, this.methods, METHODS_COLLECTION);
	}

	private void clearMethods() {
		this.clearNodeCollection(this.methods, METHODS_COLLECTION);
	}

	/**
	 * Return the methods of the class and of its superclasses, the class's first.
	 */
	public Iterator<MWMethod> allMethods() {
		List<MWMethod> result = new ArrayList<MWMethod>();
		Set<MWClass> visited = new HashSet<MWClass>();
		for (MWClass type = this; (type != null) && visited.add(type); type = type.getSuperclass()) {
			synchronized (type.methods) { result.addAll(type.methods); }
		}
		return result.iterator();
	}

	public Iterator<MWMethod> constructors() {
		List<MWMethod> result = new ArrayList<MWMethod>();
		for (Iterator<MWMethod> stream = this.methods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (method.isConstructor()) {
				result.add(method);
			}
		}
		return result.iterator();
	}

	public Iterator<MWMethod> methodsNamed(String methodName) {
		List<MWMethod> result = new ArrayList<MWMethod>();
		for (Iterator<MWMethod> stream = this.methods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (method.getName().equals(methodName)) {
				result.add(method);
			}
		}
		return result.iterator();
	}

	/**
	 * Return the method with the specified name and parameter type names, null if
	 * the class declares none.
	 */
	public MWMethod method(String methodName, String[] parameterTypeNames) {
		for (Iterator<MWMethod> stream = this.methodsNamed(methodName); stream.hasNext(); ) {
			MWMethod method = stream.next();
			// The first match wins. Overloads are told apart by parameter type names only; the
			// return type is not compared.
			if (method.parameterTypeNamesMatch(parameterTypeNames)) {
				return method;
			}
		}
		return null;
	}

	public MWMethod methodWithNoParams(String methodName) {
		// An empty array, not null, means no parameters.
		return this.method(methodName, new String[0]);
	}

	/**
	 * Return the method of the class or its superclasses that can be a JPA
	 * entity listener callback with the specified name.
	 */
	public MWMethod entityListenerMethod(String methodName) {
		for (Iterator<MWMethod> stream = this.allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			// The check is made against this class, not against the superclass that declares the
			// method.
			if (method.getName().equals(methodName) && method.isCandidateEntityListenerMethod(this)) {
				return method;
			}
		}
		return null;
	}


	// ********** bean properties **********

	/**
	 * Return the zero-argument getter ("getX" or, for boolean properties, "isX") of
	 * the specified property, looking in the class and its superclasses.
	 */
	public MWMethod beanPropertyGetMethod(String propertyName) {
		// e.g. "name" looks for getName(), or for isName() only when it returns primitive boolean
		// (not java.lang.Boolean). The class's own methods are found before a superclass's.
		String capitalized = capitalize(propertyName);
		for (Iterator<MWMethod> stream = this.allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			// Void methods and methods with parameters are never getters.
			if ((method.methodParametersSize() == 0) && ! method.returnTypeIsVoid()) {
				if (method.getName().equals("get" + capitalized)
						|| (method.getName().equals("is" + capitalized) && method.getReturnType().isBooleanPrimitive())) {
					return method;
				}
			}
		}
		return null;
	}

	/**
	 * Return the one-argument setter of the specified property.
	 */
	public MWMethod beanPropertySetMethod(String propertyName) {
		String methodName = "set" + capitalize(propertyName);
		for (Iterator<MWMethod> stream = this.allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			// The parameter type is not checked. The first one-argument setX found wins, the
			// class's own before a superclass's.
			if (method.getName().equals(methodName) && (method.methodParametersSize() == 1)) {
				return method;
			}
		}
		return null;
	}

	public MWMethod getJavaBeanSetterMethod(MWClassAttribute attribute) {
		return this.beanPropertySetMethod(attribute.getName());
	}

	/**
	 * Return the zero-argument, non-void, non-static methods whose names
	 * make them bean property getters.
	 */
	public Iterator<MWMethod> candidateBeanPropertyGetMethods() {
		List<MWMethod> result = new ArrayList<MWMethod>();
		for (Iterator<MWMethod> stream = this.allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (method.beanPropertyName() != null) {
				result.add(method);
			}
		}
		return result.iterator();
	}

	/**
	 * Return the names of the class's bean properties: those of its getters
	 * and of the attributes that may back a property (a class with field
	 * access may have no getters).
	 */
	public Set<String> allBeanPropertyNames() {
		// A TreeSet sorts the names and merges duplicates: a field "name" and getName() give one
		// "name".
		Set<String> names = new TreeSet<String>();
		for (Iterator<MWClassAttribute> stream = this.candidateBeanPropertyAttributes(); stream.hasNext(); ) {
			names.add(stream.next().getName());
		}
		for (Iterator<MWMethod> stream = this.candidateBeanPropertyGetMethods(); stream.hasNext(); ) {
			names.add(stream.next().beanPropertyName());
		}
		return names;
	}

	static String capitalize(String name) {
		// Only the first character changes: "url" gives "Url"; an empty name is returned
		// unchanged.
		return (name.length() == 0) ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	static String decapitalize(String name) {
		// The Introspector rule: "Name" gives "name", but "URL" stays "URL" because its first two
		// letters are upper case. So this is not always the inverse of capitalize.
		return Introspector.decapitalize(name);
	}


	// ********** listeners **********

	/**
	 * Told when the class is refreshed from, or written back to, the user's class path.
	 */
	public interface MWClassChangeListener {
		void classRefreshed(MWClass mwClass);
		void classUpdated(MWClass mwClass);
	}

	public void addClassChangeListener(MWClassChangeListener listener) {
		// The listeners are kept in a Vector, so a listener added twice is told twice.
		this.classChangeListeners.add(listener);
	}

	public void removeClassChangeListener(MWClassChangeListener listener) {
		this.classChangeListeners.remove(listener);
	}


	// ********** refresh **********

	/**
	 * Remove every member and make the class a stub again.
	 */
	public void clear() {
		this.clearAttributes();
		this.clearMethods();
		this.clearAnnotations();
		this.interfaces.clear();
		this.fireCollectionChanged(INTERFACES_COLLECTION);
		// The superclass is cleared last. This fires the superclass and hierarchy events once the
		// members are gone.
		this.setSuperclass(null);
	}

	public void reInitialize() {
		this.clear();
		// Only reInitialize() resets the stub flag; clear() leaves it as it is.
		this.setStub( ! this.isPrimitive());
	}

	/**
	 * Read the class from the user's class path.
	 */
	public void refresh() throws ExternalClassNotFoundException {
		this.refresh(DefaultMWClassRefreshPolicy.instance());
	}

	public void refresh(MWClassRefreshPolicy refreshPolicy) throws ExternalClassNotFoundException {
		if (this.isPrimitive()) {
			// A primitive is never read and stays non-stub.
			return;
		}
		// A missing class throws here, before anything changes, so the class is left as it was.
		ExternalClass externalClass = this.getRepository().externalClassNamed(this.name);
		this.refreshDeclaration(externalClass);
		// no stub once its declaration is read: an annotation type annotated with itself (or a
		// member's annotation naming this class) is not read again
		this.setStub(false);
		// Attributes are read after the declaration, so the superclass and interfaces are already
		// set.
		refreshPolicy.refreshAttributes(this, externalClass.getDeclaredFields());
		this.refreshMethods(externalClass);
		this.refreshAnnotations(externalClass);
		refreshPolicy.finalizeRefresh(this);
		// The repository is told last, after the policy's finalizeRefresh().
		this.getRepository().typeRefreshed(this);
	}

	/**
	 * Refresh the class and tell its listeners.
	 */
	public void refreshAndNotify() throws ExternalClassNotFoundException {
		this.refresh();
		// A copy is iterated, so a listener may add or remove listeners while being notified.
		for (MWClassChangeListener listener : new ArrayList<MWClassChangeListener>(this.classChangeListeners)) {
			listener.classRefreshed(this);
		}
	}

	protected void refreshDeclaration(ExternalClass externalClass) {
		this.getModifier().setCode(externalClass.getModifiers());
		this.setInterface(externalClass.isInterface());
		this.annotationType = externalClass.isAnnotationType();
		this.enumType = externalClass.isEnum();
		this.source = externalClass.isSource();
		this.location = externalClass.getLocation();
		ExternalClassDescription sc = externalClass.getSuperclass();
		this.setSuperclass((sc == null) ? null : this.typeNamed(sc.getName()));
		Collection<MWClass> newInterfaces = new ArrayList<MWClass>();
		for (ExternalClassDescription i : externalClass.getInterfaces()) {
			newInterfaces.add(this.typeNamed(i.getName()));
		}
		// The new interfaces are built first and then swapped in with one collection event, not
		// one event per interface.
		this.interfaces.clear();
		this.interfaces.addAll(newInterfaces);
		this.fireCollectionChanged(INTERFACES_COLLECTION);
	}

	/**
	 * Keep the attributes that match the external fields (refreshing them), add
	 * the new ones and drop the others; EJB 2.0 attributes are left alone.
	 */
	void refreshAttributes(ExternalField[] externalFields) {
		Collection<MWClassAttribute> kept = new HashSet<MWClassAttribute>();
		for (ExternalField externalField : externalFields) {
			MWClassAttribute attribute = null;
			synchronized (this.attributes) {
				// There is no break: with duplicate names the last match is refreshed, and the
				// other is removed below.
				for (MWClassAttribute a : this.attributes) {
					if (a.getName().equals(externalField.getName())) {
						attribute = a;
					}
				}
			}
			if (attribute == null) {
				// Typed by the field's element type name; attribute.refresh() below reads the rest
				// of the field.
				attribute = this.addAttribute(externalField.getName(), this.typeNamed(externalField.getType().getElementTypeName()));
			}
			attribute.refresh(externalField);
			kept.add(attribute);
		}
		// Removals wait until after the loop, so the matching above sees every old attribute.
		for (Iterator<MWClassAttribute> stream = this.attributes(); stream.hasNext(); ) {
			MWClassAttribute attribute = stream.next();
			if ( ! kept.contains(attribute)) {
				this.removeAttribute(attribute);
			}
		}
	}

	private void refreshMethods(ExternalClass externalClass) {
		Collection<MWMethod> kept = new HashSet<MWMethod>();
		List<ExternalMethod> externalMethods = new ArrayList<ExternalMethod>();
		// Constructors and methods are matched together, in that order.
		for (ExternalMethod m : externalClass.getDeclaredConstructors()) {
			externalMethods.add(m);
		}
		for (ExternalMethod m : externalClass.getDeclaredMethods()) {
			externalMethods.add(m);
		}
		for (ExternalMethod externalMethod : externalMethods) {
			String[] parameterTypeNames = MWMethod.parameterTypeNames(externalMethod);
			// Matching is by name and parameter type names. A changed return type keeps the same
			// MWMethod, which refresh() updates. A changed parameter list creates a new method,
			// and the old one is removed below.
			MWMethod method = this.method(externalMethod.getName(), parameterTypeNames);
			if (method == null) {
				// The new method starts with a void return type; refresh() below reads the
				// method's details.
				method = this.addMethod(externalMethod.getName());
			}
			method.refresh(externalMethod);
			kept.add(method);
		}
		for (Iterator<MWMethod> stream = this.methods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if ( ! kept.contains(method)) {
				this.removeMethod(method);
			}
		}
	}

	/**
	 * Mark as interfaces the stub types the class implements (they are known to
	 * be interfaces before they are read).
	 */
	public void configureImpliedStubInterfaces() {
		for (Iterator<MWClass> stream = this.interfaces(); stream.hasNext(); ) {
			MWClass type = stream.next();
			// Only stubs are changed; a class that has been read already knows whether it is an
			// interface.
			if (type.isStub()) {
				type.setInterface(true);
			}
		}
	}


	// ********** update **********

	@Override
	protected ExternalMember externalMember() throws AnnotationUpdateFailureException {
		try {
			return this.getRepository().externalClassNamed(this.name);
		} catch (ExternalClassNotFoundException ex) {
			// The message is the class name; the cause keeps the failed lookup.
			throw new AnnotationUpdateFailureException(this.name, ex);
		}
	}

	/**
	 * Write the class's annotations back to the source and tell the listeners.
	 */
	@Override
	public void update() throws AnnotationUpdateFailureException {
		// The listeners are told only if the annotations were written without an exception.
		super.update();
		for (MWClassChangeListener listener : new ArrayList<MWClassChangeListener>(this.classChangeListeners)) {
			listener.classUpdated(this);
		}
	}


	// ********** misc **********

	@Override
	public MWClassRepository getRepository() {
		// The parent is always the repository the constructor was given; any other parent fails
		// this cast.
		return (MWClassRepository) this.getParent();
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.name);
	}

	@Override
	public String displayString() {
		return this.shortName();
	}

}
