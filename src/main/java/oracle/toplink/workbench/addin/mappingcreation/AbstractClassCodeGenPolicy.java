package oracle.toplink.workbench.addin.mappingcreation;

import java.util.Date;
import java.util.Iterator;

import oracle.toplink.tools.codegen.NonreflectiveMethodDefinition;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassCodeGenPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.meta.MWModifier;

import org.eclipse.persistence.internal.codegen.AccessLevel;
import org.eclipse.persistence.internal.codegen.ClassDefinition;
import org.eclipse.persistence.internal.codegen.NonreflectiveAttributeDefinition;

/**
 * <p>
 * <b>Purpose</b>: The common part of the class code generation policies: it
 * builds the definition of the source of a class (its declaration, instance
 * variables and methods) from the class's meta model, each method's source
 * coming from the method code generation policy the subclass hands out.
 * <p>
 * The zero argument constructor initializes the instance variables holding
 * collections and maps (a class without constructors gets one); when the
 * class has constructors but none without arguments, the class comment says so.
 *
 * @see BasicClassCodeGenPolicy
 * @see DescriptorClassCodeGenPolicy
 */
abstract class AbstractClassCodeGenPolicy extends MWClassCodeGenPolicy {

	/** The helper giving the product name and the localized comments. */
	private final CodeGeneratorHelper codeGeneratorHelper;

	/** The class whose source is generated. */
	private final MWClass mwClass;

	/**
	 * Creates a new <code><b>AbstractClassCodeGenPolicy</b></code>.
	 *
	 * @param codeGeneratorHelper A helper used to properly generate the source.
	 * @param mwClass The class to apply the settings on.
	 */
	AbstractClassCodeGenPolicy(CodeGeneratorHelper codeGeneratorHelper, MWClass mwClass) {
		super();
		this.codeGeneratorHelper = codeGeneratorHelper;
		this.mwClass = mwClass;
	}

	/**
	 * Builds the access level (visibility and modifiers) written for the given modifier.
	 */
	private static AccessLevel buildAccessLevel(MWModifier modifier) {
		AccessLevel accessLevel = new AccessLevel();
		if (modifier.isPublic()) {
			accessLevel.setLevel(AccessLevel.PUBLIC);
		} else if (modifier.isProtected()) {
			accessLevel.setLevel(AccessLevel.PROTECTED);
		} else if (modifier.isPrivate()) {
			accessLevel.setLevel(AccessLevel.PRIVATE);
		} else {
			// A modifier that is neither public, protected nor private is written with package
			// visibility.
			accessLevel.setLevel(AccessLevel.PACKAGE);
		}
		accessLevel.setIsStatic(modifier.isStatic());
		accessLevel.setIsFinal(modifier.isFinal());
		accessLevel.setIsTransient(modifier.isTransient());
		return accessLevel;
	}

	/**
	 * Builds the definition of the class's source: package, comment,
	 * declaration, instance variables and methods.
	 */
	ClassDefinition buildClassDefinition() {
		ClassDefinition classDef = new ClassDefinition();
		classDef.setPackageName(this.mwClass.packageName());
		classDef.setName(this.mwClass.shortName());
		AccessLevel accessLevel = buildAccessLevel(this.mwClass.getModifier());
		// an interface is abstract anyway; only a class says it
		accessLevel.setIsAbstract(this.mwClass.isAbstract() && ! this.mwClass.isInterface());
		classDef.setAccessLevel(accessLevel);
		if (this.mwClass.isInterface()) {
			classDef.setType(ClassDefinition.INTERFACE_TYPE);
		} else {
			MWClass superclass = this.mwClass.getSuperclass();
			// No superclass, or Object, writes no extends clause.
			if ((superclass != null) && ! superclass.isObject()) {
				classDef.setSuperClass(superclass.fullName());
			}
		}
		for (Iterator<MWClass> stream = this.mwClass.interfaces(); stream.hasNext(); ) {
			classDef.addInterface(stream.next().fullName());
		}

		for (Iterator<MWClassAttribute> stream = this.mwClass.attributes(); stream.hasNext(); ) {
			MWClassAttribute attribute = stream.next();
			NonreflectiveAttributeDefinition attributeDef = new NonreflectiveAttributeDefinition();
			attributeDef.setName(attribute.getName());
			attributeDef.setType(this.declaration(attribute));
			attributeDef.setAccessLevel(buildAccessLevel(attribute.getModifier()));
			classDef.addAttribute(attributeDef);
		}

		boolean hasConstructor = false;
		boolean hasZeroArgumentConstructor = false;
		for (Iterator<MWMethod> stream = this.mwClass.methods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			NonreflectiveMethodDefinition methodDef = this.getMethodCodeGenPolicy(method).buildMethodDefinition();
			AccessLevel methodAccessLevel = buildAccessLevel(method.getModifier());
			// Methods of an interface are written without the abstract keyword, as the interface
			// itself is.
			methodAccessLevel.setIsAbstract(methodDef.isAbstract() && ! this.mwClass.isInterface());
			methodDef.setAccessLevel(methodAccessLevel);
			if (method.isConstructor()) {
				hasConstructor = true;
				if (method.isZeroArgumentConstructor()) {
					hasZeroArgumentConstructor = true;
					// Only the zero-argument constructor receives the collection and map
					// initializations. Other constructors are written as their policy builds them.
					this.insertInitializations(methodDef);
				}
			}
			// A concrete method with no lines gets a localized placeholder line. Constructors and
			// abstract methods may stay empty.
			if ( ! methodDef.isAbstract() && ! method.isConstructor() && methodDef.getLines().isEmpty()) {
				methodDef.addLine(this.codeGeneratorHelper.localizedString(CodeGeneratorHelper.EmptyMethodBody));
			}
			classDef.addMethod(methodDef);
		}

		// A class without any constructor gets a public one that calls super(). An interface never
		// gets one.
		if ( ! hasConstructor && ! this.mwClass.isInterface()) {
			// the implicit constructor is written out to initialize the variables
			NonreflectiveMethodDefinition constructorDef = new NonreflectiveMethodDefinition();
			constructorDef.setName(this.mwClass.shortName());
			constructorDef.setIsConstructor(true);
			constructorDef.setAccessLevel(new AccessLevel(AccessLevel.PUBLIC));
			constructorDef.addLine("super();");
			this.insertInitializations(constructorDef);
			classDef.addMethod(constructorDef);
		}

		// The comment names the product and version and the time of generation, so the source
		// differs on every run.
		String comment = this.codeGeneratorHelper.localizedString(
			CodeGeneratorHelper.ClassComment,
			this.codeGeneratorHelper.fullProductNameAndVersionNumber(),
			new Date()
		);
		// With constructors but none without arguments, no initializations were written anywhere,
		// and the comment says so.
		if (hasConstructor && ! hasZeroArgumentConstructor && ! this.mwClass.isInterface()) {
			comment += System.getProperty("line.separator") + this.codeGeneratorHelper.localizedString(CodeGeneratorHelper.ZeroArgumentConstructor, System.getProperty("line.separator"));
		}
		classDef.setComment(comment);

		// the type names are shortened and imported
		classDef.calculateImports();
		return classDef;
	}

