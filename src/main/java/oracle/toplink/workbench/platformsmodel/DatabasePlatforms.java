/*
 * Names the platform description files bundled with the application and lists them either as bare
 * file names or as paths under the platforms directory. Both listings come from the one array in
 * platformNames, and pathedPlatformFiles builds its paths by running each of those names through
 * transform.
 */
package oracle.toplink.workbench.platformsmodel;

import java.util.Iterator;

import oracle.toplink.workbench.utility.iterators.ArrayIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * The names of the default Database Platform description files
 * that are installed with this application.
 *
 * @see DatabasePlatformDescription
 * @see DatabasePlatformFileRepository
 */
public final class DatabasePlatforms {

	/**
	 * Each constant is a bare file name with no directory; pathedPlatformFiles adds the leading
	 * "/platforms/".
	 */
	public static final String ATTUNITY = "attunity.xml";
	public static final String CLOUDSCAPE = "cloudscape.xml";
	public static final String DB2 = "db2.xml";
	public static final String DBASE = "dbase.xml";
	public static final String DERBY = "derby.xml";
	public static final String HSQL = "hsql.xml";
	public static final String INFORMIX = "informix.xml";
	public static final String JAVA_DB = "javadb.xml";
	public static final String MSACCESS = "msaccess.xml";
	public static final String MYSQL4 = "mysql4.xml";
	public static final String MYSQL5 = "mysql5.xml";
	public static final String ORACLE = "oracle.xml";
	public static final String ORACLE_9I = "oracle9i.xml";
	public static final String ORACLE_8I = "oracle8i.xml";
	public static final String ORACLE_10G = "oracle10g.xml";
	public static final String ORACLE_11G = "oracle11.xml";
	public static final String OTHER = "other.xml";
	public static final String POSTGREE_SQL = "postgresql.xml";
	public static final String POINTBASE = "pointbase.xml";
	public static final String SQLSERVER = "sqlserver.xml";
	public static final String SQLANYWHERE = "sqlanywhere.xml";
	public static final String SYBASE = "sybase.xml";
	public static final String TIMESTEN = "timesten.xml";
	public static final String TIMESTEN_7 = "timesten7.xml";

	/**
	 * the name of the directory holding all the default platform files
	 */
	public static final String PLATFORMS_DIRECTORY_NAME = "platforms";

	// ********** database platform repository file name **********

	/**
	 * the path of the default "database platforms file repository file"
	 */
	public static final String DEFAULT_PLATFORM_REPOSITORY_FILE_PATH = "platforms/platforms.dpr";


	// ********** static methods **********

	static final Iterator<String> pathedPlatformFiles() {
		// Each name from platformNames goes through transform, so the paths come out in the same
		// order and the same number as the names.
		return new TransformationIterator<String, String>(platformNames()) {
			@Override
			protected String transform(String next) {
				// The capacity fits the directory name, the file name and two slashes, so the
				// builder never grows: "db2.xml" becomes "/platforms/db2.xml", which is 9 + 7 + 2
				// = 18 characters.
				StringBuilder sb = new StringBuilder(PLATFORMS_DIRECTORY_NAME.length() + next.length() + 2);
				sb.append("/");
				sb.append(PLATFORMS_DIRECTORY_NAME);
				sb.append("/");
				sb.append(next);
				return sb.toString();
			}
		};
	}

	static Iterator<String> platformNames() {
		// Lists all 24 constants, and this order, not the declaration order above, is the
		// iteration order; for example, DBASE comes before DB2. Each call builds a new array and
		// iterator.
		return new ArrayIterator<String>(
				new String[] {
						ATTUNITY,
						CLOUDSCAPE,
						DBASE,
						DB2,
						DERBY,
						HSQL,
						INFORMIX,
						JAVA_DB,
						MSACCESS,
						MYSQL4,
						MYSQL5,
						ORACLE,
						ORACLE_8I,
						ORACLE_9I,
						ORACLE_10G,
						ORACLE_11G,
						OTHER,
						POINTBASE,
						POSTGREE_SQL,
						SQLANYWHERE,
						SQLSERVER,
						SYBASE,
						TIMESTEN,
						TIMESTEN_7,
				}
		);
	}

}
