package oracle.toplink.workbench.addin.application;

import java.io.IOException;
import java.net.URL;

import oracle.toplink.workbench.addin.node.SessionsNode;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;

/**
 * This interface defines the TopLink UI referencing a sessions, more specifically,
 * the "sessions.xml" XML file.
 * 
 * @see TopLinkProjectContext
 */
public interface TopLinkSessionsContext extends TopLinkNodeContext, TopLinkMappingContext {

	/**
	 * Preference key under which the sessions.xml location is saved.
	 */
	String LOCATION_PREFERENCE = "location";

	/**
	 * Preference key that records whether that location is relative to the project.
	 */
	String RELATIVE_TO_PROJECT_PREFERENCE = "relative-to-project";

	MWSessions getModelObject();

	SessionsNode getNode();

	String getSessionsSourcePath();

	/**
	 * Updates the saved preference regarding the location of the physical
	 * "sessions.xml".
	 * 
	 * @param location Either the user-defined location or the default location
	 * in the case the user definded project path was changed
	 */
	void updateLocation(URL location);
	
	/**
	 * Takes a full URL rather than a bare name, unlike the project rename.
	 */
	void rename(URL value) throws IOException;
}
