/*
 * Describes a listener class attached to an MWEntityListenerHolder. It names the listener class
 * and one MWMethod for each of seven lifecycle callbacks: post-load, post/pre-persist,
 * post/pre-remove and post/pre-update. Each *_PROPERTY constant is a string name for the listener
 * class or one of those callback methods.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.utility.Model;

public interface MWEntityListener extends MetaNode, Model {

	public final static String LISTENER_CLASS_PROPERTY = "listenerClass";
	public final static String POST_LOAD_METHOD_PROPERTY = "postLoadMethod";
	public final static String POST_PERSIST_METHOD_PROPERTY = "postPersistMethod";
	public final static String POST_REMOVE_METHOD_PROPERTY = "postRemoveMethod";
	public final static String POST_UPDATE_METHOD_PROPERTY = "postUpdateMethod";
	public final static String PRE_PERSIST_METHOD_PROPERTY = "prePersistMethod";
	public final static String PRE_REMOVE_METHOD_PROPERTY = "preRemoveMethod";
	public final static String PRE_UPDATE_METHOD_PROPERTY = "preUpdateMethod";
	
	public int getIndex();

	public MWEntityListenerHolder getParent();

	/**
	 * Unlike the seven callback methods, this interface offers no setter for the listener class.
	 */
	public MWClass getListenerClass();

	public MWMethod getPostLoadMethod();

	public void setPostLoadMethod(MWMethod method);

	public MWMethod getPostPersistMethod();

	public void setPostPersistMethod(MWMethod method);

	public MWMethod getPostRemoveMethod();

	public void setPostRemoveMethod(MWMethod method);

	public MWMethod getPostUpdateMethod();

	public void setPostUpdateMethod(MWMethod method);

	public MWMethod getPrePersistMethod();

	public void setPrePersistMethod(MWMethod method);

	public MWMethod getPreRemoveMethod();

	public void setPreRemoveMethod(MWMethod method);

	public MWMethod getPreUpdateMethod();

	public void setPreUpdateMethod(MWMethod method);
}
