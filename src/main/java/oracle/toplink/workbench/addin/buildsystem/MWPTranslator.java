/*
 * Plugs .mwp project files into the IDE's build as a translator from "mwp" input to "xml" output.
 * needToBuild accepts only storage whose name identifies an MWProjectNode and whose open project
 * context has a dirty model. translate looks up each source's context by canonical file URL,
 * writes the deployment descriptor, and reports through the log given in setLog. A project with
 * mapping problems still gets its descriptor but yields a warning, while a failed generation
 * yields an error and counts toward the returned failure total.
 */
package oracle.toplink.workbench.addin.buildsystem;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.ide.model.NodeIdentityUtils;
import oracle.ide.model.Project;
import oracle.jdeveloper.compiler.Translator;
import oracle.ojc.interfaces.Storage;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;

public class MWPTranslator
	implements Translator
{
	private ApplicationContext applicationContext;
	private ArrayList<String> inputTypes;
	private ArrayList<String> outputTypes;
	private Translator.Log currentLog;
	private TopLinkContextManager contextManager;

	
	public MWPTranslator(TopLinkContextManager contextManager, ApplicationContext applicationContext) {
		initialize(contextManager, applicationContext);
	}
	

	public boolean canBuild( Storage store ) {
		// Decided by the storage name alone, with the boolean argument passed as false.
		return NodeIdentityUtils.isNodeClass(store.getName(), MWProjectNode.class, false);
	}

	public ArrayList getInputTypes() {
		return this.inputTypes;
	}

	public String getName() {
		return "mwp";
	}

	public ArrayList getOutputTypes() {
		return this.outputTypes;
	}

	private void initialize(TopLinkContextManager contextManager, ApplicationContext applicationContext) {
		this.contextManager = contextManager;
		this.applicationContext = applicationContext;
		this.inputTypes = new ArrayList<String>(1);
		this.inputTypes.add("mwp");
		this.outputTypes = new ArrayList<String>(1);
		this.outputTypes.add("xml");
	}

	
	// ********** translating **********
	
	public boolean needToBuild(Storage store) {
		if ( ! NodeIdentityUtils.isNodeClass(store.getName(), MWProjectNode.class, false)) {
			return false;
		}

		try {
			// Contexts are looked up by the URL of the canonical path, so differently written
			// paths to the same file find the same context.
			TopLinkProjectContext projectContext = this.contextManager.getProjectContext(new File(store.getCanonicalPath()).toURL());
			// A project file with no open context is never rebuilt.
			if (projectContext == null) {
				return false;
			}

			return projectContext.getModelObject().isDirtyBranch();
		}
		catch (MalformedURLException ex) {
			return false;
		}
	}

	/**
	 * Runs the mapping status on a single project only.
	 * 
	 * @return <code>true</code> if the project has problems
	 */
	private boolean runMappingStatus(TopLinkProjectContext projectContext) {
		MWProject mwProject = projectContext.getModelObject();
		// Only the model's overall problem flag is consulted; the result is true exactly when
		// hasProblems is.
		if (mwProject.hasProblems()) {
			return true;
		}
		else {
			return false;
		} 
	}

	public void setLog(Translator.Log log) {
		this.currentLog = log;
	}

	public void setParameter(String name, String value) {
		// NOP
	}

	public void setProject(Project project) {
		// NOP
	}

	public int translate(Project prjNode, boolean rebuild, ArrayList sources, ArrayList results) {
		// Count of failed sources, returned to the build; zero means every source was either
		// generated or skipped.
		int failed = 0;

		Iterator sourcesIter = sources.iterator();
		while (sourcesIter.hasNext()) {
			Storage storage = (Storage) sourcesIter.next();

			TopLinkProjectContext tlCtx = null;
			try {
				tlCtx = this.contextManager.getProjectContext(new File(storage.getCanonicalPath()).toURL());
			}
			catch (MalformedURLException e) {
				// Sets the count to 1 instead of adding to it; the source then has no context and
				// is skipped below.
				failed = 1;
			}

			boolean isError = false;
			String errorString = null;
			// Sources with no open project context produce neither a descriptor nor a log entry.
			if (tlCtx != null) {
				try {
	                if (runMappingStatus (tlCtx)) {   // if the project has any problems, report a warning
	                    errorString = this.applicationContext.getResourceRepository().getString( 
	                    		"MWP_TRANSLATOR_ERROR_MESSAGE", 
	                    		new String[] {tlCtx.getModelObject().getName()} );              
	                }
					// Runs even when problems were found, so a warning never stops generation.
					tlCtx.generateDeploymentDescriptor();
	            }
				catch (Exception e) {
					failed++;
					isError = true;
					// Replaces any problem warning text, so each source is logged at most once.
					// Example: three sources where two throw returns 2 and logs two errors.
					errorString = this.applicationContext.getResourceRepository().getString( 
	                		"MWP_TRANSLATOR_GENERATION_FAILED_MESSAGE", 
	                		new String[] {tlCtx.getModelObject().getName()} );
				}

                if (errorString != null) {
	                if (isError) {
	                	// Needs setLog to have been called first; line and column arguments are
	                	// zero because the message refers to the whole file.
	                	this.currentLog.error(storage, 0, 0, 0, errorString);
	                }
	                else {
	                	this.currentLog.warning(storage, 0, 0, 0, errorString);
	                }
                }
			}	
		}

		return failed;
	}

	public void updateProject(Project project) {
		// NOP
	}

}
