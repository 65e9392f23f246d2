/*
 * Adds the add-in's icon keys to those inherited from FrameworkImageConstants, so code can name
 * both sets through this one type. The fields are listed in alphabetical order of their names, and
 * each one has exactly one row in TopLinkAddinIconResourceFileNameMap.getEntries giving its image
 * path.
 */
package oracle.toplink.workbench.addin;

import oracle.toplink.workbench.framework.internal.FrameworkImageConstants;

/**
 * This interface defines a series of constants representing icon keys.
 * The constants must match the keys in TopLinkAddinIconResourceFileNameMap.
 */
@SuppressWarnings("nls")
public interface TopLinkAddinImageConstants
		extends FrameworkImageConstants
{
	String ADD = "add";
	String ADD_REMOVE_TYPE = "addRemoveType";
	/**
	 * Values are dot-separated lower camel case, with .small, .large, .node and .tile marking
	 * variants of a base key, e.g. persistence.unit.large beside persistence.unit.
	 */
	String BEAN_SMALL = "bean.small";
	String BROWSE_DOTS = "browse.dots";
	String DATA_CONTROL = "dataControl";
	String DEPLOYMENT_DESCRIPTOR = "deploymentDescriptor";
	String DESCRIPTOR_RELATIONAL = "descriptor.relational";
	String ERROR = "error";
	String FOLDER = "folder";
	String HELP = "help";
	String JAVA_NODE = "javaNode";
	String ORM = "orm";
	String ORM_LARGE = "orm.large";
	String ORM_NODE = "orm.node";
	String ORM_TILE = "orm.tile";
	String PERSISTENCE = "persistence";
	String PERSISTENCE_DATABASE = "persistence.database";
	String PERSISTENCE_DATABASE_LARGE = "persistence.database.large";
	String PERSISTENCE_LARGE = "persistence.large";
	String PERSISTENCE_NODE = "persistence.node";
	String PERSISTENCE_UNIT = "persistence.unit";
	String PERSISTENCE_UNIT_LARGE = "persistence.unit.large";
	String PERSISTENCE_UNIT_NODE = "persistence.unit.node";
	String PERSISTENCE_UNIT_TILE = "persistence.unit.tile";
	String PROBLEM_SMALL = "problem.small";
	String PROJECT = "project";
	String PROJECT_EIS = "project.eis";
	String PROJECT_EJB = "project.ejb";
	String PROJECT_EJB_LARGE = "project.ejb.large";
	String PROJECT_LARGE = "project.large";
	String PROJECT_OX = "project.ox";
	String PROJECT_RELATIONAL = "project.relational";
	String PROJECT_RELATIONAL_LARGE = "project.relational.large";
	String SESSION_BROKER = "session.broker";
	String SESSION_DATABASE = "session.database";
	String SESSION_SERVER = "session.server";
	/**
	 * This value drops the TOPLINK_ part of the field name, as does the next, so a search for this
	 * key by value must use sessions.
	 */
	String TOPLINK_SESSIONS = "sessions";
	String TOPLINK_SESSIONS_LARGE = "sessions.large";
	String TREE_MINUS_SIGN = "tree.minusSign";
	String TREE_PLUS_SIGN = "tree.plusSign";
	String WARNING = "warning";
}
