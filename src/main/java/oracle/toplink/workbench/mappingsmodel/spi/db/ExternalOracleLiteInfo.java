package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * The driver-specific part of an Oracle Lite connection; see the type 2 and
 * type 4 sub-interfaces.
 */
public interface ExternalOracleLiteInfo {
	// the sub-interfaces give the details
}
