package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.feedback.FeedbackManager;

/**
 * Stand-in for the IDE host's node factory: one node per URL, created as the class the
 * recognizer (or the caller) names and kept until removed; observers attached for a node class
 * hear when such nodes are cached and uncached.
 */
public final class NodeFactory {

	public static final int NODE_CACHED = 101;
	public static final int NODE_UNCACHED = 102;

	private static final Map<String, Node> cache = new HashMap<String, Node>();
	private static final Map<Class<?>, List<Observer>> classObservers = new HashMap<Class<?>, List<Observer>>();

	private NodeFactory() {
		super();
	}

	private static String key(URL url) {
		return url.toExternalForm();
	}

	public static synchronized Node find(URL url) {
		return (url == null) ? null : cache.get(key(url));
	}

	/**
	 * The node of the URL, created as the class recognized for it when there is none yet.
	 */
	public static Node findOrCreate(URL url) {
		try {
			return findOrCreate(Recognizer.recognizeURL(url), url);
		}
		catch (IllegalAccessException | InstantiationException e) {
			FeedbackManager.reportException(e);
			return null;
		}
	}

	/**
	 * The node of the URL, created as the class when there is none, or when the one there is of
	 * another class (it is then replaced).
	 */
	public static Node findOrCreate(Class<? extends Node> nodeClass, URL url)
		throws IllegalAccessException, InstantiationException {
		Node node;
		Node replaced = null;
		synchronized (NodeFactory.class) {
			node = find(url);
			if ((node != null) && nodeClass.isInstance(node)) {
				return node;
			}
			replaced = node;
			try {
				java.lang.reflect.Constructor<? extends Node> constructor = nodeClass.getDeclaredConstructor();
				constructor.setAccessible(true);
				node = constructor.newInstance();
			}
			catch (NoSuchMethodException e) {
				throw new InstantiationException(nodeClass.getName() + " has no default constructor");
			}
			catch (java.lang.reflect.InvocationTargetException e) {
				InstantiationException ie = new InstantiationException(String.valueOf(e.getCause()));
				ie.initCause(e.getCause());
				throw ie;
			}
			node.setURL(url);
			cache.put(key(url), node);
		}
		if (replaced != null) {
			fire(replaced, NODE_UNCACHED);
		}
		fire(node, NODE_CACHED);
		return node;
	}

	/**
	 * Drops the node of the URL from the cache.
	 */
	public static Node uncache(URL url) {
		Node node;
		synchronized (NodeFactory.class) {
			node = cache.remove(key(url));
		}
		if (node != null) {
			fire(node, NODE_UNCACHED);
		}
		return node;
	}

	/**
	 * The nodes in the cache (those the IDE has found or created, open or not).
	 */
	public static synchronized List<Node> getCachedNodes() {
		return new ArrayList<Node>(cache.values());
	}

	static synchronized void recache(Node node, URL oldURL, URL newURL) {
		if ((oldURL != null) && (cache.get(key(oldURL)) == node)) {
			cache.remove(key(oldURL));
		}
		if (newURL != null) {
			cache.put(key(newURL), node);
		}
	}

	public static synchronized void attach(Observer observer, Class<? extends Node> nodeClass) {
		List<Observer> observers = classObservers.get(nodeClass);
		if (observers == null) {
			observers = new CopyOnWriteArrayList<Observer>();
			classObservers.put(nodeClass, observers);
		}
		observers.add(observer);
	}

	public static synchronized void detach(Observer observer, Class<? extends Node> nodeClass) {
		List<Observer> observers = classObservers.get(nodeClass);
		if (observers != null) {
			observers.remove(observer);
		}
	}

	private static void fire(Node node, int messageID) {
		UpdateMessage message = new UpdateMessage(messageID, node);
		for (Class<?> type = node.getClass(); type != null; type = type.getSuperclass()) {
			List<Observer> observers;
			synchronized (NodeFactory.class) {
				observers = classObservers.get(type);
			}
			if (observers != null) {
				for (Observer observer : observers) {
					observer.update(node, message);
				}
			}
		}
	}
}
