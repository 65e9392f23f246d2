/*
 * Looks up each message key in a resource bundle loaded once at construction, fills in any
 * arguments with MessageFormat, and passes the text to the wrapped Logger; if lookup or formatting
 * fails, the raw key is logged instead.
 */
package oracle.toplink.workbench.utility;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class TopLinkLogger implements Logger
{
	private Logger delegate;
	private ResourceBundle resourceBundle;
	
	public TopLinkLogger(Logger delegate, Class<? extends ResourceBundle> resourceBundleClassName)
	{
		this.delegate = delegate;
		this.resourceBundle = ResourceBundle.getBundle(resourceBundleClassName.getName());
	}
	
	private String buildMessage(String messageKey, Object[] arguments)
	{
		try
		{
			String message = this.resourceBundle.getString(messageKey);
			
			// Without arguments the bundle text is used as is, so its apostrophes and braces are
			// not treated as format syntax.
			if( arguments.length > 0 )
			{
				message = MessageFormat.format(message, arguments);
			}
			
			return message;
		}
		catch( Exception e )
		{
			return messageKey;
		}
	}
	
	@Override
	public void log(String messageKey, Object... arguments)
	{
		this.delegate.log(buildMessage(messageKey, arguments));
	}
}
