/*
 * Supplies the add-in's icon table to AbstractIconResourceFileNameMap: getEntries returns rows,
 * each pairing an icon key from TopLinkAddinImageConstants with the relative path of its image
 * resource. Each of the 41 constants declared directly in TopLinkAddinImageConstants appears in
 * exactly one row, so adding a key there means adding a row here to keep that match.
 */
package oracle.toplink.workbench.addin;

import oracle.toplink.workbench.framework.resources.AbstractIconResourceFileNameMap;

final class TopLinkAddinIconResourceFileNameMap
	extends AbstractIconResourceFileNameMap
{
	/**
	 * Each inner array is {key, path}. Paths fall under basic/ for general icons, mw/ for projects
	 * and descriptors, sc/ for sessions and jpa/ for ORM and persistence icons. A file name cannot
	 * be derived from its key, e.g. DATA_CONTROL maps to basic/misc/bindingcontext.png and
	 * PERSISTENCE_DATABASE to jpa/database.png.
	 */
	@Override
	@SuppressWarnings("nls")
	protected String[][] getEntries() {
		// A new array is built on every call, so a caller that keeps or alters the result does not
		// affect later calls; the HELP and PROBLEM_SMALL rows name .gif files, while all other
		// rows name .png files.
		return new String[][] {
			{ TopLinkAddinImageConstants.ADD, "basic/misc/add.png" },
			{ TopLinkAddinImageConstants.ADD_REMOVE_TYPE, "basic/meta/addRemoveType.png" },
			{ TopLinkAddinImageConstants.BEAN_SMALL, "basic/misc/bean.small.png" },
			{ TopLinkAddinImageConstants.BROWSE_DOTS, "basic/misc/browse.png" },
			{ TopLinkAddinImageConstants.DATA_CONTROL, "basic/misc/bindingcontext.png" },
			{ TopLinkAddinImageConstants.DEPLOYMENT_DESCRIPTOR, "basic/misc/deploymentDescriptor.png" },
			{ TopLinkAddinImageConstants.ERROR, "basic/misc/error.png" },
			{ TopLinkAddinImageConstants.FOLDER, "basic/file/folder.png" },
			{ TopLinkAddinImageConstants.HELP, "basic/misc/Help.gif" },
			{ TopLinkAddinImageConstants.JAVA_NODE, "basic/meta/javanode.png" },
			{ TopLinkAddinImageConstants.PROBLEM_SMALL, "basic/misc/Warning.small.gif" },
			{ TopLinkAddinImageConstants.TREE_MINUS_SIGN, "basic/misc/tree.minusSign.png" },
			{ TopLinkAddinImageConstants.TREE_PLUS_SIGN, "basic/misc/tree.plusSign.png" },
			{ TopLinkAddinImageConstants.WARNING, "basic/misc/warning.png" },

			{ TopLinkAddinImageConstants.PROJECT, "mw/project/project.png" },
			{ TopLinkAddinImageConstants.PROJECT_EIS, "mw/project/project.eis.png" },
			{ TopLinkAddinImageConstants.PROJECT_EJB, "mw/project/project.ejb.png" },
			{ TopLinkAddinImageConstants.PROJECT_EJB_LARGE, "mw/project/project.ejb.large.png" },
			{ TopLinkAddinImageConstants.PROJECT_LARGE, "mw/project/project.large.png" },
			{ TopLinkAddinImageConstants.PROJECT_OX, "mw/project/project.ox.png" },
			{ TopLinkAddinImageConstants.PROJECT_RELATIONAL, "mw/project/project.relational.png" },
			{ TopLinkAddinImageConstants.PROJECT_RELATIONAL_LARGE, "mw/project/project.relational.large.png" },
			{ TopLinkAddinImageConstants.DESCRIPTOR_RELATIONAL, "mw/descriptor/descriptor.class.png" },
			
			{ TopLinkAddinImageConstants.SESSION_BROKER, "sc/session.broker.png" },
			{ TopLinkAddinImageConstants.SESSION_DATABASE, "sc/session.database.png" },
			{ TopLinkAddinImageConstants.SESSION_SERVER, "sc/session.server.png" },
			{ TopLinkAddinImageConstants.TOPLINK_SESSIONS, "sc/sessions.png" },
			{ TopLinkAddinImageConstants.TOPLINK_SESSIONS_LARGE, "sc/sessions.large.png" },
			
			{ TopLinkAddinImageConstants.ORM, "jpa/orm.png" },
			{ TopLinkAddinImageConstants.ORM_LARGE, "jpa/orm.large.png" },
			{ TopLinkAddinImageConstants.ORM_NODE, "jpa/orm.node.png" },
			{ TopLinkAddinImageConstants.ORM_TILE, "jpa/orm.tile.png" },
			{ TopLinkAddinImageConstants.PERSISTENCE, "jpa/persistence.png" },
			{ TopLinkAddinImageConstants.PERSISTENCE_DATABASE, "jpa/database.png" },
			{ TopLinkAddinImageConstants.PERSISTENCE_DATABASE_LARGE, "jpa/database.large.png" },
			{ TopLinkAddinImageConstants.PERSISTENCE_LARGE, "jpa/persistence.large.png" },
			{ TopLinkAddinImageConstants.PERSISTENCE_NODE, "jpa/persistence.node.png" },
			{ TopLinkAddinImageConstants.PERSISTENCE_UNIT, "jpa/persistence.unit.png" },
			{ TopLinkAddinImageConstants.PERSISTENCE_UNIT_LARGE, "jpa/persistence.unit.large.png" },
			{ TopLinkAddinImageConstants.PERSISTENCE_UNIT_TILE, "jpa/persistence.unit.tile.png" },
			{ TopLinkAddinImageConstants.PERSISTENCE_UNIT_NODE , "jpa/persistence.unit.node.png" }
		};
	}
}
