/*
 * Wraps one ApplicationProblem as an audit rule whose id is the problem's hash code and whose
 * label, message and description come from the problem. Each of the problem's quick fixes becomes
 * a QuickFixTransform; the transforms are sorted by label, and the first one becomes the default
 * transform. TopLinkAnalyzer reports each rule against model(), the value of the problem's source.
 */
package oracle.toplink.workbench.addin.audit;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.jdeveloper.audit.analyzer.Category;
import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.audit.analyzer.Severity;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.service.Violation;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.transform.TransformAdapter;
import oracle.jdeveloper.audit.transform.TransformContext;
import oracle.toplink.workbench.framework.app.ApplicationProblem;
import oracle.toplink.workbench.framework.app.ApplicationQuickFix;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.NodeModel;

final class TopLinkRule extends Rule
{	
	private ApplicationProblem problem;
	
	TopLinkRule(
			ApplicationProblem problem,
			Category category
			)
	{
		super(
				String.valueOf(problem.hashCode()),
				category,
				problem.isError() ? Severity.WARNING : Severity.ADVISORY,
				null
				);
		
		initialize(problem);
	}
	
	private Transform buildTransform(ApplicationQuickFix<?> quickFix)
	{
		return new QuickFixTransform(
				quickFix,
				extensionId(),
				buildTransformAdapter()
				);
	}
	
	private TransformAdapter buildTransformAdapter()
	{
		return new QuickFixTransformAdapter();
	}
	
	private Comparator<Transform> buildTransformComparator()
	{
		return new Comparator<Transform>()
		{
			public int compare(
					Transform transform1, 
					Transform transform2
					) {
				String displayString1 = transform1.label();
				String displayString2 = transform2.label();
				
				// Collator.getInstance() uses the default locale, so the order follows that
				// locale's rules rather than raw character codes.
				return Collator.getInstance().compare(displayString1, displayString2);
			}			
		};		
	}
	
	private Transform[] buildTransformers()
	{
		List<Transform> transforms = new ArrayList<Transform>();
		
		for (Iterator<ApplicationQuickFix<?>> iter = this.problem.quickFixes(); iter.hasNext(); )
		{
			Transform transform = buildTransform(iter.next());
			transforms.add(transform);
		}
		
		// For quick fixes labelled "Remove mapping" and "Add field", the sorted array is ["Add
		// field", "Remove mapping"], so initialize makes "Add field" the default.
		Collections.sort(transforms, buildTransformComparator());		
		return CollectionTools.array(Transform.class, transforms);		
	}
	
	public String description()
	{
		return this.problem.getSource().displayString();
	}
	
	private void initialize(ApplicationProblem problem)
	{
		// The field must be set before buildTransformers runs, because that method reads the
		// problem's quick fixes.
		this.problem = problem;
		setEnabled(true);
		
		Transform[] transforms = buildTransformers();
		setTransforms(transforms);
		
		// With no quick fixes the array is empty, and no default transform name is set.
		if (transforms.length > 0)
		{
			setDefaultTransformName(transforms[0].id());
		}
	}
	
	public String label()
	{
		return this.problem.getMessage();
	}
	
	public String message(Violation violation)
	{
		return this.problem.getMessage();
	}
	
	NodeModel model()
	{
		return problem().getSource().getValue();
	}
	
	ApplicationProblem problem()
	{
		return this.problem;
	}
		
	/**
	 * Gives the transforms no-op begin, cancel and end hooks, and creates plain TransformContext
	 * instances from the transform, violation and location.
	 */
	private class QuickFixTransformAdapter extends TransformAdapter
	{		
		public void beginTransform(TransformContext context) 
			throws Exception 
		{ 
		}
		
		public void cancelTransform(TransformContext context)
			throws Exception
		{
		}
		
		public TransformContext createContext(Transform transform, Violation violation, Location location)
		{
			return new TransformContext(this, transform, violation, location);
		}
		
		public void endTransform(TransformContext context) 
			throws Exception
		{
		}
		
		public Class<?> getContextClass()
		{
			return TransformContext.class;
		}
	};
	
	/**
	 * Runs one quick fix as an audit transform whose id is the quick fix's hash code and whose
	 * labels and description all come from the quick fix.
	 */
	public static class QuickFixTransform extends Transform
	{
		private ApplicationQuickFix<?> quickFix;
		
		QuickFixTransform(
				ApplicationQuickFix<?> quickFix, 
				String extensionId, 
				TransformAdapter adapter
				) {
			super(String.valueOf(quickFix.hashCode()), extensionId, adapter);
			
			this.quickFix = quickFix;
			super.setEnabled(true);
		}
		
		public void apply(
				TransformContext context,
				NodeModel modelObject
				) {
			// The context and the model object are ignored; all the work is done by the quick
			// fix's fix().
			this.quickFix.fix();			
		}
		
		public String boundLabel(TransformContext context)
		{
			return this.quickFix.displayString();
			
		}
		
		public String description()
		{
			return this.quickFix.description();
		}
		
		public boolean isApplicable(
				TransformContext context, 
				NodeModel modelObject
				) {
			return true;
		}
		
		public boolean isQueryRequired(
				TransformContext context,
				NodeModel modelObject
				) {
			return true;
		}
		
		public String label()
		{
			return this.quickFix.displayString();
		}
		
		ApplicationQuickFix<?> quickFix()
		{
			return this.quickFix;
		}
		
		public String shortLabel()
		{
			return this.quickFix.displayString();
		}
		
		public String unboundLabel()
		{
			return this.quickFix.displayString();
		}	
	}
}
