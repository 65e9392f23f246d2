package oracle.toplink.workbench.mappingsmodel.meta;

import oracle.toplink.tools.codegen.NonreflectiveMethodDefinition;

/**
 * Generates an ejbCreate method of an entity bean. Under container-managed
 * persistence the container builds the key, so the method returns null; the
 * return type is the bean's primary key class.
 */
public final class MWEjbCreateMethodCodeGenPolicy extends MWMethodCodeGenPolicy {

	private final MWClass primaryKeyClass;

	public MWEjbCreateMethodCodeGenPolicy(MWMethod method, MWClass primaryKeyClass, MWClassCodeGenPolicy classCodeGenPolicy) {
		super(method, classCodeGenPolicy);
		this.primaryKeyClass = primaryKeyClass;
	}

	@Override
	void insertMethodBody(NonreflectiveMethodDefinition methodDef) {
		// The container builds the key, so the body is always "return null;".
		methodDef.addLine("return null;");
	}

	/**
	 * The method returns the primary key class, when the bean has one.
	 */
	@Override
	public NonreflectiveMethodDefinition buildMethodDefinition() {
		NonreflectiveMethodDefinition methodDef = super.buildMethodDefinition();
		// Without a primary key class, the return type from the base definition stays.
		if (this.primaryKeyClass != null) {
			methodDef.setReturnType(this.primaryKeyClass.fullName());
		}
		return methodDef;
	}

}
