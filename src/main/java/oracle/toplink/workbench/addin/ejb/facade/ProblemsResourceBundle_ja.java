/*
 * Japanese resource bundle that maps two numeric problem codes to their messages; getContents
 * builds a new array on each call.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import java.util.ListResourceBundle;

public final class ProblemsResourceBundle_ja 
	extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		final Object[][] contents = {
			{"3000", "TopLinkセッション・コンフィギュレーションを指定する必要があります。"},
			{"3001", "セッションを指定する必要があります。"}
		};
		return contents;
	}
}
