/*
 * Checks and enforces the EJB entity bean rules on the workbench model of the class behind a
 * mapping descriptor. The rules cover the class definition, mapped attributes and relationships,
 * lifecycle methods, create and post-create methods, finders and select methods. Which rules apply
 * depends on whether the project is CMP 2.0, CMP 1.1 or BMP. Each rule has a checkCompliance_
 * method that only reads the model and returns a boolean. Its enforceCompliance_ counterpart edits
 * the model: it sets modifiers, return and exception types, retypes attributes, and adds or
 * removes attributes and methods. A single shared instance serves every caller, and the descriptor
 * it works on is whichever one was passed to the most recent instance() call.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor.ejb;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWTransactionalDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWAbstractTableReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWTableReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethodParameter;
import oracle.toplink.workbench.mappingsmodel.query.MWQuery;
import oracle.toplink.workbench.mappingsmodel.query.MWQueryParameter;
import oracle.toplink.workbench.mappingsmodel.query.relational.MWRelationalReadQuery;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;

/**
 *	An entity bean represents persistent data.  There are three flavors:
 *		CMP 1.1, CMP 2.0, and BMP.
 */
public class MWEntityBeanClassSpecification extends MWEjbClassSpecification
{

	/**
	 * Created lazily by the first instance() call and reused by every later call.
	 */
	private static MWEntityBeanClassSpecification instance;
		/**
		 * Rebinds the shared instance to the given descriptor on every call, not only on creation.
		 * An object returned earlier is the same object, so it now works on the new descriptor;
		 * finish with one descriptor before asking for another.
		 */
		public static MWEjbClassSpecification instance(MWMappingDescriptor mappingDescriptor) {
			if (instance == null) {
				instance = new MWEntityBeanClassSpecification();
			}
			instance.setMappingDescriptor(mappingDescriptor);
			return instance;
		}

	/**
	 * Private, so the only way to get an instance is through instance().
	 */
	private MWEntityBeanClassSpecification() {
		super();
	}


	// ********** class definition **********

	@Override
	protected boolean checkCompliance_classDefinition() {
		// Every condition is folded in with &=, which does not short-circuit, so all of them are
		// evaluated and any false one makes the result false. For example, a public,
		// non-interface, non-abstract class in a CMP 2.0 project fails on the abstract rule alone.
		MWClass ejbClass = this.getEjbClass();
		boolean compliant = true;
		compliant &= ejbClass.getModifier().isPublic();
		// Only CMP 2.0 requires an abstract bean class; CMP 1.1 and BMP classes are not checked
		// for abstractness.
		if (this.projectIs20Cmp()) {
			compliant &= ejbClass.getModifier().isAbstract();	// the bean class must be abstract
		}
		compliant &= ! ejbClass.isInterface();
		// The superclass rule depends on the flavor: any CMP class must be a subclass of Object,
		// while a BMP class must subclass BMPEntityBase. If neither project test holds, the
		// superclass is not checked.
		if (this.projectIsCmp()) {
			compliant &= ejbClass.isSubclassOf(this.typeNamed("java.lang.Object"));
		} else if (this.projectIsBmp()) {
			compliant &= ejbClass.isSubclassOf(this.typeNamed("oracle.toplink.ejb.bmp.BMPEntityBase"));
		}
		// The EntityBean requirement applies to every flavor.
		compliant &= ejbClass.isAssignableTo(this.typeNamed("javax.ejb.EntityBean"));
		return compliant;
	}


	// ********** attributes and methods **********

	@Override
	protected boolean checkCompliance_attributesAndMethods() {
		// CMP 2.0: relationships, attributes with getter/setter methods, and "ejbSelect(...)" methods;
		// CMP 1.1: attributes
		boolean compliant = true;
		// Attribute rules are flavor specific; a BMP project gets none here.
		if (this.projectIs20Cmp()) {
			compliant &= this.checkCompliance_ejb20Relationships();
			compliant &= this.checkCompliance_ejb20AttributesGettersAndSetters();
			compliant &= this.checkCompliance_ejbSelectMethods();
		} else if (this.projectIs11Cmp()) {
			compliant &= this.checkCompliance_ejb11Attributes();
		}

		// CMP: "setEntityContext(...)", "unsetEntityContext()", "ejbActivate()",
		// "ejbRemove()", "ejbLoad()", and "ejbStore()";
		// otherwise: "ejbFindByPrimaryKey(...)" and "ejbFind(...)" methods
		if (this.projectIsCmp()) {
			// CMP beans need the context and lifecycle callbacks; any other project instead needs
			// a findByPrimaryKey finder and one finder per find query declared on the bean class.
			compliant &= this.checkCompliance_setEntityContextMethod();
			compliant &= this.checkCompliance_unsetEntityContextMethod();
			compliant &= this.checkCompliance_ejbActivateMethod();
			compliant &= this.checkCompliance_ejbRemoveMethod();
			compliant &= this.checkCompliance_ejbLoadMethod();
			compliant &= this.checkCompliance_ejbStoreMethod();
		} else {
			compliant &= this.checkCompliance_ejbFindByPrimaryKeyMethod();
			compliant &= this.checkCompliance_ejbFindMethods();
		}

		// public "zero-argument" constructor, "ejbCreate(...)", "ejbPostCreate(...)", and "ejbPassivate()"
		compliant &= this.checkCompliance_zeroArgumentConstructor();
		// These checks run for every flavor.
		compliant &= this.checkCompliance_ejbCreateMethods();
		compliant &= this.checkCompliance_ejbPostCreateMethods();
		compliant &= this.checkCompliance_ejbPassivateMethod();
		return compliant;
	}

	/**
	 * For CMP 1.1, each mapped instance variable must be public and must not be transient.
	 */
	private boolean checkCompliance_ejb11Attributes() {
		boolean compliant = true;
		for (Iterator<MWMapping> stream = this.getMappingDescriptor().mappings(); stream.hasNext(); ) {
			MWMapping mapping = stream.next();
			MWClassAttribute attribute = mapping.getInstanceVariable();
			compliant &= attribute.getModifier().isPublic();
			compliant &= ! attribute.getModifier().isTransient();
		}
		return compliant;
	}

	/**
	 * Each mapping's attribute must carry the EJB 2.0 flag and have a standard getter and setter,
	 * both public and abstract.
	 */
	private boolean checkCompliance_ejb20AttributesGettersAndSetters() {
		// CMP 2.0 entity beans *must* have property getter/setter methods for all attributes
		boolean compliant = true;
		for (Iterator<MWMapping> stream = this.getMappingDescriptor().mappings(); stream.hasNext(); ) {
			MWMapping mapping = stream.next();
			MWClassAttribute attribute = mapping.getInstanceVariable();
			compliant &= attribute.isEjb20Attribute();
			MWMethod getMethod = attribute.standardGetMethod();
			MWMethod setMethod = attribute.standardSetMethod();
			// A missing getter or setter stops the scan and returns false at once, so attributes
			// after it are not examined; the result could not become true anyway.
			if ((getMethod == null) || (setMethod == null)) {
				compliant = false;
				break;
			}
			compliant &= getMethod.getModifier().isAbstract();
			compliant &= getMethod.getModifier().isPublic();
			compliant &= setMethod.getModifier().isAbstract();
			compliant &= setMethod.getModifier().isPublic();
		}
		return compliant;
	}

