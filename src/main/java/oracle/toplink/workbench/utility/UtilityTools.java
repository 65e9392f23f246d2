package oracle.toplink.workbench.utility;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * This class defines utility methods and constants.
 */
public final class UtilityTools {
	/**
	 * The registered port for services can be from 0 to 65535.
	 */
	public static final int MAX_PORT = 65535;

	/**
	 * Determine whether the look and feel is Windows based or not.
	 */
	private static final boolean LAF_WINDOWS;
	private static final boolean LAF_GTK;

	/**
	 * Determine whether OS is Linux based or not.
	 */
	private static final boolean OS_LINUX;

	/**
	 * Determine whether OS is Mac based or not.
	 */
	private static boolean OS_MAC;

	/**
	 * Determine whether OS is Windows based or not.
	 */
	private static final boolean OS_WINDOWS;

	static {
		// determine LAF
		LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
		// The look and feel is read once at class load, so changing it later does not change these
		// flags.
		LAF_WINDOWS = lookAndFeel instanceof WindowsLookAndFeel;
		// Assumes a look and feel is installed; a null one would fail class initialization here.
		LAF_GTK = lookAndFeel.getID().equals("GTK");

		// determine OS
		String osName = System.getProperty("os.name", "unknown");
		OS_WINDOWS = osName.startsWith("Windows");
		OS_LINUX = osName.startsWith("Linux");
		OS_MAC = osName.startsWith("Mac");
	}

	/**
	 * Constructor - cannot instantiate.
	 */
	private UtilityTools() {
		super();
		// Thrown even by reflection, so no instance can ever exist.
		throw new IllegalAccessError("Can't be instantiated");
	}

	public static boolean isGTKLaF() {
		return LAF_GTK;
	}

	public static boolean isLinuxOS() {
		return OS_LINUX;
	}

	public static boolean isMacOS() {
		return OS_MAC;
	}

	public static boolean isWindowsLaF() {
		return LAF_WINDOWS;
	}

	public static boolean isWindowsOS() {
		return OS_WINDOWS;
	}
}
