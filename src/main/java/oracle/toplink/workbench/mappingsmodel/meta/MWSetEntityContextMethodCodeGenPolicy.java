package oracle.toplink.workbench.mappingsmodel.meta;

import oracle.toplink.tools.codegen.NonreflectiveMethodDefinition;

/**
 * Generates the setEntityContext(EntityContext) method of an entity bean: it
 * keeps the context in the bean's EntityContext attribute.
 */
public final class MWSetEntityContextMethodCodeGenPolicy extends MWEntityContextAccessorCodeGenPolicy {

	public MWSetEntityContextMethodCodeGenPolicy(MWMethod method, MWClassCodeGenPolicy classCodeGenPolicy) {
		super(method, classCodeGenPolicy);
	}

	/**
	 * Emit "this.entityContext = arg0;" (the attribute's name); with no such
	 * attribute, the default body.
	 */
	@Override
	void insertMethodBody(NonreflectiveMethodDefinition methodDef) {
		// The bean's EntityContext attribute, looked up by the superclass; it is null when the
		// bean has none.
		MWClassAttribute entityContextAttribute = this.getEntityContextAttribute();
		if (entityContextAttribute == null) {
			// With no attribute to assign, the generated body is the default one.
			super.insertMethodBody(methodDef);
			return;
		}
		// "arg0" is the name insertArguments() gives the first parameter, here the EntityContext.
		methodDef.addLine("this." + entityContextAttribute.getName() + " = arg0;");
	}

}