	/**
	 * Checks only one-to-one and collection mappings among the table reference mappings; other
	 * kinds are skipped. Types are compared with ==, so only the identical model class counts. For
	 * example, an attribute typed ArrayList fails the collection rule even though ArrayList
	 * implements Collection.
	 */
	private boolean checkCompliance_ejb20Relationships() {
		boolean compliant = true;
		for (Iterator<MWTableReferenceMapping> stream = this.getMappingDescriptor().tableReferenceMappings(); stream.hasNext(); ) {
			// Each table reference mapping is cast to MWAbstractTableReferenceMapping; any other
			// implementation would raise ClassCastException.
			MWAbstractTableReferenceMapping mapping = (MWAbstractTableReferenceMapping) stream.next();
			if (mapping.isOneToOneMapping()) {
				MWOneToOneMapping oneToOneMapping = (MWOneToOneMapping) mapping;
				// When the reference descriptor is null or is not an EJB descriptor, the attribute
				// type is left unchecked.
				if ((oneToOneMapping.getReferenceDescriptor() != null) && oneToOneMapping.getReferenceDescriptor().isEjbDescriptor()) {
					// the attribute must be typed to the target bean's local interface
					compliant &= (mapping.getInstanceVariable().getType() == ((MWMappingDescriptor) oneToOneMapping.getReferenceDescriptor()).getDescriptorEjbPolicy().getLocalInterface());
				}
			} else if (mapping.isCollectionMapping()) {
				// The Collection-or-Set type rule applies whatever the target descriptor is.
				MWCollectionMapping collectionMapping = (MWCollectionMapping) mapping;
				// TODO what about map and sorted collection mappings?
				compliant &= (collectionMapping.getInstanceVariable().getType() == this.getClassNamed("java.util.Collection")) ||
								 (collectionMapping.getInstanceVariable().getType() == this.getClassNamed("java.util.Set"));
				// For an EJB target, only the item type is checked here; the declared container
				// type was checked just above.
				if ((collectionMapping.getReferenceDescriptor() != null) && collectionMapping.getReferenceDescriptor().isEjbDescriptor()) {
					// the attribute's item type must be the target bean's local interface
					compliant &= (mapping.getInstanceVariable().getItemType() == ((MWMappingDescriptor) collectionMapping.getReferenceDescriptor()).getDescriptorEjbPolicy().getLocalInterface());
				}
			}
		}
		return compliant;
	}

	/**
	 * Mirrors checkCompliance_classDefinition, changing each property that fails. The EntityBean
	 * test runs after any superclass change, so an interface that arrives through a new superclass
	 * is counted and not added again.
	 */
	@Override
	protected void enforceCompliance_classDefinition() {
		MWClass ejbClass = this.getEjbClass();
		if (! ejbClass.getModifier().isPublic()) {
			ejbClass.getModifier().setPublic(true);
		}
		if (this.projectIs20Cmp() && ! ejbClass.getModifier().isAbstract()) {
			ejbClass.getModifier().setAbstract(true);
		}
		// Cleared unconditionally, since a bean class may never be an interface.
		ejbClass.setInterface(false);
		// A failing superclass is replaced: with Object for CMP, or with BMPEntityBase for BMP.
		if (this.projectIsCmp() && ! ejbClass.isSubclassOf(this.typeNamed("java.lang.Object"))) {
			ejbClass.setSuperclass(this.getClassNamed("java.lang.Object"));
		} else if (this.projectIsBmp() && ! ejbClass.isSubclassOf(this.typeNamed("oracle.toplink.ejb.bmp.BMPEntityBase"))) {
			ejbClass.setSuperclass(this.getClassNamed("oracle.toplink.ejb.bmp.BMPEntityBase"));
		}
		if (! ejbClass.isAssignableTo(this.typeNamed("javax.ejb.EntityBean"))) {
			ejbClass.addInterface(this.getClassNamed("javax.ejb.EntityBean"));
		}
	}

	@Override
	protected void enforceCompliance_attributesAndMethods() {
		// Same structure and order as checkCompliance_attributesAndMethods. Relationships are
		// retyped first, so the getter and setter generation that follows sees the adjusted
		// attribute types.
		if (this.projectIs20Cmp()) {
			this.enforceCompliance_ejb20Relationships();	// this should be optional - issue warnings instead?
			this.enforceCompliance_ejb20AttributesGettersAndSetters();
			this.enforceCompliance_ejbSelectMethods();
		} else if (this.projectIs11Cmp()) {
			this.enforceCompliance_ejb11Attributes();
		}
		if (this.projectIsCmp()) {
			// The context attribute is ensured before the set/unset context methods that go with
			// it.
			this.enforceCompliance_entityContextInstanceVariable();
			this.enforceCompliance_setEntityContextMethod();
			this.enforceCompliance_unsetEntityContextMethod();
			this.enforceCompliance_ejbActivateMethod();
			this.enforceCompliance_ejbRemoveMethod();
			this.enforceCompliance_ejbLoadMethod();
			this.enforceCompliance_ejbStoreMethod();
		} else {
			this.enforceCompliance_ejbFindByPrimaryKeyMethod();
			this.enforceCompliance_ejbFindMethods();
		}
		this.enforceCompliance_zeroArgumentConstructor();
		this.enforceCompliance_ejbCreateMethods();
		this.enforceCompliance_ejbPostCreateMethods();
		this.enforceCompliance_ejbPassivateMethod();
	}

	/**
	 * Sets every mapped attribute to public and non-transient, whether or not it already was.
	 */
	private void enforceCompliance_ejb11Attributes() {
		for (Iterator<MWMapping> stream = this.getMappingDescriptor().mappings(); stream.hasNext(); ) {
			MWMapping mapping = stream.next();
			MWClassAttribute attribute = mapping.getInstanceVariable();
			attribute.getModifier().setPublic(true);
			attribute.getModifier().setTransient(false);
		}
	}

	/**
	 * Flags each mapped attribute as an EJB 2.0 attribute and asks it to generate its getter and
	 * setter, even when they already exist.
	 */
	private void enforceCompliance_ejb20AttributesGettersAndSetters() {
		for (Iterator<MWMapping> stream = this.getMappingDescriptor().mappings(); stream.hasNext(); ) {
			MWMapping mapping = stream.next();
			MWClassAttribute attribute = mapping.getInstanceVariable();
			if (! attribute.isEjb20Attribute()) {
				attribute.setEjb20Attribute(true);
			}
			attribute.generateGetAndSetMethods();
		}
	}

