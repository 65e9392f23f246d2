/*
 * Gives the code-generation policies for methods that access the entity context one shared lookup:
 * it finds the field of the method's declaring type that holds the entity context.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWEjbTypeNames;

/**
 * INRTERNAL:
 * Superclass for code-generation policies of methods that
 * access the entity context.
 */
public abstract class MWEntityContextAccessorCodeGenPolicy
	extends MWMethodCodeGenPolicy
	implements MWEjbTypeNames
{

	// ********** constructor **********

	MWEntityContextAccessorCodeGenPolicy(MWMethod method, MWClassCodeGenPolicy classCodeGenPolicy) {
		super(method, classCodeGenPolicy);
	}


	// ********** queries **********

	protected MWClassAttribute getEntityContextAttribute() {
		MWClass entityContextType = this.getMethod().typeNamed("javax.ejb.EntityContext");
		for (Iterator<MWClassAttribute> i = this.getMethod().getDeclaringType().attributes(); i.hasNext(); ) {
			MWClassAttribute attribute = i.next();
			// A field matches only if its type is the identical object the method resolves for
			// javax.ejb.EntityContext and it is not an array. The first match from the attributes
			// iterator is returned, and null comes back when no field qualifies.
			if ((attribute.getType() == entityContextType) &&
				(attribute.getDimensionality() == 0))
			{
				return attribute;
			}
		}
		return null;
	}

}
