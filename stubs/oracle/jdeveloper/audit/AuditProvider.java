package oracle.jdeveloper.audit;

import oracle.jdeveloper.audit.analyzer.Analyzer;

/**
 * Stand-in for the IDE host's audit provider: an add-in's declaration of the analyzers and
 * model types it contributes to the host's audit service (see AuditManager).
 */
public abstract class AuditProvider
{
	public abstract Class<? extends Analyzer>[] getAnalyzers();

	public abstract String getExtensionId();

	public abstract Class<?>[] getModels();
}