	// TODO this compliance enforcement should be optional - issue warnings instead?
	private void enforceCompliance_ejb20Relationships() {
		// Returns early when the relationship check already passes, so a compliant model is not
		// retyped.
		if (this.checkCompliance_ejb20Relationships()) {
			return;
		}

		for (Iterator<MWTableReferenceMapping> stream = this.getMappingDescriptor().tableReferenceMappings(); stream.hasNext(); ) {
			MWAbstractTableReferenceMapping mapping = (MWAbstractTableReferenceMapping) stream.next();
			if (mapping.isOneToOneMapping()) {
				MWOneToOneMapping oneToOneMapping = (MWOneToOneMapping) mapping;
				if ((oneToOneMapping.getReferenceDescriptor() != null) && oneToOneMapping.getReferenceDescriptor().isEjbDescriptor()) {
					// get the target bean's local interface and set the attribute's
					// type to that local interface
					if (((MWMappingDescriptor) oneToOneMapping.getReferenceDescriptor()).getDescriptorEjbPolicy().getLocalInterface() != null) {
						// The one-to-one attribute is retyped only when the target's local
						// interface is known; a null local interface leaves the type as it is.
						mapping.getInstanceVariable().setType(((MWMappingDescriptor) oneToOneMapping.getReferenceDescriptor()).getDescriptorEjbPolicy().getLocalInterface());
					}
				}
			} else if (mapping.isCollectionMapping()) {
				// TODO what about map and sorted collection mappings?
				MWCollectionMapping collectionMapping = (MWCollectionMapping) mapping;
				MWClassAttribute attribute = collectionMapping.getInstanceVariable();
				MWClass setType = this.getClassNamed("java.util.Set");
				MWClass collectionType = this.getClassNamed("java.util.Collection");
				// Only an attribute typed exactly as java.util.Collection or java.util.Set is left as it
				// is. Any other type becomes Set if it is assignable to Set, and Collection otherwise,
				// including types that are neither.
				if (! ((attribute.getType() == collectionType) || (attribute.getType() == setType))) {
					//if the attribute's type has not been set to java.util.Collection or java.util.Set
					//check if the attribute's type is already assignable to a java.util.Set before setting the type
					if (attribute.getType().isAssignableTo(setType)) {
						attribute.setType(setType);
					} else {
						attribute.setType(collectionType);
					}
				}
				// The item type is set for any EJB target, even if it already matches.
				if ((collectionMapping.getReferenceDescriptor() != null) && collectionMapping.getReferenceDescriptor().isEjbDescriptor()) {
					// get the target bean's local interface and set the attribute's
					// item type to that local interface
					attribute.setItemType(((MWMappingDescriptor) collectionMapping.getReferenceDescriptor()).getDescriptorEjbPolicy().getLocalInterface());
				}
			}
		}
	}

	/**
	 * The bean class is the descriptor's own class; every method and attribute lookup in this
	 * class scans it.
	 */
	@Override
	protected MWClass getEjbClass() {
		return this.getMappingDescriptor().getMWClass();
	}

	/**
	 * Adds a private attribute named "ctx" of type EntityContext only when no attribute of that
	 * type exists yet; the name of an existing attribute is not checked.
	 */
	private void enforceCompliance_entityContextInstanceVariable() {
		MWClassAttribute entityContextInstanceVariable = this.getEntityContextInstanceVariable();
		if (entityContextInstanceVariable == null) {
			entityContextInstanceVariable = this.getEjbClass().addAttribute("ctx", this.typeNamed("javax.ejb.EntityContext"));
			entityContextInstanceVariable.getModifier().setPrivate(true);
		}
	}

	/**
	 * The loop returns on its first element, so the result is the first EntityContext-typed
	 * attribute, or null when there is none.
	 */
	private MWClassAttribute getEntityContextInstanceVariable() {
		for (Iterator<MWClassAttribute> stream = this.entityContextInstanceVariables(); stream.hasNext(); ) {
			return stream.next();
		}
		return null;
	}

	private Iterator<MWClassAttribute> entityContextInstanceVariables() {
		// TODO should I filter by name instead?
		Filter<MWClassAttribute> filter = new Filter<MWClassAttribute>() {
			// Matches by type identity only, across allAttributes(); any attribute of type
			// EntityContext satisfies the search, whatever its name.
			@Override
			public boolean accept(MWClassAttribute next) {
				return next.getType() == MWEntityBeanClassSpecification.this.typeNamed("javax.ejb.EntityContext");
			}
		};
		return new FilteringIterator<MWClassAttribute>(this.getEjbClass().allAttributes(), filter);
	}

	/**
	 * Requires the method to exist and to be public and void. The if guard matters because &= does
	 * not short-circuit: without it, a null method would be dereferenced.
	 */
	private boolean checkCompliance_setEntityContextMethod() {
		boolean compliant = true;
		MWMethod setEntityContextMethod = this.getSetEntityContextMethod();
		compliant &= (setEntityContextMethod != null);
		if (compliant) {
			compliant &= setEntityContextMethod.getModifier().isPublic();
			compliant &= setEntityContextMethod.returnTypeIsVoid();
		}
		return compliant;
	}

	/**
	 * Returns early when already compliant. Otherwise, a method found only on another type is not
	 * edited: a new one taking an EntityContext is declared on the bean class. Then whichever
	 * method is chosen is made public and void.
	 */
	private void enforceCompliance_setEntityContextMethod() {
		if (this.checkCompliance_setEntityContextMethod()) {
			return;
		}

		MWMethod setEntityContextMethod = this.getSetEntityContextMethod();
		if ((setEntityContextMethod == null) || (setEntityContextMethod.getDeclaringType() != this.getEjbClass())) {
			setEntityContextMethod = this.getEjbClass().addMethod("setEntityContext");
			setEntityContextMethod.addMethodParameter(this.getClassNamed("javax.ejb.EntityContext"));
		}
		setEntityContextMethod.getModifier().setPublic(true);
		setEntityContextMethod.setReturnType(this.getClassNamed("void"));
	}

	/**
	 * Matches by name, exactly one parameter, and that parameter's type name as a string, rather
	 * than by type identity. It is static because it reads no descriptor state.
	 */
	public static boolean isSetEntityContextMethod(MWMethod method) {
		return ((method.getName().equals("setEntityContext")) &&
				(method.methodParametersSize() == 1) &&
				(method.getMethodParameter(0).getType().getName().equals("javax.ejb.EntityContext")));
	}

	/**
	 * Returns the first match in allMethods() order, or null.
	 */
	private MWMethod getSetEntityContextMethod() {
		for (Iterator<MWMethod> stream = this.getEjbClass().allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (isSetEntityContextMethod(method)) {
				return method;
			}
		}
		return null;
	}

	/**
	 * Same rules as the setEntityContext check: the method must exist and be public and void.
	 */
	private boolean checkCompliance_unsetEntityContextMethod() {
		boolean compliant = true;
		MWMethod unsetEntityContextMethod = this.getUnsetEntityContextMethod();
		compliant &= (unsetEntityContextMethod != null);
		if (compliant) {
			compliant &= unsetEntityContextMethod.getModifier().isPublic();
			compliant &= unsetEntityContextMethod.returnTypeIsVoid();
		}
		return compliant;
	}

	/**
	 * Like the setEntityContext enforcement, except that a newly added method takes no parameters.
	 */
	private void enforceCompliance_unsetEntityContextMethod() {
		if (this.checkCompliance_unsetEntityContextMethod()) {
			return;
		}

		MWMethod unsetEntityContextMethod = this.getUnsetEntityContextMethod();
		if ((unsetEntityContextMethod == null) || (unsetEntityContextMethod.getDeclaringType() != this.getEjbClass())) {
			unsetEntityContextMethod = this.getEjbClass().addMethod("unsetEntityContext");
		}
		unsetEntityContextMethod.getModifier().setPublic(true);
		unsetEntityContextMethod.setReturnType(this.getClassNamed("void"));
	}

	/**
	 * Name must be unsetEntityContext and there must be no parameters.
	 */
	public static boolean isUnsetEntityContextMethod(MWMethod method) {
		return ((method.getName().equals("unsetEntityContext")) &&
				(method.methodParametersSize() == 0));
	}

	/**
	 * Returns the first match in allMethods() order, or null.
	 */
	private MWMethod getUnsetEntityContextMethod() {
		for (Iterator<MWMethod> stream = this.getEjbClass().allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (isUnsetEntityContextMethod(method)) {
				return method;
			}
		}
		return null;
	}

