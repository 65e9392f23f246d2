package oracle.ide.explorer;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;

/**
 * Stand-in for the IDE host's explorer manager: keeps the explorers registered and shows, in the
 * structure pane, the one with the highest weight for the current document (a new explorer
 * for each document shown).
 */
public final class ExplorerManager {

	private static final ExplorerManager instance = new ExplorerManager();

	private final List<ExplorerInfo> infos = new CopyOnWriteArrayList<ExplorerInfo>();
	private final ExplorerWindow explorerWindow = new ExplorerWindow();

	private ExplorerManager() {
		super();
	}

	public static ExplorerManager getExplorerManager() {
		return instance;
	}

	public void registerDynamic(ExplorerInfo info) {
		this.infos.add(info);
	}

	public ExplorerWindow getExplorerWindow() {
		return this.explorerWindow;
	}

	/**
	 * Shows the explorer with the highest weight for the context's node (none when no explorer
	 * applies); only with a user interface.
	 */
	public Explorer showExplorer(Context context) {
		if (!Ide.getIdeArgs().getCreateUI()) {
			return null;
		}
		Node node = (context == null) ? null : context.getNode();
		ExplorerInfo best = null;
		float bestWeight = Float.NEGATIVE_INFINITY;
		if (node != null) {
			for (ExplorerInfo info : this.infos) {
				float weight = info.getExplorerWeight(node);
				if (!Float.isNaN(weight) && (weight > bestWeight)) {
					best = info;
					bestWeight = weight;
				}
			}
		}
		Explorer explorer = null;
		if (best != null) {
			// as in the host, an explorer shows one document: another document gets its own
			Explorer current = this.explorerWindow.getExplorer();
			if ((current != null) && (current.getClass() == best.getExplorerType()) && (current.getContext() != null)
				&& (current.getContext().getNode() == node)) {
				current.setContext(context);
				return current;
			}
			try {
				Constructor<?> constructor = best.getExplorerType().getDeclaredConstructor();
				constructor.setAccessible(true);
				explorer = (Explorer) constructor.newInstance();
				explorer.setContext(context);
				explorer.open();
			}
			catch (ReflectiveOperationException | RuntimeException e) {
				FeedbackManager.reportException("Cannot create the explorer " + best.getExplorerType().getName(), e);
				explorer = null;
			}
		}
		this.explorerWindow.setExplorer(explorer);
		return explorer;
	}
}
