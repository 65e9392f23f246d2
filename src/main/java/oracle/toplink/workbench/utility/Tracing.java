package oracle.toplink.workbench.utility;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * The <strong>Tracing</strong> class defines constants identifying
 * the different tracing categories.
 */
public final class Tracing
{
	public static final String JDEV_TRACING = "/jdev/tracing";

	private static final String ADDIN_ID = "oracle.toplink";
	
	public static final String FOCUS_GRABBER		 = "/debug/ui/focus-grabber";
	/**
	 * This key lacks the leading slash, so its lookup key is
	 * "oracle.toplinkdebug/ui/executor-service".
	 */
	public static final String EXECUTOR_SERVICE      = "debug/ui/executor-service";
	public static final String BREADCRUMB            = "/debug/ui/breadcrumb";
	public static final String VIEW                  = "/debug/ui/view";
	public static final String WIZARD                = "/debug/ui/wizard";
	public static final String HELP                  = "/debug/help";
	public static final String BUNDLE_TIME           = "/debug/bundleTime";	
	public static final String PROPERTY_INSPECTOR    = "/debug/ui/property-inspector";
	public static final String PROPERTY_INSPECTOR_EDITOR = "/debug/ui/property-inspector/editor";	
	
	public static final String WIZARD_AUTOMAP_RENDERING = "/debug/ui/wizard/automap/rendering";
	public static final String WIZARD_AUTOMAP_NODE = "/debug/wizard/ui/automap/node";
		
	public static final String SESSIONS_NODE         = "/debug/node/sessions";	
	
	public static final String UNIT_TESTS            ="/debug/unit-tests";
	
	// class cannot be instantiated
	private Tracing()
	{
		super();
		throw new UnsupportedOperationException("Tracing cannot be instantiated");
	}

	public static boolean booleanDebugOption(String option) {
		return booleanDebugOption(option, false);
	}
	public static boolean booleanDebugOption(String option, boolean value) {
		String result = getDebugOption(option);
		// Any value other than "true" (case-insensitive, trimmed) reads as false, never the
		// default.
		return result == null ? value : Boolean.valueOf(result.trim()).booleanValue();
	}

	/**
	 * Gets the value of the debug option associated with the specified
	 * key.
	 * 
	 * @param option the debug option
	 * @return a <code>String</code> containing the value of the debug option
	 * associated with the specified key
	 */
	private static String getDebugOption(String option) {
		// Every key is looked up with the add-in id as prefix, e.g. "/debug/help" is read as
		// "oracle.toplink/debug/help".
		return options.getProperty(ADDIN_ID + option);
	}

	public static int intDebugOption(String option) {
		return intDebugOption(option, 0);
	}
	public static int intDebugOption(String option, int value) {
		String result = getDebugOption(option);
		try {
			// A value that is not a whole number falls back to the given default instead of
			// throwing.
			return result == null ? value : Integer.valueOf(result).intValue();
		} catch (Exception e) {
			return value;
		}
	}

	/**
	 * The <strong>options</strong> is the collection of debug options
	 * for the current session of the workbench.
	 */
	private static Properties options;


	static {
		// Failures here are swallowed so the class still loads and every option takes its default.
		try {
			loadDebugOptions();
		} catch (Exception e) {
			// ignore - tracing is optional
		}
	}

	/**
	 * Loads the workbench's debug options from that location specified by
	 * the system property <code>tracing.home</code>.
	 * 
	 * @throws Exception if an exception occurs while reading the tracing option
	 * file
	 */
	private static void loadDebugOptions() throws Exception {
		// Options are created before any file access, so a failed load still leaves an empty table
		// and lookups return their defaults.
		options = new Properties();
		String tracingLocation = System.getProperty("tracing.home");
		if (tracingLocation != null) {
			// strip off the double-quotes if they are present
			boolean startWithDoubleQuote = tracingLocation.startsWith("\"");
			boolean endWithDoubleQuote = tracingLocation.endsWith("\"");
			if (startWithDoubleQuote || endWithDoubleQuote) {
				// Strips one quote from each end that has one, e.g. "\"/tmp/t.properties\""
				// becomes /tmp/t.properties.
				tracingLocation = tracingLocation.substring((startWithDoubleQuote ? 1 : 0), (endWithDoubleQuote ? (tracingLocation.length() - 1) : tracingLocation.length()));
			}

			File optionsFile = new File(tracingLocation);
			// A missing file is not an error; only the "toplink.help" override can then set an
			// option.
			if(optionsFile.exists()) {
				FileInputStream fis = new FileInputStream(optionsFile);
				try {
					options.load(fis);
				} finally {
					fis.close();
				}
			}
		}
		// system property may override the preference to view 'Help'
		String help = System.getProperty("toplink.help");
		// Only the value "true", in any case, turns on help; other values leave the file setting
		// untouched.
		if ((help != null) && Boolean.TRUE.toString().equals(help.toLowerCase())) {
			options.put(ADDIN_ID + HELP, Boolean.TRUE.toString());
		}
	}

	// **************** Logging ************************************************

	/**
	 * Writes the specified message to the standard error stream.
	 */
	public static void log(CharSequence message) {
		System.err.println(message);
	}


	public static String stringDebugOption(String option) {
		return stringDebugOption(option, "");
	}
	public static String stringDebugOption(String option, String value) {
		String result = getDebugOption(option);
		return result == null ? value : result;
	}
}