	/**
	 * The shared rule for lifecycle callbacks: public, void, and declaring both EJBException and
	 * RemoteException. The && chain stops at the first failing condition.
	 */
	private boolean checkCompliance_ejbStateMethod(MWMethod ejbStateMethod) {
		return ejbStateMethod.getModifier().isPublic() &&
				ejbStateMethod.returnTypeIsVoid() &&
				ejbStateMethod.throwsException(this.typeNamed("javax.ejb.EJBException")) &&
				ejbStateMethod.throwsException(this.typeNamed("java.rmi.RemoteException"));
	}

	/**
	 * Applies all four properties unconditionally.
	 */
	private void enforceCompliance_ejbStateMethod(MWMethod ejbStateMethod) {
		ejbStateMethod.getModifier().setPublic(true);
		ejbStateMethod.setReturnType(this.getClassNamed("void"));
		ejbStateMethod.addExceptionType(this.typeNamed("javax.ejb.EJBException"));
		ejbStateMethod.addExceptionType(this.typeNamed("java.rmi.RemoteException"));
	}

	/**
	 * Requires the method to exist and to meet the lifecycle callback rules.
	 */
	private boolean checkCompliance_ejbActivateMethod() {
		MWMethod ejbActivateMethod = this.getEjbActivateMethod();
		return (ejbActivateMethod != null) && this.checkCompliance_ejbStateMethod(ejbActivateMethod);
	}

	/**
	 * Unlike the context methods, there is no early return when compliant. A matching method
	 * declared on another type, even a compliant one, causes a new ejbActivate to be declared on
	 * the bean class.
	 */
	private void enforceCompliance_ejbActivateMethod() {
		MWMethod ejbActivateMethod = this.getEjbActivateMethod();
		if ((ejbActivateMethod == null) || (ejbActivateMethod.getDeclaringType() != this.getEjbClass())) {
			ejbActivateMethod = this.getEjbClass().addMethod("ejbActivate");
		}
		this.enforceCompliance_ejbStateMethod(ejbActivateMethod);
	}

	/**
	 * Name must be ejbActivate and there must be no parameters.
	 */
	public static boolean isEjbActivateMethod(MWMethod method) {
		return ((method.getName().equals("ejbActivate")) &&
				(method.methodParametersSize() == 0));
	}

	/**
	 * Returns the first match in allMethods() order, or null.
	 */
	private MWMethod getEjbActivateMethod() {
		for (Iterator<MWMethod> stream = this.getEjbClass().allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (isEjbActivateMethod(method)) {
				return method;
			}
		}
		return null;
	}

	/**
	 * Same callback rules as ejbActivate.
	 */
	private boolean checkCompliance_ejbPassivateMethod() {
		MWMethod ejbPassivateMethod = this.getEjbPassivateMethod();
		return (ejbPassivateMethod != null) && this.checkCompliance_ejbStateMethod(ejbPassivateMethod);
	}

	/**
	 * Declares a new ejbPassivate on the bean class when none exists or the match is declared
	 * elsewhere, then applies the callback rules to it.
	 */
	private void enforceCompliance_ejbPassivateMethod() {
		MWMethod ejbPassivateMethod = this.getEjbPassivateMethod();
		if ((ejbPassivateMethod == null) || (ejbPassivateMethod.getDeclaringType() != this.getEjbClass())) {
			ejbPassivateMethod = this.getEjbClass().addMethod("ejbPassivate");
		}
		this.enforceCompliance_ejbStateMethod(ejbPassivateMethod);
	}

	/**
	 * Name must be ejbPassivate and there must be no parameters.
	 */
	public static boolean isEjbPassivateMethod(MWMethod method) {
		return ((method.getName().equals("ejbPassivate")) &&
				(method.methodParametersSize() == 0));
	}

	/**
	 * Returns the first match in allMethods() order, or null.
	 */
	private MWMethod getEjbPassivateMethod() {
		for (Iterator<MWMethod> stream = this.getEjbClass().allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (isEjbPassivateMethod(method)) {
				return method;
			}
		}
		return null;
	}

	/**
	 * Same callback rules, applied to ejbLoad.
	 */
	private boolean checkCompliance_ejbLoadMethod() {
		MWMethod ejbLoadMethod = this.getEjbLoadMethod();
		return (ejbLoadMethod != null) && this.checkCompliance_ejbStateMethod(ejbLoadMethod);
	}

	/**
	 * Same pattern as ejbActivate: edits only a method declared on the bean class, adding one if
	 * needed.
	 */
	private void enforceCompliance_ejbLoadMethod() {
		MWMethod ejbLoadMethod = this.getEjbLoadMethod();
		if ((ejbLoadMethod == null) || (ejbLoadMethod.getDeclaringType() != this.getEjbClass())) {
			ejbLoadMethod = this.getEjbClass().addMethod("ejbLoad");
		}
		this.enforceCompliance_ejbStateMethod(ejbLoadMethod);
	}

	/**
	 * Name must be ejbLoad and there must be no parameters.
	 */
	public static boolean isEjbLoadMethod(MWMethod method) {
		return ((method.getName().equals("ejbLoad")) &&
				(method.methodParametersSize() == 0));
	}

	/**
	 * Returns the first match in allMethods() order, or null.
	 */
	private MWMethod getEjbLoadMethod() {
		for (Iterator<MWMethod> stream = this.getEjbClass().allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (isEjbLoadMethod(method)) {
				return method;
			}
		}
		return null;
	}

	/**
	 * Same callback rules, applied to ejbStore.
	 */
	private boolean checkCompliance_ejbStoreMethod() {
		MWMethod ejbStoreMethod = this.getEjbStoreMethod();
		return (ejbStoreMethod != null) && this.checkCompliance_ejbStateMethod(ejbStoreMethod);
	}

	/**
	 * Same pattern as ejbActivate, applied to ejbStore.
	 */
	private void enforceCompliance_ejbStoreMethod() {
		MWMethod ejbStoreMethod = this.getEjbStoreMethod();
		if ((ejbStoreMethod == null) || (ejbStoreMethod.getDeclaringType() != this.getEjbClass())) {
			ejbStoreMethod = this.getEjbClass().addMethod("ejbStore");
		}
		this.enforceCompliance_ejbStateMethod(ejbStoreMethod);
	}

	/**
	 * Name must be ejbStore and there must be no parameters.
	 */
	public static boolean isEjbStoreMethod(MWMethod method) {
		return ((method.getName().equals("ejbStore")) &&
				(method.methodParametersSize() == 0));
	}

	/**
	 * Returns the first match in allMethods() order, or null.
	 */
	private MWMethod getEjbStoreMethod() {
		for (Iterator<MWMethod> stream = this.getEjbClass().allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (isEjbStoreMethod(method)) {
				return method;
			}
		}
		return null;
	}

	/**
	 * Requires the method to exist and to meet the stricter rules below.
	 */
	private boolean checkCompliance_ejbRemoveMethod() {
		MWMethod ejbRemoveMethod = this.getEjbRemoveMethod();
		return (ejbRemoveMethod != null) && this.checkCompliance_ejbRemoveMethod(ejbRemoveMethod);
	}

