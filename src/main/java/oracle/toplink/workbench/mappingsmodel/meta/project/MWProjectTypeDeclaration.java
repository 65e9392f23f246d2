package oracle.toplink.workbench.mappingsmodel.meta.project;

import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWTypeDeclaration;

/**
 * A type declaration held by a node of a mapping project (e.g. the data and
 * attribute types of a type conversion converter): a type, not an array.
 */
public final class MWProjectTypeDeclaration extends MWTypeDeclaration {

	public MWProjectTypeDeclaration(MetaNode parent, MWClass type) {
		// The dimensionality is always 0 on construction, so the declaration starts as the type
		// itself.
		super(parent, type, 0);
	}

}
