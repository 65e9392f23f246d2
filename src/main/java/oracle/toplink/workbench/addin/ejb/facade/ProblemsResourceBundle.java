package oracle.toplink.workbench.addin.ejb.facade;

import java.util.ListResourceBundle;

/**
 * English problem messages, keyed by problem code; the parent of
 * <code>ProblemsResourceBundle_ja</code>, with the same keys.
 */
public final class ProblemsResourceBundle 
	extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		// Keys are problem codes held as strings. Any code added here needs the same key in the
		// Japanese bundle.
		final Object[][] contents = {
			{"3000", "A TopLink Sessions Configuration must be specified."},
			{"3001", "A session must be specified."}
		};
		return contents;
	}
}