	/**
	 * ejbRemove must meet the lifecycle callback rules and also declare RemoveException.
	 */
	private boolean checkCompliance_ejbRemoveMethod(MWMethod ejbRemoveMethod) {
		return this.checkCompliance_ejbStateMethod(ejbRemoveMethod) &&
				ejbRemoveMethod.throwsException(this.typeNamed("javax.ejb.RemoveException"));
	}

	/**
	 * Adds ejbRemove to the bean class when it is missing or declared elsewhere, then applies the
	 * callback rules plus RemoveException.
	 */
	private void enforceCompliance_ejbRemoveMethod() {
		MWMethod ejbRemoveMethod = this.getEjbRemoveMethod();
		if ((ejbRemoveMethod == null) || (ejbRemoveMethod.getDeclaringType() != this.getEjbClass())) {
			ejbRemoveMethod = this.getEjbClass().addMethod("ejbRemove");
		}
		this.enforceCompliance_ejbRemoveMethod(ejbRemoveMethod);
	}

	/**
	 * Applies the general callback rules first, then adds the remove-specific exception.
	 */
	private void enforceCompliance_ejbRemoveMethod(MWMethod ejbRemoveMethod) {
		this.enforceCompliance_ejbStateMethod(ejbRemoveMethod);
		ejbRemoveMethod.addExceptionType(this.typeNamed("javax.ejb.RemoveException"));
	}

	/**
	 * Name must be ejbRemove and there must be no parameters.
	 */
	public static boolean isEjbRemoveMethod(MWMethod method) {
		return ((method.getName().equals("ejbRemove")) &&
				(method.methodParametersSize() == 0));
	}

	/**
	 * Returns the first match in allMethods() order, or null.
	 */
	private MWMethod getEjbRemoveMethod() {
		for (Iterator<MWMethod> stream = this.getEjbClass().allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (isEjbRemoveMethod(method)) {
				return method;
			}
		}
		return null;
	}

	private boolean checkCompliance_ejbCreateMethods() {
		// CMP 2.0 entity beans do *not* have a required default "ejbCreate(...)" method
		boolean compliant = this.projectIs20Cmp() || (this.getDefaultEjbCreateMethod() != null);
		// Outside CMP 2.0, a default ejbCreate must exist. Then every method returned by
		// ejbCreateMethods() must pass the single-method check. For example, a CMP 2.0 bean with
		// no create methods is compliant, while a CMP 1.1 bean with none is not.
		for (Iterator<MWMethod> stream = this.ejbCreateMethods(); stream.hasNext(); ) {
			compliant &= this.checkCompliance_ejbCreateMethod(stream.next());
		}
		return compliant;
	}

	/**
	 * The return type must be exactly the policy's primary key class and not an array, since
	 * dimensionality must be 0. The method must also be public and declare CreateException.
	 */
	private boolean checkCompliance_ejbCreateMethod(MWMethod ejbCreateMethod) {
		return ejbCreateMethod.getModifier().isPublic() &&
				(ejbCreateMethod.getReturnType() == this.getMappingDescriptor().getDescriptorEjbPolicy().getPrimaryKeyClass()) &&
				(ejbCreateMethod.getReturnTypeDimensionality() == 0) &&
				ejbCreateMethod.throwsException(this.typeNamed("javax.ejb.CreateException"));
	}

	private void enforceCompliance_ejbCreateMethods() {
		// CMP 2.0 entity beans do *not* have a required default "ejbCreate(...)" method
		if (! this.projectIs20Cmp()) {
			// Only non-2.0 projects get a default ejbCreate added.
			this.enforceCompliance_defaultEjbCreateMethod();
		}
		for (Iterator<MWMethod> stream = this.ejbCreateMethods(); stream.hasNext(); ) {
			this.enforceCompliance_ejbCreateMethod(stream.next());
		}
	}

	/**
	 * Does nothing if a default ejbCreate already exists. Otherwise it builds one with one
	 * parameter per primary key attribute, in iteration order, and the primary key class as return
	 * type. For example, key attributes of types Long and String give ejbCreate(Long, String).
	 * With no primary key attributes, nothing is added and the check stays false.
	 */
	private void enforceCompliance_defaultEjbCreateMethod() {
		MWMethod defaultEjbCreateMethod = this.getDefaultEjbCreateMethod();
		if (defaultEjbCreateMethod != null) {
			return;	// the default "ejbCreate(...)" method already exists
		}
		// The descriptor is cast to MWTransactionalDescriptor; any other descriptor type would
		// raise ClassCastException.
		if (((MWTransactionalDescriptor) this.getMappingDescriptor()).primaryKeyAttributes().hasNext()) {
			defaultEjbCreateMethod = this.getEjbClass().addMethod("ejbCreate");
			for (Iterator<MWClassAttribute> stream = ((MWTransactionalDescriptor) this.getMappingDescriptor()).primaryKeyAttributes(); stream.hasNext(); ) {
				MWClassAttribute pk = stream.next();
				defaultEjbCreateMethod.addMethodParameter(pk.getType());
			}
			defaultEjbCreateMethod.setReturnType(this.getPrimaryKeyClass());
		}
	}

	/**
	 * Only a method declared on the bean class is changed: it is made public, given the primary
	 * key return type, and given CreateException.
	 */
	private void enforceCompliance_ejbCreateMethod(MWMethod ejbCreateMethod) {
		if (ejbCreateMethod.getDeclaringType() == this.getEjbClass()) {	// (do not modify inherited methods)
			ejbCreateMethod.getModifier().setPublic(true);
			ejbCreateMethod.setReturnType(this.getPrimaryKeyClass());
			ejbCreateMethod.addExceptionType(this.typeNamed("javax.ejb.CreateException"));
		}
	}

	/**
	 * The name must be exactly ejbCreate, the parameter count must equal the number of primary key
	 * attributes, and each parameter must have the same type and dimensionality as the key
	 * attribute in the same position. For example, with keys (Long, String), ejbCreate(Long,
	 * String) matches but ejbCreate(String, Long) does not. The pairwise loop stops at the shorter
	 * list; a length mismatch was already caught by the size test.
	 */
	public boolean isDefaultEjbCreateMethod(MWMethod method) {
		boolean isDefaultEjbCreateMethod = true;
		isDefaultEjbCreateMethod &= method.getName().equals("ejbCreate");
		isDefaultEjbCreateMethod &= method.methodParametersSize() == CollectionTools.size(((MWTransactionalDescriptor) this.getMappingDescriptor()).primaryKeyAttributes());
		Iterator<MWMethodParameter> params = method.methodParameters();
		Iterator<MWClassAttribute> pks = ((MWTransactionalDescriptor) this.getMappingDescriptor()).primaryKeyAttributes();
		while (pks.hasNext() && params.hasNext()) {
			MWClassAttribute pk = pks.next();
			MWMethodParameter param = params.next();
			isDefaultEjbCreateMethod &= pk.getType() == param.getType();
			isDefaultEjbCreateMethod &= pk.getDimensionality() == param.getDimensionality();
		}
		return isDefaultEjbCreateMethod;
	}

	/**
	 * Prefix match, so any name starting with ejbCreate counts, not only the exact name.
	 */
	public static boolean isEjbCreateMethod(MWMethod method) {
		return method.getName().startsWith("ejbCreate");
	}

	/**
	 * Returns the first default ejbCreate in allMethods() order, or null.
	 */
	private MWMethod getDefaultEjbCreateMethod() {
		for (Iterator<MWMethod> stream = this.getEjbClass().allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (this.isDefaultEjbCreateMethod(method)) {
				return method;
			}
		}
		return null;
	}

