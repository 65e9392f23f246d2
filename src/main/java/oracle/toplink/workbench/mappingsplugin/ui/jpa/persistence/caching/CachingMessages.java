/*
 * Holds the string keys the caching UI passes to its label and tooltip builders; CachingPane's
 * tree uses the add and remove button keys for tooltips and the caching label key to title the
 * labeled tree pane.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence.caching;

/**
 * The keys used by the caching pane.
 */
/* package */ interface CachingMessages {

	public static final String EntityCachingNode_Default
		= "PERSISTENCE_UNIT_CACHING_PANE_ENTITY_CACHING_NODE_DEFAULT";

	/**
	 * CachingTree.addButtonToolTipKey returns this as the add button's tooltip key.
	 */
	public static final String CachingPane_AddButton
		= "PERSISTENCE_UNIT_CACHING_PANE_ADD_BUTTON";

	public static final String CachingPane_CacheType_Choice_Default
		= "PERSISTENCE_UNIT_CACHING_PANE_CACHE_TYPE_CHOICE_DEFAULT";

	public static final String CachingPane_CacheType_Choice
		= "PERSISTENCE_UNIT_CACHING_PANE_CACHE_TYPE_CHOICE_";

	/**
	 * CachingPane.initializeLayout passes this, with the tree, to buildLabeledPane.
	 */
	public static final String CachingPane_Caching_Label
		= "CACHING_PANE_CACHING_LABEL";

	/**
	 * CachingTree.removeButtonToolTipKey returns this as the remove button's tooltip key.
	 */
	public static final String CachingPane_RemoveButton
		= "PERSISTENCE_UNIT_CACHING_PANE_REMOVE_BUTTON";

	public static final String CachingPane_SharedServerCache_CheckBox_Default
		= "PERSISTENCE_UNIT_CACHING_PANE_SHARED_SERVER_CACHE_CHECKBOX_DEFAULT";

	public static final String CachingPane_SharedServerCache_CheckBox
		= "PERSISTENCE_UNIT_CACHING_PANE_SHARED_SERVER_CACHE_CHECKBOX";

	public static final String CachingPane_SharedServerCache_State
		= "PERSISTENCE_UNIT_CACHING_PANE_SHARED_SERVER_CACHE_STATE_";

	public static final String CachingPane_Size_Label
		= "PERSISTENCE_UNIT_CACHING_PANE_SIZE_LABEL";

	public static final String CachingPane_Type_Label
		= "PERSISTENCE_UNIT_CACHING_PANE_TYPE_LABEL";
}
