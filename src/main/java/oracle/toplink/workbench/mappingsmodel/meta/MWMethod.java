/*
 * Models a method or constructor of a class. refresh() copies the modifiers, return type,
 * parameters, exceptions and annotations from an ExternalMethod. externalMember() finds that
 * method again through the repository by name and parameter types. parameterTypeNames() and
 * parameterTypeNamesMatch() share one form, element name plus "[]" per dimension, so model and
 * external signatures compare as plain strings. Changes fire property, list or collection events,
 * and the queries sort methods into getters, setters and entity-listener callbacks.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalConstructor;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalMethod;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A method (or constructor) of a class: its name, return type, parameters and
 * declared exceptions. A constructor carries its class's name and no return type.
 */
public class MWMethod extends MWMember {

	private volatile String name;
		public static final String NAME_PROPERTY = "name";

	private MWTypeDeclaration returnTypeDeclaration;
		public static final String RETURN_TYPE_PROPERTY = "returnType";

	private List<MWMethodParameter> methodParameters;
		public static final String METHOD_PARAMETERS_LIST = "methodParameters";

	private Collection<MWClass> exceptionTypes;
		public static final String EXCEPTION_TYPES_COLLECTION = "exceptionTypes";

	/**
	 * Set only by refresh(), so a method made through the package constructor starts as a
	 * non-constructor.
	 */
	private volatile boolean constructor;


	// ********** constructors **********

	/**
	 * Default constructor - for TopLink use only.
	 */
	protected MWMethod() {
		super();
	}

	MWMethod(MWClass declaringType, String name, MWClass returnType) {
		super(declaringType);
		this.name = name;
		// Dimensionality 0 is a non-array return type; setReturnTypeDimensionality() changes it
		// later.
		this.returnTypeDeclaration = new MWTypeDeclaration(this, returnType, 0);
		this.getModifier().setCode(Modifier.PUBLIC);
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		this.methodParameters = new Vector<MWMethodParameter>();
		this.exceptionTypes = new Vector<MWClass>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// The protected no-argument constructor leaves the declaration unset, so it is added only
		// when present.
		if (this.returnTypeDeclaration != null) {
			children.add(this.returnTypeDeclaration);
		}
		// Synchronizing on the Vector holds its own lock over the whole copy, so no parameter can
		// be added or removed halfway through.
		synchronized (this.methodParameters) {
			children.addAll(this.methodParameters);
		}
	}