	/**
	 * Pairs each ejbCreate method with its ejbPostCreate counterpart, removing each matched
	 * counterpart from a working list. Any ejbPostCreate method left unpaired makes the bean
	 * non-compliant. For example, ejbCreate() and ejbCreateLarge(int) alongside ejbPostCreate(),
	 * ejbPostCreateLarge(int) and ejbPostCreateOld() fails because ejbPostCreateOld is left over.
	 */
	private boolean checkCompliance_ejbPostCreateMethods() {
		boolean compliant = true;
		// build a collection of the existing "ejbPostCreate(...)" methods
		Collection<MWMethod> ejbPostCreateMethods = this.getEjbPostCreateMethods();
		for (Iterator<MWMethod> stream = this.ejbCreateMethods(); stream.hasNext(); ) {
			MWMethod ejbCreateMethod = stream.next();
			// check for the matching "ejbPostCreate(...)" method
			MWMethod ejbPostCreateMethod = this.getEjbPostCreateMethod(ejbCreateMethod);
			compliant &= (ejbPostCreateMethod != null);
			// After the first failure, later pairs are neither checked nor removed; this does not
			// matter, because the result is already false.
			if (compliant) {
				compliant &= ejbPostCreateMethod.getModifier().isPublic();
				compliant &= ejbPostCreateMethod.returnTypeIsVoid();
				// remove the compliant method from the collection
				ejbPostCreateMethods.remove(ejbPostCreateMethod);
			}
		}
		// Leftovers are ejbPostCreate methods with no ejbCreate partner.
		compliant &= ejbPostCreateMethods.isEmpty();
		return compliant;
	}

	/**
	 * Returns early if already compliant. Otherwise it ensures each ejbCreate has a public void
	 * partner declared on the bean class, creating one when it is missing or declared elsewhere.
	 * Every ejbPostCreate method that was not paired is then passed to removeMethod on the bean
	 * class.
	 */
	private void enforceCompliance_ejbPostCreateMethods() {
		if (this.checkCompliance_ejbPostCreateMethods()) {
			return;
		}

		// build a collection of the existing "ejbPostCreate(...)" methods
		Collection<MWMethod> ejbPostCreateMethods = this.getEjbPostCreateMethods();
		for (Iterator<MWMethod> stream = this.ejbCreateMethods(); stream.hasNext(); ) {
			MWMethod ejbCreateMethod = stream.next();
			// find the matching "ejbPostCreate(...)" method
			MWMethod ejbPostCreateMethod = this.getEjbPostCreateMethod(ejbCreateMethod);
			// add the missing method ...
			if ((ejbPostCreateMethod == null) || (ejbPostCreateMethod.getDeclaringType() != this.getEjbClass())) {	// (do not modify inherited methods)
				// Keeps the suffix after "ejbCreate"; for example, ejbCreateLarge gives "Large",
				// so the new method is ejbPostCreateLarge with the same parameter types.
				String ejbPostCreateMethodName = ejbCreateMethod.getName().substring("ejbCreate".length());
				ejbPostCreateMethod = this.getEjbClass().addMethod("ejbPostCreate" + ejbPostCreateMethodName);
				for (Iterator<MWMethodParameter> stream2 = ejbCreateMethod.methodParameters(); stream2.hasNext(); ) {
					MWMethodParameter param = stream2.next();
					ejbPostCreateMethod.addMethodParameter(param.getType());
				}
			}
			// At this point the method is either a match declared on the bean class or a newly
			// added one, so editing it leaves inherited methods untouched.
			ejbPostCreateMethod.getModifier().setPublic(true);
			ejbPostCreateMethod.setReturnType(this.getClassNamed("void"));
			// remove the complied method from the collection
			ejbPostCreateMethods.remove(ejbPostCreateMethod);
		}
		// remove the extra "ejbPostCreate(...)" methods
		for (Iterator<MWMethod> stream = ejbPostCreateMethods.iterator(); stream.hasNext(); ) {
			// Runs after all pairing, so only methods that matched no ejbCreate method are
			// removed.
			this.getEjbClass().removeMethod(stream.next());
		}
	}

	public static boolean isEjbPostCreateMethod(MWMethod method) {
		return method.getName().startsWith("ejbPostCreate");
	}

