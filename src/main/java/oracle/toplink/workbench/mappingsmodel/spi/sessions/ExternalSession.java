package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.LoggingType;
import oracle.toplink.workbench.mappingsmodel.sessions.Profiler;
import oracle.toplink.workbench.mappingsmodel.sessions.ServerPlatformType;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionType;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * An interface that corresponds to the 'session' section.
 */
public interface ExternalSession
	extends ExternalForm
{
	/**
	 * Return the 0-based index of the session; this is only valid for multi session
	 * projects.
	 */
	int getIndex();
	
	/**
	 * Return the session type.
	 */
	SessionType getType();
	
	/**
	 * Find the best session type based on what data is set.
	 */
	SessionType findBestSessionType();
	
	/**
	 * Update the session type.
	 */
	void updateType(SessionType type);
	
	/**
	 * Return the name of the session.
	 */
	String getName();
	
	/**
	 * Set the name of the session.
	 */
	void setName(String name);
	
	/**
	 * Return the server platform of the session.
	 */
	ExternalServerPlatform getServerPlatform();

	/**
	 * Set the server platform type of the session.
	 */
	void setServerPlatform(ServerPlatformType serverPlatformType);
	
	/**
	 * Return the fully-qualified name of the class implementing
	 * DatabaseExceptionHandler.
	 */
	String getExceptionHandlerClass();
	
	/**
	 * Set the fully-qualified name of the class implementing DatabaseExceptionHandler.
	 */
	void setExceptionHandlerClass(String exceptionHandlerClass);
	
	/**
	 * Return the class name for the session customizer.
	 */
	String getSessionCustomizerClass();
	
	/**
	 * Set the class name for the session customizer.
	 */
	void setSessionCustomizerClass(String sessionCustomizerClass);
	
	/**
	 * Return the profiler that will be used with the session.
	 */
	Profiler getProfiler();
	
	/**
	 * Set the profiler that will be used with the session.
	 */
	void setProfiler(Profiler profiler);
	
	/**
	 * Add the cache synchronization manager section, which getCacheSynchronizationManager then
	 * returns. Its clustering service is chosen afterwards through setClusteringServiceType on
	 * that manager.
	 */
	void addCacheSynchronizationManager();
	
	/**
	 * Remove the cache synchronization manager section.
	 */
	void removeCacheSynchronizationManager();
	
	/**
	 * Add the remote command manager section, which getRemoteCommandManager then returns. Its
	 * transport is chosen through setTransportType. If its commands use cache sync, the transport
	 * manager must set at least one cacheSynchronization section.
	 */
	void addRemoteCommandManager();
	
	/**
	 * Remove the remote command manager section.
	 */
	void removeRemoteCommandManager();
	
	/**
	 * Return the cache synchronization manager.
	 */
	ExternalCacheSynchronizationManager getCacheSynchronizationManager();
	
	/**
	 * Return the remote command manager.
	 */
	ExternalRemoteCommand getRemoteCommandManager();
	
	/**
	 * Return the session event manager.
	 */
	ExternalSessionEventManager getSessionEventManager();
	
	/**
	 * Set the logging type.
	 */
	void setLoggingType(LoggingType type);
	
	/**
	 * Return the logging information for the session run-time.
	 */
	ExternalLog getLog();
}
