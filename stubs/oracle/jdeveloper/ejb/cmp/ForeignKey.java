package oracle.jdeveloper.ejb.cmp;

/**
 * Stand-in for the IDE host's foreign key column pair read from database metadata (the fields
 * are named after the JDBC DatabaseMetaData key columns).
 */
public class ForeignKey
{
	public String PKTABLE_SCHEM;
	public String PKTABLE_NAME;
	public String PKCOLUMN_NAME;
	public String FKTABLE_SCHEM;
	public String FKTABLE_NAME;
	public String FKCOLUMN_NAME;
}
