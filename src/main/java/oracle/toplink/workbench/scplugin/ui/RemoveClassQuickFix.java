/*
 * Offers to remove a class named by a problem, delegating both the description key and the removal
 * itself to a Helper supplied at construction. The quick fix arguments carry the class name first
 * and the problem id second. The description passes all arguments through unchanged. The display
 * text shows the short class name and package, or, when the class name is empty, uses a separate
 * key with the superclass's default arguments. fix() hands the source node, problem id and class
 * name to the helper.
 */
package oracle.toplink.workbench.scplugin.ui;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Quick fix used to remove the class associated with the
 * problem; the removal itself is delegated to a Helper.
 */
@SuppressWarnings("nls")
public final class RemoveClassQuickFix
    extends AbstractApplicationQuickFix<MetaNode>
{
    /**
     * Set once by the constructor; the description key lookup and the removal both call it, so it
     * must be non-null by the time either runs.
     */
    private Helper helper;
    
    public interface Helper 
    {
        String descriptionKey(String problemId);
        void removeClass(MetaNode node, String problemId, String className);
    }

    public RemoveClassQuickFix(WorkbenchContext context, QuickFix quickFix, Helper helper)
    {
        super(context, quickFix);
        
        this.helper = helper;
    }


    private String buildPackageName()
    {
        String packageName = this.packageName();

        if (StringTools.stringIsEmpty(packageName))
        {
            packageName = this.resourceRepository().getString("CREATE_CLASS_QUICK_FIX_DEFAULT_PACKAGE_NAME");
        }

        return packageName;
    }

    /* Bad class name (if any) is always the first argument */
    private String className()
    {
        return (String) this.quickFixArgument();
    }
    
    // ********** oracle.toplink.workbench.utility.node.QuickFix implementation **********
    
    @Override
    protected Object[] descriptionArguments() 
    {
        return this.quickFixArguments();
    }

    @Override
    protected String descriptionKey()
    {
        return helper.descriptionKey(this.problemId());
    }

    @Override
    protected Object[] displayStringArguments()
    {
        // An empty class name leaves nothing to split into a short name and package, so the
        // superclass arguments are paired with the empty-entry key chosen in displayStringKey().
        if (StringTools.stringIsEmpty(this.className()))
        {
            return super.displayStringArguments();
        }
        
        return new Object[] { this.shortClassName(), this.buildPackageName() };
    }

    @Override
    protected String displayStringKey()
    {
        if (StringTools.stringIsEmpty(this.className()))
        {
            return "REMOVE_CLASS_QUICK_FIX_EMPTY_ENTRY_TEXT";
        }
        return "REMOVE_CLASS_QUICK_FIX_TEXT";
    }

    @Override
    public void fix()
    {
        helper.removeClass(this.source(), this.problemId(), this.className());
    }

    private String packageName()
    {
        String className = (String) this.quickFixArgument();
        return ClassTools.packageNameForClassNamed(className);
    }

    /**
     * Obtain the problem ID so we know what to fix
     */
    private String problemId()
    {
        // Reads index 1 directly, so the arguments must hold at least two entries or this throws
        // ArrayIndexOutOfBoundsException.
        return (String) this.quickFixArguments()[1];
    }

    /**
     * Return the class name without the package
     */
    private String shortClassName()
    {
        String className = (String) this.quickFixArgument();
        return ClassTools.shortNameForClassNamed(className);
    }

}
