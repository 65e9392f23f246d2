/*
 * Presents a parsed constructor as an ExternalConstructor, reusing JDeveloperMethod for everything
 * except the name. getName returns the class name supplied at construction instead of the parser's
 * member name.
 */
package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalConstructor;

/**
 * INTERNAL:
 * Implementation of {@link ExternalConstructor} for JDeveloper java sources.
 */
public class JDeveloperExternalConstructor
    extends JDeveloperMethod
    implements ExternalConstructor
{
    /**
     * Class name that is reported as this constructor's name.
     */
    private String className;

    public JDeveloperExternalConstructor(
            String className,
            JavaMethod javaMethod,
            JDeveloperClassRepository javaManager,
            boolean belongsToCoreType) {
        super(javaMethod, javaManager, belongsToCoreType);
        this.className = className;
    }
    
    public String getName() {
        return this.className;
    }
}
