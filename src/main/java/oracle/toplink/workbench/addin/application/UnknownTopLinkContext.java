/*
 * A placeholder context that has no manager and no preferences. Its initialize method only records
 * the JDeveloper project and node taken from the given context. Location, node class and
 * preference name all return null, and delete, revert and save do nothing.
 */
package oracle.toplink.workbench.addin.application;

import java.io.IOException;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * This implementation is returned when the {@link ContextManager} is not able
 * to find the appropriate context for a specified JDeveloper node.
 */
public final class UnknownTopLinkContext extends AbstractTopLinkNodeContext {

	UnknownTopLinkContext(Context jdevContext) {
		// Null is passed for the manager and both preference sets, and initialize never reads
		// them, so only the JDeveloper context supplies any state.
		super(null, jdevContext, null, null);
	}

	public void delete() throws IOException {}

	@Override
	URL getLocation() {
		return null;
	}

	@Override
	protected void initialize(TopLinkContextManager contextManager, Context jdevContext, Preferences globalPreferences, ProjectPreferences projectPreferences) {
		setJDevProject(jdevContext.getProject());
		setNode(jdevContext.getNode());
	}

	@Override
	Class<? extends Node> nodeClass() {
		return null;
	}

	@Override
	public String preferenceName() {
		return null;
	}

	public void revert() throws IOException {}

	public void save() throws IOException {}
}
