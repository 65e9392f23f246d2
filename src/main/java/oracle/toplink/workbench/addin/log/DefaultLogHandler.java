package oracle.toplink.workbench.addin.log;

import oracle.ide.feedback.FeedbackManager;
import oracle.ide.log.LogManager;
import oracle.toplink.workbench.framework.resources.MissingStringException;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * LogHandler abstraction to allow logging to Oracle
 * JDeveloper message pane
 */
public final class DefaultLogHandler implements Logger {
	
	private final ResourceRepository resourceRepository;
	
	public DefaultLogHandler(ResourceRepository resourceRepository) {
		this.resourceRepository = resourceRepository;
	}

	/**
	 * Creates the final output message
	 * @param messageKey the key of the message to display
	 * @param arguments the message arguments
	 * @return the final, constructed message
	 */
	private String buildMessage(String messageKey, Object[] arguments) {
		// A missing resource string never suppresses the message: the raw key is logged instead.
		StringBuilder sb = new StringBuilder();
		
		try {
			// should log a specific message
			sb.append(this.resourceRepository.getString(messageKey, arguments));
		}
		catch(MissingStringException ex) {
			// just log the key
			sb.append(messageKey);
		}
		// Each entry ends with a carriage return so that consecutive log calls appear on separate
		// lines.
		sb.append(StringTools.CR);
		
		return sb.toString();
	}
	
	
	/**
	 * @see oracle.toplink.workbench.utility.Logger#log(java.lang.String, java.lang.Object...)
	 */
	public void log(final String messageKey, final Object... arguments) {
		// the final message string
		final String message = this.buildMessage(messageKey, arguments);
		
		// Built before the async hand-off so the arguments are formatted at call time; the pane
		// itself is updated later on the UI thread.
		UITools.asyncExec(new Runnable() {
			public void run() {
				try {
					// log the message
					LogManager logManager = LogManager.getLogManager();
					
					// Opens the log pane if hidden so the message is seen.
					if(!logManager.isLogVisible())
						logManager.showLog();
						
					// Any Throwable here is caught and reported so that a logging failure cannot
					// stop the UI thread's queue.
					logManager.getMsgPage().log(message);
				}
				catch(final Throwable exception) {
					// diff logging mechanism... logging isn't
					// working for us
					FeedbackManager.reportException(exception);
				}
			}
		});
	}

}
