package oracle.toplink.workbench.mappingsmodel;

import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.utility.node.Node;

/**
 * Interface implemented by nodes that have access to a meta model.
 * This is used by the type look up and holder/builder factory look up
 * to delegate to an ancestor node that can provide meta repository
 * information.
 */
public interface MetaNode extends Node {

	/**
	 * Return the class repository of the meta model.
	 */
	MWClassRepository getRepository();

	/**
	 * Return the type with the specified name.
	 */
	MWClass typeNamed(String typeName);

	/**
	 * Return the type corresponding to the specified Java class.
	 */
	MWClass typeFor(Class<?> javaClass);

	/**
	 * Return the root mapping workbench model.
	 * @see oracle.toplink.workbench.utility.node.Node#getRoot()
	 */
	RootMetaModel getRoot();

	/**
	 * Return an object's parent.
	 * @see oracle.toplink.workbench.utility.node.Node#getParent()
	 */
	MetaNode getParent();
}
