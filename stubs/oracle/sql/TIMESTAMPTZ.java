/*
 * Stand-in for oracle.sql.TIMESTAMPTZ, a type of the database vendor's JDBC driver (not available here).
 * EclipseLink's Oracle 9 and later platforms name it when their class is initialized; no member of
 * it is called on the databases used here.
 */
package oracle.sql;

public class TIMESTAMPTZ {
}
