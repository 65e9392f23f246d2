/*
 * Extends the generic platform manager with a two-way mapping between EIS platform types and
 * connection specification class names.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

public interface EISPlatformManager
extends PlatformManager<EISPlatformType>
{
	String connectionSpecificationClass(EISPlatformType eisPlatformType);
	EISPlatformType typeFromConnectionSpecificationClass(String connectionSpectificationClass);
}
