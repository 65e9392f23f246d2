/*
 * Declares a project's EJB settings: the persistence type, kept as one of four string constants,
 * the ejb-jar.xml location, and the operations that validate and update the project from that
 * file. Implementations are also model nodes, and the null implementation answers false to every
 * query.
 */
package oracle.toplink.workbench.mappingsmodel.project;

import java.io.FileNotFoundException;
import java.util.Map;

import oracle.toplink.exceptions.EJBJarXMLException;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.MWError;
import oracle.toplink.workbench.mappingsmodel.MWNode;
import oracle.toplink.workbench.mappingsmodel.ejbjar.MWEjbJarXmlSpecifiedIncorrectlyException;
import oracle.toplink.workbench.mappingsmodel.ejbjar.MWNoEjbJarXmlSpecifiedException;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 *  MW reflecting of the Project in the EJB context
 */
public interface MWProjectEjbPolicy extends MWNode, NodeModel {

	public final static String EJB_PERSISTENCE_TYPE_PROPERTY = "ejbPersistenceType";

	/**
	 * The four persistence-type values; the 2.X constant's text reads 2.0.
	 */
	public final static String NO_EJB_PROPERTY = "No EJB";
	public final static String EJB_1_1_CMP_PROPERTY = "EJB 1.1 CMP";
	public final static String EJB_2_X_CMP_PROPERTY = "EJB 2.0 CMP";
	public final static String EJB_BMP_PROPERTY = "EJB BMP";

	String PROPERTY_EJB_JAR_XML_LOCATION = "ejbJarXmlLocation";

	boolean is11Cmp();

	boolean is20Cmp();

	boolean isBmp();

	boolean isCmp();

	boolean isEjb();

	boolean isEjb2X();

	void setEjbPersistenceType(String persistenceType);

	String getEjbPersistenceType();

	void setEjbJarXmlLocation(String location);

	String getEjbJarXmlLocation();

	/**
	 * Returns the validation errors in a map keyed and valued by MWError, or throws a declared
	 * exception when the ejb-jar.xml is missing, wrongly specified or unreadable.
	 */
	Map<MWError, MWError> validateProjectForUpdateFromEjbJarXml(FileIODelegate fileIODelegate) throws FileNotFoundException, MWNoEjbJarXmlSpecifiedException, MWEjbJarXmlSpecifiedIncorrectlyException, EJBJarXMLException;

	Map<MWError, MWError> updateProjectFromEjbXmlReturnErrors();

	MWTransactionalProjectEjbPolicy getValueForTopLink();
}
