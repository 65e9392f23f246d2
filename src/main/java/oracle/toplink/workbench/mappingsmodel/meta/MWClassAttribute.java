package oracle.toplink.workbench.mappingsmodel.meta;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalField;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalMember;

/**
 * An attribute (field) of a class. Besides its declared type, an attribute that
 * holds many values (a collection or map) or a value holder may name the type of
 * the values it holds: the item type of a collection, the key and value types of
 * a map, the value type of a value holder.
 * An EJB 2.0 attribute is virtual: its class declares it only through its
 * abstract get and set methods.
 */
public class MWClassAttribute extends MWMember {

	private volatile String name;
		public static final String NAME_PROPERTY = "name";

	private volatile MWClass type;
		public static final String TYPE_PROPERTY = "type";

	private volatile int dimensionality;
		public static final String DIMENSIONALITY_PROPERTY = "dimensionality";

	private volatile MWClass itemType;
		public static final String ITEM_TYPE_PROPERTY = "itemType";

	private volatile MWClass keyType;
		public static final String KEY_TYPE_PROPERTY = "keyType";

	private volatile MWClass valueType;
		public static final String VALUE_TYPE_PROPERTY = "valueType";

	private volatile boolean ejb20Attribute;
		public static final String EJB20_ATTRIBUTE_PROPERTY = "ejb20Attribute";


	// ********** constructors **********

	/**
	 * Default constructor - for TopLink use only.
	 */
	protected MWClassAttribute() {
		super();
	}

	MWClassAttribute(MWClass declaringType, String name, MWClass type) {
		super(declaringType);
		this.name = name;
		this.type = type;
		// A new attribute starts as private; setCode replaces the whole modifier code, not just
		// the access bits.
		this.getModifier().setCode(Modifier.PRIVATE);
	}


