/*
 * Decides whether a class, given by short name and package, matches the text a user typed.
 * setMatchName splits the text at its last dot into a package part and a camel-case part, and
 * rebuilds both filters. acceptClassName tries the package and camel-case tests first and falls
 * back to a pattern filter over the whole text.
 */
package oracle.toplink.workbench.framework.ui.chooser;

import oracle.javatools.util.CamelCaseFilter;
import oracle.jdeveloper.java.filter.PatternMatchNameFilter;

final class ClassNameFilter
{
    private CamelCaseFilter        camelFilter;
    private int                    dotPosition;
    private String                 matchCriteria;
    private PatternMatchNameFilter patternFilter;

    /**
     * Creates a new <code>ClassNameFilter</code> with an empty match name.
     */
    ClassNameFilter()
    {
        super();
        // Makes sure both filters exist before any acceptClassName call.
        setMatchName("");
    }

    boolean acceptClassName(String classShortName,
                            String packageName)
    {
        String prefix = this.matchCriteria;

        if (hasDot())
        {
            // With "java.util" typed, every class whose package is exactly "java.util" is
            // accepted, whatever its short name.
            if (packageName.equals(prefix))
            {
                return true;
            }
            else
            {
                // With "java.util.AL", dotPosition is 9, so the package part is "java.util" and
                // the camel filter was built from "AL".
                String packagePrefix = prefix.substring(0, this.dotPosition);

                if (packageName.equals(packagePrefix) &&
                    this.camelFilter.matches(classShortName))
                {
                    return true;
                }
            }
        }
        else if (this.camelFilter.matches(classShortName))
        {
            return true;
        }

        return this.patternFilter.acceptClassName(classShortName, packageName);
    }

    String getMatchName()
    {
        return this.matchCriteria;
    }

    private boolean hasDot()
    {
        return this.dotPosition != -1;
    }

    void setMatchName(String matchName)
    {
        this.matchCriteria = matchName;
        this.dotPosition   = matchName.lastIndexOf('.');

        if (hasDot())
        {
            // Take the stuff after the dot
            matchName       = matchName.substring(this.dotPosition + 1);
            this.camelFilter = new CamelCaseFilter(matchName);
        }
        else
        {
            this.camelFilter = new CamelCaseFilter(matchName);
        }

        this.patternFilter = new PatternMatchNameFilter(false);
        this.patternFilter.setMatchName(this.matchCriteria);
    }
}
