package oracle.toplink.workbench.addin.application;

import oracle.toplink.workbench.mappingsmodel.RootMetaModel;

/**
 * This interface defines the common behavior for any TopLink UI element that
 * is model driven, implying it has a corresponding object in the TopLink
 * platform.
 */
public interface TopLinkMappingContext extends TopLinkContext {

	/**
	 * Narrowed to a more specific model type by each sub-interface.
	 */
	public RootMetaModel getModelObject();

}
