package oracle.ide.compiler;

import oracle.ide.Context;

/**
 * Stand-in for the IDE host's compile arguments: what to compile (the context's node, else its
 * project) and how.
 */
public class CompileArguments {

	private final Context context;
	private boolean rebuildAllSources;
	private boolean saveBeforeCompiling = true;
	private boolean waitForTermination;

	public CompileArguments(Context context) {
		super();
		this.context = context;
	}

	public Context getContext() {
		return this.context;
	}


	public void setRebuildAllSources(boolean rebuildAllSources) {
		this.rebuildAllSources = rebuildAllSources;
	}

	public boolean isSaveBeforeCompiling() {
		return this.saveBeforeCompiling;
	}

	public void setSaveBeforeCompiling(boolean saveBeforeCompiling) {
		this.saveBeforeCompiling = saveBeforeCompiling;
	}


	public void setWaitForTermination(boolean waitForTermination) {
		this.waitForTermination = waitForTermination;
	}
}
