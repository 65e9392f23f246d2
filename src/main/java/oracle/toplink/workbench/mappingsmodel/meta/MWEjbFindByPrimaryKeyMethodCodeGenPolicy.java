package oracle.toplink.workbench.mappingsmodel.meta;

import oracle.toplink.tools.codegen.NonreflectiveMethodDefinition;

/**
 * INRTERNAL:
 */
public final class MWEjbFindByPrimaryKeyMethodCodeGenPolicy
	extends MWMethodCodeGenPolicy
{
	/**
	 * The generated parameter and the generated super.findByPrimaryKey call both use this name, so
	 * they always match.
	 */
	private static final String PRIMARY_KEY_ARGUMENT_NAME = "primaryKey";


	// ********** constructor **********

	public MWEjbFindByPrimaryKeyMethodCodeGenPolicy(MWMethod method, MWClassCodeGenPolicy classCodeGenPolicy) {
		super(method, classCodeGenPolicy);
	}


	// ********** behavior **********

	/**
	 * The primary key argument is the method's first parameter.
	 */
	void insertArguments(NonreflectiveMethodDefinition methodDef) {
		// Reads parameter 0 without a check, so the method must declare at least one parameter.
		methodDef.addArgument(this.getMethod().getMethodParameter(0).declaration(), PRIMARY_KEY_ARGUMENT_NAME);
	}

	// ********** code generation **********

	/**
	 * Delegate to the superclass's findByPrimaryKey() and cast the result
	 * to the method's return type.
	 */
	void insertMethodBody(NonreflectiveMethodDefinition methodDef) {
		// Builds a line such as "return (Foo) super.findByPrimaryKey(primaryKey);" with Foo taken
		// from the method's return type declaration.
		methodDef.addLine("return (" + this.getMethod().getReturnTypeDeclaration().declaration() + ") super.findByPrimaryKey(" + PRIMARY_KEY_ARGUMENT_NAME + ");");
	}

}
