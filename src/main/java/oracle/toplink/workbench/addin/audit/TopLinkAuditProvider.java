/*
 * Registers TopLinkAnalyzer and TopLinkModelType with the audit framework under the
 * "oracle.toplink" extension id, the same string TopLinkAnalyzer uses for its category.
 */
package oracle.toplink.workbench.addin.audit;

import oracle.jdeveloper.audit.AuditProvider;
import oracle.jdeveloper.audit.analyzer.Analyzer;

public final class TopLinkAuditProvider extends AuditProvider
{	
	public TopLinkAuditProvider()
	{
		
	}
	
	public Class<? extends Analyzer>[] getAnalyzers()
	{
		return new Class[] {
			TopLinkAnalyzer.class
		};
	}
	
	public String getExtensionId()
	{
		return "oracle.toplink";
	}

	public Class<?>[] getModels()
	{
		return new Class[] {
			TopLinkModelType.class
		};
	}
}
