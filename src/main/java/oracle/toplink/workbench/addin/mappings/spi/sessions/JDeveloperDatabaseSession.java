/*
 * Wraps a database-session element: one primary project, indexed additional-project children and
 * one login child. Additional projects are not cached; each access builds a fresh
 * JDeveloperAdditionalProject keyed only by its index. The login wrapper class is chosen from the
 * type attribute when an existing login is read, and from a LoginType when the login is changed. A
 * missing login element is reported as a JDeveloperNullLogin rather than as null.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLogin;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalProject;

import org.w3c.dom.Element;

class JDeveloperDatabaseSession
	extends JDeveloperSession
	implements ExternalDatabaseSession
{
	static final String DATABASE_SESSION = "database-session"; //$NON-NLS-1$
	
	JDeveloperDatabaseSession(JDeveloperSessions parent, int instanceNumber) {
		super(parent, instanceNumber);
	}

	public void addAdditionalProject(int index, String project, ProjectType projectType) {
		// addSelf runs before setProject and setType, so the additional-project element is in
		// place before they write its project and type.
		JDeveloperAdditionalProject additionalProject = buildAdditionalProject(index);
		additionalProject.addSelf();
		additionalProject.setProject(project);
		additionalProject.setType(projectType);
	}

	public ListIterator<ExternalProject> additionalProjects() {
		// Builds one wrapper for each index from 0 to size - 1; three additional-project children
		// give wrappers 0, 1 and 2. The returned list is a snapshot and does not follow later
		// additions or removals.
		List<ExternalProject> externalAdditionalProjects = new ArrayList<ExternalProject>();
		int additionalProjectsSize = additionalProjectsSize();
		for (int index = 0; index < additionalProjectsSize; index++) {
			ExternalProject externalAdditionalProject = buildAdditionalProject(index);
			externalAdditionalProjects.add(externalAdditionalProject);
		}
		return externalAdditionalProjects.listIterator();
	}

	public int additionalProjectsSize() {
		return getChildrenSize("additional-project"); //$NON-NLS-1$
	}

	private JDeveloperAdditionalProject buildAdditionalProject(int index) {
		return new JDeveloperAdditionalProject(this, index);
	}

	@Override
	List<String> buildElementNamesOrder() {
		List<String> namesOrder = super.buildElementNamesOrder();
		namesOrder.add("primary-project");    //$NON-NLS-1$
		namesOrder.add("additional-project"); //$NON-NLS-1$
		namesOrder.add("login");              //$NON-NLS-1$
		return namesOrder;
	}

	/**
	 * String equals is false for a null or unrecognised type attribute, so either one falls
	 * through to JDeveloperUnknownLogin instead of failing.
	 */
	private ExternalLogin buildLogin(Element element) {
		String loginType = getAttributeNS(element, "type"); //$NON-NLS-1$
		if (JDeveloperDatabaseLogin.DATABASE_LOGIN.equals(loginType)) {
			return new JDeveloperDatabaseLogin(this);
		}
		if (JDeveloperEisLogin.EIS_LOGIN.equals(loginType)) {
			return new JDeveloperEisLogin(this);
		}
		if ("xml-login".equals(loginType)) { //$NON-NLS-1$
			return new JDeveloperXmlLogin(this);
		}
		// the login type is unknown and unsupported
		return new JDeveloperUnknownLogin(this);
	}

	/**
	 * Used when the login type is changed rather than read. Any LoginType other than EIS,
	 * RELATIONAL or XML gets JDeveloperNullLogin; setLoginType handles NULL itself before it calls
	 * this.
	 */
	private JDeveloperLogin buildLogin(LoginType loginType) {
		switch (loginType) {
			case EIS :
				return new JDeveloperEisLogin(this);
			case RELATIONAL :
				return new JDeveloperDatabaseLogin(this);
			case XML :
				return new JDeveloperXmlLogin(this);
			default :
				return new JDeveloperNullLogin(this);
		}
	}

	@Override
	String type() {
		return DATABASE_SESSION;
	}

	public ExternalProject getAdditionalProject(int index) {
		Element additionalProjectElement = getChild("additional-project", index); //$NON-NLS-1$
		// When no additional-project child exists at the index, the caller gets null instead of a
		// wrapper on a missing element.
		if (additionalProjectElement == null) {
			return null;
		}
		return buildAdditionalProject(index);
	}

	public ExternalLogin getLogin() {
		Element loginElement = getChild("login"); //$NON-NLS-1$
		if (loginElement == null) {
			return new JDeveloperNullLogin(this);
		}
		return buildLogin(loginElement);
	}

	public ExternalProject getPrimaryProject() {
		return new JDeveloperPrimaryProject(this);
	}

	public void removeAdditionalProject(int index) {
		// Removal goes by index only; the wrapper built here removes whichever additional-project
		// child sits at that index.
		JDeveloperAdditionalProject additionalProject = buildAdditionalProject(index);
		additionalProject.removeSelf();
	}

	public void setLoginType(LoginType loginType) {
		// null login implies no login element
		if (loginType == LoginType.NULL) {
			removeChild("login"); //$NON-NLS-1$
		} else {
			// If a login element already exists, the new wrapper only retypes it through setType,
			// so switching from RELATIONAL to EIS still leaves a single login element. Otherwise
			// addSelf creates the element.
			JDeveloperLogin login = buildLogin(loginType);
			if (!hasChild("login")) { //$NON-NLS-1$
				login.addSelf();
			} else {
				login.setType(loginType);
			}
		}
	}

	public void setPrimaryProject(String project, ProjectType projectType) {
		// Any existing primary-project is removed first, so at most one remains. The new one is
		// added before its project and type are written.
		removeChild("primary-project"); //$NON-NLS-1$
		JDeveloperPrimaryProject primaryProject = new JDeveloperPrimaryProject(this);
		primaryProject.addSelf();
		primaryProject.setProject(project);
		primaryProject.setType(projectType);
	}
}
