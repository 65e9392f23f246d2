/*
 * Holds an ordered list of entity listeners. addEntityListener creates and returns one for a given
 * class, removeEntityListener drops one, and entityListeners and entityListenersSize read the list
 * named by ENTITY_LISTENERS_LIST.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.node.NodeModel;

public interface MWEntityListenerHolder extends MetaNode, NodeModel {

	public final static String ENTITY_LISTENERS_LIST = "entityListeners";

	public ListIterator<MWEntityListener> entityListeners();

	public int entityListenersSize();

	public MWEntityListener addEntityListener(MWClass listenerClass);

	public void removeEntityListener(MWEntityListener listener);

	public MWEntityListener getMappedClassListener();

}
