/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsLookAndFeel, a JDK class that only Windows
 * JDKs hold: a plain look and feel that is never the installed one here.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Built on Metal, this stub paints Metal controls, unlike the JDK class, which draws Windows ones.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {

	public WindowsLookAndFeel() {
		super();
	}

	@Override
	public String getName() {
		return "Windows";
	}

	@Override
	public String getID() {
		return "Windows";
	}

	/** Only a Windows JDK supports the real one. */
	@Override
	public boolean isSupportedLookAndFeel() {
		return false;
	}
}