	/**
	 * Returns the type declaration of the attribute as written in source,
	 * e.g. "java.lang.String[]".
	 */
	private String declaration(MWClassAttribute attribute) {
		StringBuilder sb = new StringBuilder(attribute.getType().fullName());
		// This appends "[]" dimensionality times. Dimensionality 2 on java.lang.String gives
		// "java.lang.String[][]", and 0 adds nothing.
		for (int i = attribute.getDimensionality(); i-- > 0; ) {
			sb.append("[]");
		}
		return sb.toString();
	}

	final CodeGeneratorHelper getCodeGeneratorHelper() {
		return this.codeGeneratorHelper;
	}

	final MWClass getMWClass() {
		return this.mwClass;
	}

	/**
	 * Returns the class instantiated to initialize a collection or map of the
	 * given type: the type itself when it is a known concrete class, else the
	 * JDK's usual implementation of the collection interface; null when none
	 * is known.
	 */
	private String implementationClassName(MWClass type) {
		// A concrete class that is not a stub is instantiated as declared.
		if ( ! type.isStub() && type.isClass() && ! type.isAbstract()) {
			return type.fullName();
		}
		// Map is tested before Set, and Set before List. Collection itself falls to ArrayList.
		if (type == type.typeFor(java.util.Map.class) || (type.isInterface() && type.isAssignableToMap())) {
			return "java.util.HashMap";
		}
		if (type == type.typeFor(java.util.Set.class) || (type.isInterface() && type.isAssignableTo(type.typeFor(java.util.Set.class)))) {
			return "java.util.HashSet";
		}
		if (type == type.typeFor(java.util.Collection.class) || type == type.typeFor(java.util.List.class)
				|| (type.isInterface() && type.isAssignableTo(type.typeFor(java.util.List.class)))) {
			return "java.util.ArrayList";
		}
		// Reached for abstract classes and for interfaces assignable to none of Map, Set or List.
		// The caller then writes a comment line instead.
		return null;
	}

	/**
	 * Adds to the zero argument constructor the initialization of the
	 * instance variables holding collections and maps; a comment takes the
	 * place of those whose implementation class can't be determined.
	 */
	private void insertInitializations(NonreflectiveMethodDefinition constructorDef) {
		for (Iterator<MWClassAttribute> stream = this.mwClass.attributes(); stream.hasNext(); ) {
			MWClassAttribute attribute = stream.next();
			// Arrays, static variables and types that are not containers get no initialization
			// line.
			if ((attribute.getDimensionality() > 0) || attribute.getModifier().isStatic() || ! attribute.getType().isContainer()) {
				continue;
			}
			String implementationClassName = this.implementationClassName(attribute.getType());
			if (implementationClassName == null) {
				constructorDef.addLine(this.codeGeneratorHelper.localizedString(
					CodeGeneratorHelper.CollectionImplementation_ClassUnknown,
					attribute.getName(),
					attribute.getType().fullName()
				));
			} else {
				// An attribute "items" with ArrayList gives "this.items = new
				// java.util.ArrayList();".
				constructorDef.addLine("this." + attribute.getName() + " = new " + implementationClassName + "();");
			}
		}
	}
}
