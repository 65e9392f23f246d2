package oracle.toplink.workbench.mappingsmodel.meta;

import oracle.toplink.tools.codegen.NonreflectiveMethodDefinition;

/**
 * MWUnsetEntityContextMethodCodeGenPolicy:
 * Generate a method definition for an unsetEntityContext
 * method defined on the interface javax.ejb.EntityBean.
 * This method takes no arguments and returns void.
 *
 * Original code generated from code like the following:
 *
 * <code>
 *
 *  public void unsetEntityContext() {
 *      unsetEntityContextForEJB30(entityContext);
 *
 *      this.entityContext = null;
 *  }
 *
 * </code>
 */
public final class MWUnsetEntityContextMethodCodeGenPolicy
    extends MWEntityContextAccessorCodeGenPolicy {

    public MWUnsetEntityContextMethodCodeGenPolicy(
        MWMethod     method,
        MWClassCodeGenPolicy classCodeGenPolicy) {

        super(method, classCodeGenPolicy);
    }

    /**
     * Emit an string that looks something like this:
     *
     * <code>
     *
     * 	public void unsetEntityContext() {
     * 	    unsetEntityContextForEJB30(entityContext);
     *
     * 	    this.entityContext = null;
     * 	}
     *
     * </code>
     */
    void insertMethodBody(
        NonreflectiveMethodDefinition methodDef) {

        MWClassAttribute entityContextAttribute =
            this.getEntityContextAttribute();

        // With no entity context attribute there is no field to null out, so the superclass
        // supplies the whole body.
        if (entityContextAttribute == null) {
            super.insertMethodBody(methodDef);
            return;
        }

        // Only the assignment line is emitted here; for example, an attribute named entityContext
        // gives "this.entityContext = null;".
        methodDef.addLine(
            "this." + entityContextAttribute.getName() +
            " = null;"
        );
    }
}