	// ********** accessors **********

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		Object old = this.name;
		this.name = name;
		this.firePropertyChanged(NAME_PROPERTY, old, name);
		// Besides the property change, the rename is announced to the node tree.
		this.fireNodeRenamed();
	}

	public MWClass getDeclaringType() {
		return (MWClass) this.getParent();
	}

	public MWClass getType() {
		return this.type;
	}

	public void setType(MWClass type) {
		Object old = this.type;
		this.type = type;
		this.firePropertyChanged(TYPE_PROPERTY, old, type);
	}

	public int getDimensionality() {
		return this.dimensionality;
	}

	public void setDimensionality(int dimensionality) {
		int old = this.dimensionality;
		this.dimensionality = dimensionality;
		this.firePropertyChanged(DIMENSIONALITY_PROPERTY, old, dimensionality);
	}

	public MWClass getItemType() {
		return this.itemType;
	}

	public void setItemType(MWClass itemType) {
		Object old = this.itemType;
		this.itemType = itemType;
		this.firePropertyChanged(ITEM_TYPE_PROPERTY, old, itemType);
	}

	/**
	 * The internal setters fire no property change. The key type has only this internal setter.
	 */
	protected void setItemTypeInternal(MWClass itemType) {
		this.itemType = itemType;
	}

	public MWClass getKeyType() {
		return this.keyType;
	}

	protected void setKeyTypeInternal(MWClass keyType) {
		this.keyType = keyType;
	}

	public MWClass getValueType() {
		return this.valueType;
	}

	public void setValueType(MWClass valueType) {
		Object old = this.valueType;
		this.valueType = valueType;
		this.firePropertyChanged(VALUE_TYPE_PROPERTY, old, valueType);
	}

	public boolean isEjb20Attribute() {
		return this.ejb20Attribute;
	}

	public void setEjb20Attribute(boolean ejb20Attribute) {
		boolean old = this.ejb20Attribute;
		this.ejb20Attribute = ejb20Attribute;
		this.firePropertyChanged(EJB20_ATTRIBUTE_PROPERTY, old, ejb20Attribute);
		// The declaring type is told only when the flag really changes. The internal setter below
		// skips both the event and this call.
		if (old != ejb20Attribute) {
			this.getDeclaringType().attributeEjb20Changed(this);
		}
	}

	void setEjb20AttributeInternal(boolean ejb20Attribute) {
		this.ejb20Attribute = ejb20Attribute;
	}


	// ********** queries **********

	public boolean isAssignableToCollection() {
		// Only a non-array attribute counts. A List[] is a container because of its
		// dimensionality, but it is not assignable to a collection.
		return (this.dimensionality == 0) && this.type.isAssignableToCollection();
	}

	/**
	 * An attribute holds many values when it is an array, a collection or a map.
	 */
	public boolean isContainer() {
		// An int[] (dimensionality 1) is a container even though int itself is not.
		return (this.dimensionality > 0) || this.type.isContainer();
	}

	public boolean isValueHolder() {
		return (this.dimensionality == 0) && this.type.isValueHolder();
	}

	/**
	 * Return whether the attribute holds an EJB's unknown primary key.
	 */
	public boolean isUnknownPrimaryKeyAttribute() {
		return MWClass.UNKNOWN_PRIMARY_KEY_ATTRIBUTE_NAME.equals(this.name);
	}

	/**
	 * The runtime maps neither static nor final attributes.
	 */
	public boolean isMappable() {
		return ! (this.getModifier().isStatic() || this.getModifier().isFinal());
	}

	/**
	 * Return the name of the attribute's property, for its accessors: the name
	 * with the first letter capitalized.
	 */
	private String capitalizedName() {
		return MWClass.capitalize(this.name);
	}


	// ********** accessors (methods) **********

	/**
	 * Return the bean getter of the attribute ("getX", or "isX" for a boolean) in its
	 * declaring type, null if there is none.
	 */
	public MWMethod standardGetMethod() {
		MWMethod method = this.getDeclaringType().methodWithNoParams("get" + this.capitalizedName());
		// "isX" is tried only for a primitive boolean, and only when there is no "getX"; "getX"
		// wins when both exist.
		if ((method == null) && this.type.isBooleanPrimitive()) {
			method = this.getDeclaringType().methodWithNoParams("is" + this.capitalizedName());
		}
		return method;
	}

	/**
	 * Return the bean setter of the attribute ("setX" taking the attribute's type).
	 */
	public MWMethod standardSetMethod() {
		return this.setMethodNamed("set" + this.capitalizedName(), this.type);
	}

	/**
	 * Return the getter of a value holder attribute's value ("getXValue").
	 */
	public MWMethod standardValueGetMethod() {
		return this.getDeclaringType().methodWithNoParams("get" + this.capitalizedName() + "Value");
	}

	/**
	 * Return the setter of a value holder attribute's value ("setXValue").
	 */
	public MWMethod standardValueSetMethod() {
		// With no value type, any one-parameter "setXValue" matches.
		return this.setMethodNamed("set" + this.capitalizedName() + "Value", this.valueType);
	}

	private MWMethod setMethodNamed(String methodName, MWClass parameterType) {
		for (Iterator<MWMethod> stream = this.getDeclaringType().methodsNamed(methodName); stream.hasNext(); ) {
			MWMethod method = stream.next();
			// Only the parameter count and its type are compared, and the type by identity. The
			// first match in methodsNamed order wins.
			if ((method.methodParametersSize() == 1)
					&& ((parameterType == null) || (method.getMethodParameter().getType() == parameterType))) {
				return method;
			}
		}
		return null;
	}

	public MWMethod getGetMethod() {
		// A value holder attribute is reached through its "Value" accessors.
		return this.isValueHolder() ? this.standardValueGetMethod() : this.standardGetMethod();
	}

	public MWMethod getSetMethod() {
		return this.isValueHolder() ? this.standardValueSetMethod() : this.standardSetMethod();
	}

	/**
	 * Return every accessor of the attribute its declaring type holds.
	 */
	public Collection<MWMethod> allAccessors() {
		Collection<MWMethod> accessors = new ArrayList<MWMethod>(4);
		// The order is get, set, value get, value set; missing accessors are dropped, so the
		// result holds 0 to 4 methods.
		for (MWMethod method : new MWMethod[] {this.standardGetMethod(), this.standardSetMethod(), this.standardValueGetMethod(), this.standardValueSetMethod()}) {
			if (method != null) {
				accessors.add(method);
			}
		}
		return accessors;
	}

	/**
	 * Add the bean get and set methods the declaring type does not hold yet; for an
	 * EJB 2.0 attribute they are abstract.
	 */
	public void generateGetAndSetMethods() {
		MWClass declaringType = this.getDeclaringType();
		if (this.standardGetMethod() == null) {
			// The generated getter is always "getX", even for a boolean; an existing "isX" would
			// have made standardGetMethod non-null.
			MWMethod getMethod = declaringType.addMethod("get" + this.capitalizedName(), this.type);
			getMethod.setReturnTypeDimensionality(this.dimensionality);
			this.configureAccessor(getMethod);
		}
		if (this.standardSetMethod() == null) {
			MWMethod setMethod = declaringType.addMethod("set" + this.capitalizedName());
			// The parameter carries the attribute's array depth: an int[][] attribute gets a
			// setter taking int[][].
			setMethod.addMethodParameter(this.type, this.dimensionality);
			this.configureAccessor(setMethod);
		}
	}

	private void configureAccessor(MWMethod method) {
		method.getModifier().setPublic(true);
		// Accessors are abstract only for an EJB 2.0 attribute, whose class declares no field.
		if (this.ejb20Attribute) {
			method.getModifier().setAbstract(true);
		}
	}


	// ********** refresh/update **********

	void refresh(ExternalField externalField) {
		this.getModifier().setCode(externalField.getModifiers());
		// The type is the element type and the depth is kept apart. A String[][] field gives type
		// String and dimensionality 2. Both setters fire changes.
		this.setType(this.typeNamed(externalField.getType().getElementTypeName()));
		this.setDimensionality(externalField.getType().getArrayDepth());
		this.refreshAnnotations(externalField);
	}

	@Override
	protected ExternalMember externalMember() throws AnnotationUpdateFailureException {
		try {
			// Only fields the class itself declares are searched; the match is by name.
			for (ExternalField field : this.getRepository().externalClassNamed(this.getDeclaringType().getName()).getDeclaredFields()) {
				if (field.getName().equals(this.name)) {
					return field;
				}
			}
		} catch (ExternalClassNotFoundException ex) {
			// A class missing from the class path is reported with the attribute name and the
			// cause.
			throw new AnnotationUpdateFailureException(this.name, ex);
		}
		// The class was found but has no field of that name; the message gives the qualified name.
		throw new AnnotationUpdateFailureException(this.getDeclaringType().getName() + "." + this.name);
	}


	/**
	 * Return the name with the short name of the type, e.g. "names : String[]".
	 */
	public String nameWithShortType() {
		StringBuilder sb = new StringBuilder(this.name);
		sb.append(" : ");
		sb.append(this.type.shortName());
		// Appends one "[]" per dimension, none for dimensionality 0.
		for (int i = this.dimensionality; i-- > 0; ) {
			sb.append("[]");
		}
		return sb.toString();
	}


	// ********** printing **********

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.name);
	}

	@Override
	public String displayString() {
		return this.name;
	}

}
