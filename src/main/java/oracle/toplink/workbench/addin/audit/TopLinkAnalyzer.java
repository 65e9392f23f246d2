/*
 * Runs one audit pass over a model object. enter builds an application node tree for the object
 * through the plugin that matches its context, and exit turns that tree's cached problems into
 * rules and reports them. The three fields hold per-pass state: they are set in enter and cleared
 * at the end of exit, so exit only works after enter on the same instance. Problems are rebuilt on
 * the UI event thread before they are read.
 */
package oracle.toplink.workbench.addin.audit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import oracle.jdeveloper.audit.analyzer.Analyzer;
import oracle.jdeveloper.audit.analyzer.AuditContext;
import oracle.jdeveloper.audit.analyzer.Category;
import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.framework.NodeManager;
import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.app.AbstractApplicationNode;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.ApplicationProblem;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextWrapper;
import oracle.toplink.workbench.framework.internal.FrameworkNodeManager;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.swing.TreeModelAdapter;
import oracle.toplink.workbench.utility.node.NodeModel;

public final class TopLinkAnalyzer extends Analyzer
{	
	private ApplicationNode<? extends NodeModel> applicationNode;
	private JTree tree;
	private WorkbenchContext workbenchContext;
	
	public TopLinkAnalyzer()
	{
		
	}
	
	private TopLinkAddin addin()
	{
		return TopLinkAddin.getAddin();
	}
	
	private Category buildCategory()
	{
		return new Category(
				"oracle.toplink",				
				"oracle.toplink", 
				null
				);
	}
	
	private TopLinkRule buildRule(
			ApplicationProblem problem,
			Category category
			)
	{
		return new TopLinkRule(problem, category);
	}
	
	private List<TopLinkRule> buildRules()
	{
		List<TopLinkRule> rules = new ArrayList<TopLinkRule>();
		Category category = buildCategory();
		
		// One rule is built for each problem in the whole branch below the application node, and
		// all of them share one category; the problems come from the cache filled in enter.
		for (Iterator<ApplicationProblem> iter = this.applicationNode.branchApplicationProblems(); iter.hasNext(); )
		{
			TopLinkRule rule = buildRule(iter.next(), category);
			rules.add(rule);
		}
		
		return rules;		
	}
	
	private WorkbenchContext buildWorkbenchContext()
	{
		// The wrapper only overrides getNodeManager, which creates one FrameworkNodeManager per
		// wrapper on the first call and returns that same one afterwards.
		return new WorkbenchContextWrapper(addin().buildWorkbenchContext())
		{
			private NodeManager nodeManager;
			
			public NodeManager getNodeManager()
			{
				if (this.nodeManager == null)
				{
					this.nodeManager = new FrameworkNodeManager(
							TopLinkAnalyzer.this.addin()
							);
				}
				
				return this.nodeManager;
			}
		};
	}
	
	private TopLinkContextManager contextManager() 
	{
		return addin().getContextManager();
	}
	
	public void enter(
			AuditContext context, 
			NodeModel modelObject
			) {
		Plugin plugin = plugin(modelObject);
		
		this.workbenchContext = buildWorkbenchContext();
		this.applicationNode = plugin.buildNode(modelObject, this.workbenchContext);
		
		TreeModel treeModel = new TreeModelAdapter(this.applicationNode);
		this.tree = new JTree(treeModel);
			
		// cache the problems now, in the UI event thread			
		UITools.syncExec(new Runnable()
		{
            public void run()
            {
        		((AbstractApplicationNode) TopLinkAnalyzer.this.applicationNode).rebuildBranchApplicationProblems();					
            }
		});
	}
	
	public void exit(
			AuditContext context,
			NodeModel nodeModel
			) {
		for (TopLinkRule rule : buildRules())
		{
			// Each rule is reported against its problem's source model object, not against the
			// audited nodeModel.
			context.report(rule, rule.model());
		}
		
		// Detaching the model lets the JTree drop its listener on the adapter before all per-pass
		// references are cleared.
		this.tree.setModel(null);
		this.tree = null;
		this.workbenchContext = null;
		this.applicationNode = null;
	}
	
	public Rule[] getRules()
	{
		// Rules are built per pass in exit, so none are declared up front.
		return new Rule[] {};
	}
		
	public boolean isEnabled()
	{
		return true;
	}
	
	private Plugin plugin(NodeModel nodeModel)
	{
		TopLinkContext topLinkContext = contextManager().getContext(nodeModel);
		// The plugin is chosen by the runtime class of the TopLinkContext that the context manager
		// holds for this model object.
		return addin().getPlugin(topLinkContext.getClass());
	}
}