	/**
	 * A post-create method matches when its name is ejbPostCreate plus the create method's suffix,
	 * its parameter count is the same, and each parameter has the same type and dimensionality.
	 * The candidate list is rebuilt from allMethods() on every call.
	 */
	private MWMethod getEjbPostCreateMethod(MWMethod ejbCreateMethod) {
		for (Iterator<MWMethod> stream = this.getEjbPostCreateMethods().iterator(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			String methodBaseName = ejbCreateMethod.getName().substring("ejbCreate".length());
			boolean isEjbPostCreateMethod = true;
			isEjbPostCreateMethod &= method.getName().equals("ejbPostCreate" + methodBaseName);
			isEjbPostCreateMethod &= method.methodParametersSize() == ejbCreateMethod.methodParametersSize();
			// Walks both parameter lists in step; the count test above already covers lists of
			// different lengths.
			for (Iterator<MWMethodParameter> stream2 = ejbCreateMethod.methodParameters(), stream3 = method.methodParameters(); stream2.hasNext() && stream3.hasNext(); ) {
				MWMethodParameter ejbCreateParam = stream2.next();
				MWMethodParameter ejbPostCreateParam = stream3.next();
				isEjbPostCreateMethod &= ejbCreateParam.getType() == ejbPostCreateParam.getType();
				isEjbPostCreateMethod &= ejbCreateParam.getDimensionality() == ejbPostCreateParam.getDimensionality();
			}
			if (isEjbPostCreateMethod) {
				return method;
			}
		}
		return null;
	}

	private Collection<MWMethod> getEjbPostCreateMethods() {
		Collection<MWMethod> ejbPostCreateMethods = new Vector<MWMethod>();
		for (Iterator<MWMethod> stream = this.getEjbClass().allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (isEjbPostCreateMethod(method)) {
				ejbPostCreateMethods.add(method);
			}
		}
		return ejbPostCreateMethods;
	}

	private boolean checkCompliance_ejbFindMethods() {
		boolean compliant = true;
		// first, ensure that each find query has an "ejbFind(...)" method
		for (Iterator<MWQuery> stream = this.findQueries(); stream.hasNext(); ) {
			// Every query returned by findQueries() needs a matching ejbFind method.
			compliant &= this.getEjbFindMethod(stream.next()) != null;
		}
		// then, ensure that all "ejbFind(...)" methods are properly declared
		for (Iterator<MWMethod> stream = this.getEjbFindMethods().iterator(); stream.hasNext(); ) {
			// Each ejbFind method found, including ejbFindByPrimaryKey, must be public,
			// non-abstract and declare FinderException.
			compliant &= this.checkCompliance_ejbFindMethod(stream.next());
		}
		return compliant;
	}

	/**
	 * Finders must be concrete, unlike the select methods, which must be abstract.
	 */
	private boolean checkCompliance_ejbFindMethod(MWMethod ejbFindMethod) {
		return ejbFindMethod.getModifier().isPublic() &&
				! ejbFindMethod.getModifier().isAbstract() &&
				ejbFindMethod.throwsException(this.typeNamed("javax.ejb.FinderException"));
	}

	/**
	 * An existing matching finder is kept when it is declared on the bean class or is already
	 * compliant. Otherwise a new one is built from the query. After that, every ejbFind method
	 * declared on the bean class gets the finder modifiers and exception. Each find query is cast
	 * to MWRelationalReadQuery.
	 */
	private void enforceCompliance_ejbFindMethods() {
		for (Iterator<MWQuery> stream = this.findQueries(); stream.hasNext(); ) {
			MWRelationalReadQuery findQuery = (MWRelationalReadQuery) stream.next();
			MWMethod ejbFindMethod = this.getEjbFindMethod(findQuery);
			if ((ejbFindMethod != null) &&
				 ((ejbFindMethod.getDeclaringType() == this.getEjbClass()) ||		// (do not modify inherited methods)
				  (this.checkCompliance_ejbFindMethod(ejbFindMethod)))) {		// or compliant methods
				continue;
			}
			this.buildEjbFindMethod(findQuery);
		}
		for (Iterator<MWMethod> stream = this.getEjbFindMethods().iterator(); stream.hasNext(); ) {
			this.enforceCompliance_ejbFindMethod(stream.next());
		}
	}

	private void enforceCompliance_ejbFindMethod(MWMethod ejbFindMethod) {
		if (ejbFindMethod.getDeclaringType() == this.getEjbClass()) {	// (do not modify inherited methods)
			ejbFindMethod.getModifier().setPublic(true);
			ejbFindMethod.getModifier().setAbstract(false);
			ejbFindMethod.addExceptionType(this.typeNamed("javax.ejb.FinderException"));
		}
	}

	/**
	 * Example: a query named findByName with one String parameter produces ejbFindByName(String)
	 * on the bean class. Its return type comes from the query, given the primary key class. The
	 * first four characters of the query name are dropped, whatever they are.
	 */
	private void buildEjbFindMethod(MWRelationalReadQuery findQuery) {
		MWClass returnType = findQuery.ejbFindReturnType(this.getPrimaryKeyClass());
		String methodName = "ejbFind" + findQuery.getName().substring("find".length());
		MWMethod ejbFindMethod = this.getEjbClass().addMethod(methodName, returnType);
		for (Iterator<MWQueryParameter> stream = findQuery.parameters(); stream.hasNext(); ) {
			MWQueryParameter queryParam = stream.next();
			ejbFindMethod.addMethodParameter(queryParam.getType());
		}
	}

	/**
	 * Prefix match, so ejbFindByPrimaryKey is included as well.
	 */
	public static boolean isEjbFindMethod(MWMethod method) {
		return method.getName().startsWith("ejbFind");
	}

	/**
	 * A finder matches a query by derived name, parameter count and pairwise parameter types.
	 * Unlike the post-create match, dimensionality is not compared.
	 */
	private MWMethod getEjbFindMethod(MWQuery findQuery) {
		for (Iterator<MWMethod> stream = this.getEjbFindMethods().iterator(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			boolean isEjbFindMethod = true;
			String methodName = "ejbFind" + findQuery.getName().substring("find".length());
			isEjbFindMethod &= method.getName().equals(methodName);
			isEjbFindMethod &= method.methodParametersSize() == findQuery.parametersSize();
			Iterator<MWMethodParameter> stream2 = method.methodParameters();
			Iterator<MWQueryParameter> stream3 = findQuery.parameters();
			while (stream3.hasNext() && stream2.hasNext()) {
				isEjbFindMethod &= stream2.next().getType() == stream3.next().getType();
			}
			if (isEjbFindMethod) {
				return method;
			}
		}
		return null;
	}

	/**
	 * Rescans allMethods() on every call, so methods added in between are picked up.
	 */
	private Collection<MWMethod> getEjbFindMethods() {
		Collection<MWMethod> ejbFindMethods = new Vector<MWMethod>();
		for (Iterator<MWMethod> stream = this.getEjbClass().allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (isEjbFindMethod(method)) {
				ejbFindMethods.add(method);
			}
		}
		return ejbFindMethods;
	}

	/**
	 * Requires the method to exist and to meet the rules below.
	 */
	private boolean checkCompliance_ejbFindByPrimaryKeyMethod() {
		MWMethod ejbFindByPrimaryKeyMethod = this.getEjbFindByPrimaryKeyMethod();
		return (ejbFindByPrimaryKeyMethod != null) && this.checkCompliance_ejbFindByPrimaryKeyMethod(ejbFindByPrimaryKeyMethod);
	}

	/**
	 * The general finder rules apply, plus a return type that is exactly the primary key class and
	 * not an array.
	 */
	private boolean checkCompliance_ejbFindByPrimaryKeyMethod(MWMethod ejbFindByPrimaryKeyMethod) {
		return this.checkCompliance_ejbFindMethod(ejbFindByPrimaryKeyMethod) &&
				ejbFindByPrimaryKeyMethod.getReturnType() == this.getPrimaryKeyClass() &&
				ejbFindByPrimaryKeyMethod.getReturnTypeDimensionality() == 0;
	}

	/**
	 * Builds a new finder when none exists, or when the match is declared on another type and is
	 * non-compliant. A compliant inherited finder is kept. The result then has the rules applied.
	 */
	private void enforceCompliance_ejbFindByPrimaryKeyMethod() {
		MWMethod ejbFindByPrimaryKeyMethod = this.getEjbFindByPrimaryKeyMethod();
		if ((ejbFindByPrimaryKeyMethod == null) ||
			(ejbFindByPrimaryKeyMethod.getDeclaringType() != this.getEjbClass()		// (do not modify inherited methods)
			 && ! this.checkCompliance_ejbFindByPrimaryKeyMethod(ejbFindByPrimaryKeyMethod))) {	// or compliant methods
			ejbFindByPrimaryKeyMethod = this.buildEjbFindByPrimaryKeyMethod();
		}
		enforceCompliance_ejbFindByPrimaryKeyMethod(ejbFindByPrimaryKeyMethod);
	}

	private void enforceCompliance_ejbFindByPrimaryKeyMethod(MWMethod ejbFindByPrimaryKeyMethod) {
		this.enforceCompliance_ejbFindMethod(ejbFindByPrimaryKeyMethod);
		// Unlike the modifier and exception changes, which skip inherited methods, this runs
		// whatever type declares the method.
		ejbFindByPrimaryKeyMethod.setReturnType(this.getPrimaryKeyClass());
	}

	/**
	 * Declares ejbFindByPrimaryKey on the bean class with a single primary key class parameter,
	 * and applies the rules before returning it.
	 */
	private MWMethod buildEjbFindByPrimaryKeyMethod() {
		MWMethod ejbFindByPrimaryKeyMethod = this.getEjbClass().addMethod("ejbFindByPrimaryKey");
		ejbFindByPrimaryKeyMethod.addMethodParameter(this.getPrimaryKeyClass());
		this.enforceCompliance_ejbFindByPrimaryKeyMethod(ejbFindByPrimaryKeyMethod);
		return ejbFindByPrimaryKeyMethod;
	}

	/**
	 * An instance method, unlike the other matchers, because it needs the descriptor's primary key
	 * class. The single parameter must be that exact class.
	 */
	private boolean isEjbFindByPrimaryKeyMethod_nonStatic(MWMethod method) {
		return method.getName().equals("ejbFindByPrimaryKey") &&
				(method.methodParametersSize() == 1) &&
				(method.getMethodParameter(0).getType() == this.getPrimaryKeyClass());
	}

	/**
	 * Returns the first match in allMethods() order, or null.
	 */
	private MWMethod getEjbFindByPrimaryKeyMethod() {
		for (Iterator<MWMethod> stream = this.getEjbClass().allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (isEjbFindByPrimaryKeyMethod_nonStatic(method)) {
				return method;
			}
		}
		return null;
	}

	private boolean checkCompliance_ejbSelectMethods() {
		boolean compliant = true;
		// first, ensure that each select query has an "ejbSelect(...)" method
		for (Iterator<MWQuery> stream = this.getEjbSelectQueries().iterator(); stream.hasNext(); ) {
			// Every select query needs an ejbSelect method with the same name and parameter types.
			compliant &= this.getEjbSelectMethod(stream.next()) != null;
		}
		// then, ensure that all "ejbSelect(...)" methods are properly declared
		for (Iterator<MWMethod> stream = this.getEjbSelectMethods().iterator(); stream.hasNext(); ) {
			// Every ejbSelect method must then be public, abstract and declare FinderException.
			compliant &= this.checkCompliance_ejbSelectMethod(stream.next());
		}
		return compliant;
	}

	/**
	 * Select methods must be abstract, the opposite of the finder rule.
	 */
	private boolean checkCompliance_ejbSelectMethod(MWMethod ejbSelectMethod) {
		return ejbSelectMethod.getModifier().isPublic() &&
				ejbSelectMethod.getModifier().isAbstract() &&
				ejbSelectMethod.throwsException(this.typeNamed("javax.ejb.FinderException"));
	}

	/**
	 * Same flow as enforceCompliance_ejbFindMethods, but for select queries and select methods,
	 * which are made abstract instead of concrete.
	 */
	private void enforceCompliance_ejbSelectMethods() {
		for (Iterator<MWQuery> stream = this.getEjbSelectQueries().iterator(); stream.hasNext(); ) {
			MWRelationalReadQuery ejbSelectQuery = (MWRelationalReadQuery) stream.next();
			MWMethod ejbSelectMethod = this.getEjbSelectMethod(ejbSelectQuery);
			if ((ejbSelectMethod != null) &&
			   ((ejbSelectMethod.getDeclaringType() == this.getEjbClass()) ||		// (do not modify inherited methods)
				(this.checkCompliance_ejbSelectMethod(ejbSelectMethod)))) {		// or compliant methods
				continue;
			}
			this.buildEjbSelectMethod(ejbSelectQuery);
		}
		for (Iterator<MWMethod> stream = this.getEjbSelectMethods().iterator(); stream.hasNext(); ) {
			this.enforceCompliance_ejbSelectMethod(stream.next());
		}
	}

	private void enforceCompliance_ejbSelectMethod(MWMethod ejbSelectMethod) {
		if (ejbSelectMethod.getDeclaringType() == this.getEjbClass()) {	// (do not modify inherited methods)
			ejbSelectMethod.getModifier().setPublic(true);
			ejbSelectMethod.getModifier().setAbstract(true);
			ejbSelectMethod.addExceptionType(this.typeNamed("javax.ejb.FinderException"));
		}
	}

	/**
	 * The method is named exactly as the query. Because getEjbSelectMethods() matches on the
	 * ejbSelect prefix, a query whose name lacks that prefix produces a method that later lookups
	 * do not find.
	 */
	private void buildEjbSelectMethod(MWRelationalReadQuery ejbSelectQuery) {
		MWClass returnType = ejbSelectQuery.ejbSelectReturnType();
		MWMethod ejbSelectMethod = this.getEjbClass().addMethod(ejbSelectQuery.getName(), returnType);
		for (Iterator<MWQueryParameter> stream = ejbSelectQuery.parameters(); stream.hasNext(); ) {
			MWQueryParameter queryParam = stream.next();
			ejbSelectMethod.addMethodParameter(queryParam.getType());
		}
	}

	/**
	 * Prefix match on ejbSelect.
	 */
	public static boolean isEjbSelectMethod(MWMethod method) {
		return method.getName().startsWith("ejbSelect");
	}

	/**
	 * Matches on identical name, parameter count and pairwise parameter types; dimensionality is
	 * not compared.
	 */
	private MWMethod getEjbSelectMethod(MWQuery ejbSelectQuery) {
		for (Iterator<MWMethod> stream = this.getEjbSelectMethods().iterator(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			boolean isEjbSelectMethod = true;
			isEjbSelectMethod &= method.getName().equals(ejbSelectQuery.getName());
			isEjbSelectMethod &= method.methodParametersSize() == ejbSelectQuery.parametersSize();
			Iterator<MWMethodParameter> stream2 = method.methodParameters();
			Iterator<MWQueryParameter> stream3 = ejbSelectQuery.parameters();
			while (stream3.hasNext() && stream2.hasNext()) {
				isEjbSelectMethod &= stream2.next().getType() == stream3.next().getType();
			}
			if (isEjbSelectMethod) {
				return method;
			}
		}
		return null;
	}

	/**
	 * Rescans allMethods() on every call.
	 */
	private Collection<MWMethod> getEjbSelectMethods() {
		Collection<MWMethod> ejbSelectMethods = new Vector<MWMethod>();
		for (Iterator<MWMethod> stream = this.getEjbClass().allMethods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (isEjbSelectMethod(method)) {
				ejbSelectMethods.add(method);
			}
		}
		return ejbSelectMethods;
	}

	/**
	 * Collects the queries from the descriptor's query manager whose isEjbSelect() is true, in the
	 * manager's order.
	 */
	private Collection<MWQuery> getEjbSelectQueries() {
		Collection<MWQuery> ejbSelectQueries = new Vector<MWQuery>();
		for (Iterator<MWQuery> stream = this.getMappingDescriptor().getQueryManager().queries(); stream.hasNext(); ) {
			MWQuery query = stream.next();
			if (query.isEjbSelect()) {
				ejbSelectQueries.add(query);
			}
		}
		return ejbSelectQueries;
	}

	/**
	 * Requires a zero-argument constructor to exist and be public; the if guard avoids
	 * dereferencing null.
	 */
	private boolean checkCompliance_zeroArgumentConstructor() {
		boolean compliant = true;
		// ensure there is a public zero argument constructor
		MWMethod zeroArgumentConstructor = this.getZeroArgumentConstructor();
		compliant &= zeroArgumentConstructor != null;
		if (compliant) {
			compliant &= zeroArgumentConstructor.getModifier().isPublic();
		}
		return compliant;
	}

	/**
	 * Returns early when compliant. Otherwise it adds a method named after the bean class's short
	 * name, which acts as the constructor, when none is found, and then makes the constructor
	 * public.
	 */
	private void enforceCompliance_zeroArgumentConstructor() {
		if (this.checkCompliance_zeroArgumentConstructor()) {
			return;
		}

		// ensure there is a public zero argument constructor
		MWMethod zeroArgumentConstructor = this.getZeroArgumentConstructor();
		if (zeroArgumentConstructor == null) {
			zeroArgumentConstructor = this.getEjbClass().addMethod(this.getEjbClass().shortName());
		}
		zeroArgumentConstructor.getModifier().setPublic(true);
	}

	/**
	 * Scans methods() rather than allMethods(), so only the bean class's own constructors are
	 * considered.
	 */
	private MWMethod getZeroArgumentConstructor() {
		for (Iterator<MWMethod> stream = this.getEjbClass().methods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (method.isZeroArgumentConstructor()) {
				return method;
			}
		}
		return null;
	}

}
