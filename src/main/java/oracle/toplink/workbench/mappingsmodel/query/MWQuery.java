package oracle.toplink.workbench.mappingsmodel.query;

import java.util.ListIterator;

import oracle.toplink.tools.ejbjar.Query;
import oracle.toplink.workbench.mappingsmodel.MWNode;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

/**
 * A named query of a descriptor, with its parameters. An EJB finder is named
 * "find..." and an EJB select "ejbSelect...".
 */
public interface MWQuery extends MWNode {

	/**
	 * MWQueryManager checks the signature, not the name, for duplicates, so two queries may share
	 * a name if their parameter types differ.
	 */
	String getName();

	/**
	 * Return the signature, e.g. "findByName(java.lang.String, int)".
	 */
	String signature();

	MWMappingDescriptor getOwningDescriptor();

	ListIterator<MWQueryParameter> parameters();

	int parametersSize();

	MWQueryParameter getParameter(int index);

	/**
	 * Add a parameter of the specified type, named after its position.
	 */
	MWQueryParameter addParameter(MWClass type);

	void removeParameter(MWQueryParameter parameter);

	boolean isFinder();

	boolean isFindByPrimaryKey();

	boolean isEjbSelect();

	/**
	 * Take the parameters and the EJB QL of the specified query of an ejb-jar.xml.
	 */
	void updateTopLinkQuery(Query ejbQuery);

}