	// ********** name/declaring type **********

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		Object old = this.name;
		this.name = name;
		this.firePropertyChanged(NAME_PROPERTY, old, name);
		this.fireNodeRenamed();
	}

	public MWClass getDeclaringType() {
		return (MWClass) this.getParent();
	}

	public boolean isConstructor() {
		return this.constructor;
	}

	public boolean isStatic() {
		return this.getModifier().isStatic();
	}


	// ********** return type **********

	public MWTypeDeclaration getReturnTypeDeclaration() {
		return this.returnTypeDeclaration;
	}

	public MWClass getReturnType() {
		return this.returnTypeDeclaration.getType();
	}

	public void setReturnType(MWClass returnType) {
		// The old type is read before setType() so the event carries the previous value.
		Object old = this.getReturnType();
		this.returnTypeDeclaration.setType(returnType);
		this.firePropertyChanged(RETURN_TYPE_PROPERTY, old, returnType);
	}

	public int getReturnTypeDimensionality() {
		return this.returnTypeDeclaration.getDimensionality();
	}

	public void setReturnTypeDimensionality(int dimensionality) {
		this.returnTypeDeclaration.setDimensionality(dimensionality);
	}

	public boolean returnTypeIsVoid() {
		// A null return type counts as void; refresh() sets null when the external method reports
		// no return type, as for a constructor.
		return (this.getReturnType() == null) || this.getReturnType().isVoid();
	}

	public boolean returnTypeIsArray() {
		return this.returnTypeDeclaration.isArray();
	}


	// ********** parameters **********

	public ListIterator<MWMethodParameter> methodParameters() {
		return new CloneListIterator<MWMethodParameter>(this.methodParameters);
	}

	public int methodParametersSize() {
		return this.methodParameters.size();
	}

	public MWMethodParameter getMethodParameter(int index) {
		return this.methodParameters.get(index);
	}

	/**
	 * Return the only parameter of a one-parameter method (e.g. a setter).
	 */
	public MWMethodParameter getMethodParameter() {
		// For a setter "setX(int)" this returns that one parameter; zero or two parameters throw
		// IllegalStateException.
		if (this.methodParameters.size() != 1) {
			throw new IllegalStateException("method does not have exactly one parameter: " + this.name);
		}
		return this.methodParameters.get(0);
	}

	public MWMethodParameter addMethodParameter(MWClass type) {
		return this.addMethodParameter(type, 0);
	}

	public MWMethodParameter addMethodParameter(MWClass type, int dimensionality) {
		MWMethodParameter parameter = new MWMethodParameter(this, type, dimensionality);
		// The parameter is appended at index size(), so parameters keep the order they were added
		// in.
		this.addItemToList(this.methodParameters.size(), parameter, this.methodParameters, METHOD_PARAMETERS_LIST);
		return parameter;
	}

	public void clearMethodParameters() {
		this.clearNodeList(this.methodParameters, METHOD_PARAMETERS_LIST);
	}

	protected void setMethodParameters(List<MWMethodParameter> methodParameters) {
		this.methodParameters = new Vector<MWMethodParameter>(methodParameters);
	}

	/**
	 * Return whether the parameters are declared with the specified type names
	 * (arrays written with "[]").
	 */
	boolean parameterTypeNamesMatch(String[] parameterTypeNames) {
		// The length check first also keeps get(i) in range in the loop.
		if (parameterTypeNames.length != this.methodParameters.size()) {
			return false;
		}
		for (int i = 0; i < parameterTypeNames.length; i++) {
			MWMethodParameter parameter = this.methodParameters.get(i);
			String declared = parameter.getType().getName();
			// Appends "[]" once per dimension: type "int" with dimensionality 2 becomes "int[][]".
			for (int d = parameter.getDimensionality(); d-- > 0; ) {
				declared += "[]";
			}
			if ( ! declared.equals(parameterTypeNames[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Return the parameter type names of an external method, in the form
	 * parameterTypeNamesMatch() takes.
	 */
	static String[] parameterTypeNames(ExternalMethod externalMethod) {
		ExternalClassDescription[] types = externalMethod.getParameterTypes();
		String[] names = new String[types.length];
		for (int i = 0; i < types.length; i++) {
			// External String[] gives "java.lang.String" with depth 1, so "java.lang.String[]":
			// the same form as the model side.
			StringBuilder sb = new StringBuilder(types[i].getElementTypeName());
			for (int d = types[i].getArrayDepth(); d-- > 0; ) {
				sb.append("[]");
			}
			names[i] = sb.toString();
		}
		return names;
	}


	// ********** exceptions **********

	public Iterator<MWClass> exceptionTypes() {
		return new CloneIterator<MWClass>(this.exceptionTypes);
	}

	public int exceptionTypesSize() {
		return this.exceptionTypes.size();
	}

	public void addExceptionType(MWClass exceptionType) {
		// A type already present is skipped, so this method never adds a duplicate.
		if ( ! this.exceptionTypes.contains(exceptionType)) {
			this.addItemToCollection(exceptionType, this.exceptionTypes, EXCEPTION_TYPES_COLLECTION);
		}
	}

	public boolean throwsException(MWClass exceptionType) {
		return this.exceptionTypes.contains(exceptionType);
	}

	protected void setExceptionTypes(Collection<MWClass> exceptionTypes) {
		this.exceptionTypes = new Vector<MWClass>(exceptionTypes);
	}


	// ********** queries **********

	public boolean isZeroArgumentConstructor() {
		return this.constructor && this.methodParameters.isEmpty();
	}

	/**
	 * Return the name of the bean property the method gets ("getX", or "isX"
	 * returning boolean, with no parameters), null if it is no getter.
	 */
	public String beanPropertyName() {
		// A getter takes no parameters, returns a value and is not static.
		if ((this.methodParameters.size() != 0) || this.returnTypeIsVoid() || this.isStatic()) {
			return null;
		}
		// "getName" passes "Name" to MWClass.decapitalize; a bare "get" is rejected by the length
		// test.
		if (this.name.startsWith("get") && (this.name.length() > 3)) {
			return MWClass.decapitalize(this.name.substring(3));
		}
		// The "is" form counts only when the return type is the boolean primitive.
		if (this.name.startsWith("is") && (this.name.length() > 2) && this.getReturnType().isBooleanPrimitive()) {
			return MWClass.decapitalize(this.name.substring(2));
		}
		return null;
	}

	/**
	 * Return whether the method is a bean getter or setter.
	 */
	public boolean isAccessor() {
		if (this.beanPropertyName() != null) {
			return true;
		}
		// A setter is "setX" with one parameter, a void return and no static modifier; the
		// parameter type is not checked against any getter.
		return this.name.startsWith("set") && (this.name.length() > 3)
				&& (this.methodParameters.size() == 1) && this.returnTypeIsVoid() && ! this.isStatic();
	}

	/**
	 * A JPA entity listener callback returns void and is not static; declared on the
	 * entity class it takes no parameter, declared on a listener class it takes the
	 * entity.
	 */
	public boolean isCandidateEntityListenerMethod(MWClass entityClass) {
		// Constructors are excluded explicitly, since their null return type passes the void test.
		if ( ! this.returnTypeIsVoid() || this.isStatic() || this.constructor) {
			return false;
		}
		if (this.methodParameters.isEmpty()) {
			return true;
		}
		// One non-array parameter that the entity class is assignable to: a parameter of type
		// Object accepts any entity.
		return (this.methodParameters.size() == 1)
				&& (this.getMethodParameter().getDimensionality() == 0)
				&& entityClass.isAssignableTo(this.getMethodParameter().getType());
	}


	// ********** refresh/update **********

	void refresh(ExternalMethod externalMethod) {
		// Whether the external method is a constructor is read from its runtime class.
		this.constructor = externalMethod instanceof ExternalConstructor;
		this.getModifier().setCode(externalMethod.getModifiers());
		ExternalClassDescription returnType = externalMethod.getReturnType();
		// No external return type gives a null type with dimensionality 0, which
		// returnTypeIsVoid() reads as void.
		if (returnType == null) {
			this.setReturnType(null);
			this.setReturnTypeDimensionality(0);
		} else {
			// Element type and depth are stored apart: "int[][]" is kept as int with
			// dimensionality 2.
			this.setReturnType(this.typeNamed(returnType.getElementTypeName()));
			this.setReturnTypeDimensionality(returnType.getArrayDepth());
		}
		// Parameters are rebuilt only when the type names differ, so a refresh with the same
		// signature keeps the existing parameter nodes.
		if ( ! this.parameterTypeNamesMatch(parameterTypeNames(externalMethod))) {
			this.clearMethodParameters();
			for (ExternalClassDescription type : externalMethod.getParameterTypes()) {
				this.addMethodParameter(this.typeNamed(type.getElementTypeName()), type.getArrayDepth());
			}
		}
		// The list is refilled directly, not through addExceptionType(), and one
		// collection-changed event is fired after it.
		this.exceptionTypes.clear();
		for (ExternalClassDescription type : externalMethod.getExceptionTypes()) {
			this.exceptionTypes.add(this.typeNamed(type.getName()));
		}
		this.fireCollectionChanged(EXCEPTION_TYPES_COLLECTION);
		this.refreshAnnotations(externalMethod);
	}

	@Override
	protected ExternalMember externalMember() throws AnnotationUpdateFailureException {
		// Collecting the candidates first keeps only the lookup inside the try; a missing class is
		// rethrown with the method name.
		List<ExternalMethod> candidates = new ArrayList<ExternalMethod>();
		try {
			for (ExternalMethod method : this.getRepository().externalClassNamed(this.getDeclaringType().getName()).getDeclaredMethods()) {
				candidates.add(method);
			}
		} catch (ExternalClassNotFoundException ex) {
			throw new AnnotationUpdateFailureException(this.name, ex);
		}
		for (ExternalMethod method : candidates) {
			// Name and parameter type names must both match, so overloads are told apart; the
			// first match is returned.
			if (method.getName().equals(this.name) && this.parameterTypeNamesMatch(parameterTypeNames(method))) {
				return method;
			}
		}
		// No matching method found: the message names it as "DeclaringClass.method".
		throw new AnnotationUpdateFailureException(this.getDeclaringType().getName() + "." + this.name);
	}


	// ********** printing **********

	/**
	 * Return the signature, e.g. "foo(int, java.lang.String[])".
	 */
	public String signature() {
		StringBuilder sb = new StringBuilder(this.name);
		sb.append('(');
		// Each hasNext() test puts ", " only between parameters, so "foo()" has none and "foo(int,
		// java.lang.String[])" has one.
		for (Iterator<MWMethodParameter> stream = this.methodParameters(); stream.hasNext(); ) {
			sb.append(stream.next().declaration());
			if (stream.hasNext()) {
				sb.append(", ");
			}
		}
		sb.append(')');
		return sb.toString();
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.signature());
	}

	@Override
	public String displayString() {
		return this.signature();
	}

}
