/*
 * Stands in for the project EJB policy when no EJB persistence is used: every type query answers
 * false, the type reads as NO_EJB_PROPERTY, both setters ignore their input, the jar location and
 * TopLink value come back null, and both ejb-jar.xml operations throw.
 */
package oracle.toplink.workbench.mappingsmodel.project;

import java.io.FileNotFoundException;
import java.util.Map;

import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.MWError;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.ejbjar.MWNoEjbJarXmlSpecifiedException;

/**
 * I am the null object of MWProjectEjbPolicy
 * I act in place of a real MWProjectEjbPolicy if the user has
 * selected "No EJB" as the persistence type
 */

public final class MWNullProjectEjbPolicy
	extends MWModel
	implements MWProjectEjbPolicy
{
	public MWNullProjectEjbPolicy(MWModel parent) {
		super(parent);
	}

	public boolean is11Cmp() {
		return false;
	}
	public boolean is20Cmp() {
		return false;
	}
	public boolean isBmp() {
		return false;
	}
	public boolean isCmp() {
		return false;
	}
	public boolean isEjb() {
		return false;
	}
	public boolean isEjb2X() {
		return false;
	}
	public String getEjbPersistenceType() {
		return MWProjectEjbPolicy.NO_EJB_PROPERTY;
	}
	/**
	 * Both setters discard their argument, so the getters keep returning NO_EJB_PROPERTY and null
	 * whatever is set.
	 */
	public void setEjbPersistenceType(String persistenceType) {}
	public void setEjbJarXmlLocation(String location) {}
	public String getEjbJarXmlLocation() {
		return null;
	}
	/**
	 * Both ejb-jar.xml operations throw UnsupportedOperationException every time, so callers must
	 * test isEjb() before calling them.
	 */
	public Map<MWError, MWError> updateProjectFromEjbXmlReturnErrors(){
		throw new UnsupportedOperationException("Not valid for OX project");
	}
	public Map<MWError, MWError> validateProjectForUpdateFromEjbJarXml(FileIODelegate fileIODelegate) throws FileNotFoundException, MWNoEjbJarXmlSpecifiedException{
		throw new UnsupportedOperationException("Not valid for OX project");
	}
	/**
	 * Callers must handle null here.
	 */
	public MWTransactionalProjectEjbPolicy getValueForTopLink(){
		return null;
	}
	
}
