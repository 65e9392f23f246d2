package oracle.toplink.workbench.mappingsmodel.descriptor.ejb;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethodParameter;
import oracle.toplink.workbench.mappingsmodel.query.MWQuery;

/**
 * The rules of an entity bean's home interfaces (remote or local): a create
 * method for each ejbCreate method of the bean, returning the component
 * interface and throwing CreateException; findByPrimaryKey taking the primary
 * key class; a find method for each finder query, throwing FinderException.
 */
public abstract class MWHomeInterfaceSpecification extends MWEjbClassSpecification {

	protected MWHomeInterfaceSpecification() {
		super();
	}

	/**
	 * Return the type the create and find methods return: the component interface.
	 */
	protected abstract MWClass getCreateMethodReturnType();

	/**
	 * Add to the home interface a create method for each ejbCreate method of the bean.
	 */
	protected void enforceCompliance_createMethods() {
		MWClass home = this.getEjbClass();
		for (Iterator<MWMethod> stream = this.ejbCreateMethods(); stream.hasNext(); ) {
			MWMethod ejbCreateMethod = stream.next();
			// Relies on the name starting with "ejbCreate": substring(9) drops just that prefix,
			// so ejbCreateWithName gives createWithName and ejbCreate gives create.
			String createName = "create" + ejbCreateMethod.getName().substring("ejbCreate".length());
			// Looked up by name and parameter type names, so overloaded ejbCreate methods each get
			// their own create method.
			MWMethod createMethod = home.method(createName, parameterTypeNames(ejbCreateMethod));
			if (createMethod == null) {
				// A new create method copies each parameter's type and dimensionality from the
				// ejbCreate method, in order.
				createMethod = home.addMethod(createName, this.getCreateMethodReturnType());
				for (Iterator<MWMethodParameter> params = ejbCreateMethod.methodParameters(); params.hasNext(); ) {
					MWMethodParameter param = params.next();
					createMethod.addMethodParameter(param.getType(), param.getDimensionality());
				}
			}
			// Existing and new create methods alike are made public and abstract, return the
			// component interface and throw CreateException.
			this.enforceCompliance_createMethod(createMethod);
		}
	}

	protected void enforceCompliance_createMethod(MWMethod createMethod) {
		createMethod.getModifier().setPublic(true);
		createMethod.getModifier().setAbstract(true);
		createMethod.setReturnType(this.getCreateMethodReturnType());
		createMethod.addExceptionType(this.typeNamed("javax.ejb.CreateException"));
	}

	/**
	 * The home interface declares findByPrimaryKey(<primary key class>).
	 */
	protected void enforceCompliance_findByPrimaryKeyMethod() {
		MWClass home = this.getEjbClass();
		MWMethod finder = null;
		for (Iterator<MWMethod> stream = home.methodsNamed("findByPrimaryKey"); stream.hasNext(); ) {
			MWMethod method = stream.next();
			// If several methods match, the last one found is used.
			if (isEjbFindByPrimaryKeyMethod(method)) {
				finder = method;
			}
		}
		if (finder == null) {
			finder = home.addMethod("findByPrimaryKey", this.getCreateMethodReturnType());
			MWClass primaryKeyClass = this.getPrimaryKeyClass();
			// With no primary key class, the parameter type is java.lang.Object.
			finder.addMethodParameter((primaryKeyClass == null) ? this.typeFor(Object.class) : primaryKeyClass);
		}
		this.enforceCompliance_findMethod(finder);
	}

	/**
	 * The home interface declares a find method for each finder query of the descriptor.
	 */
	protected void enforceCompliance_findMethods() {
		MWClass home = this.getEjbClass();
		for (Iterator<MWQuery> stream = this.findQueries(); stream.hasNext(); ) {
			String name = stream.next().getName();
			// findByPrimaryKey is handled by enforceCompliance_findByPrimaryKeyMethod; it is
			// skipped here so no second one is added.
			if (name.equals("findByPrimaryKey")) {
				continue;
			}
			Iterator<MWMethod> finders = home.methodsNamed(name);
			// The first existing method with the query's name is used, whatever its parameters.
			// Only a missing one is added, and it has no parameters.
			MWMethod finder = finders.hasNext() ? finders.next() : home.addMethod(name, this.getCreateMethodReturnType());
			this.enforceCompliance_findMethod(finder);
		}
	}

	protected void enforceCompliance_findMethod(MWMethod findMethod) {
		findMethod.getModifier().setPublic(true);
		findMethod.getModifier().setAbstract(true);
		findMethod.addExceptionType(this.typeNamed("javax.ejb.FinderException"));
	}

	private MWClass typeFor(Class<?> javaClass) {
		return this.typeNamed(javaClass.getName());
	}

	private static String[] parameterTypeNames(MWMethod method) {
		String[] names = new String[method.methodParametersSize()];
		int i = 0;
		for (Iterator<MWMethodParameter> stream = method.methodParameters(); stream.hasNext(); ) {
			MWMethodParameter parameter = stream.next();
			StringBuilder sb = new StringBuilder(parameter.getType().getName());
			// Appends one "[]" per dimension. A type named "java.lang.String" with dimensionality
			// 2 gives "java.lang.String[][]"; dimensionality 0 gives the bare name.
			for (int d = parameter.getDimensionality(); d-- > 0; ) {
				sb.append("[]");
			}
			names[i++] = sb.toString();
		}
		return names;
	}

}
