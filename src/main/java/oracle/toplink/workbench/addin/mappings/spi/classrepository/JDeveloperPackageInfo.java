package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import java.net.URL;

import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClass;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;

/**
 * INTERNAL:
 * A "virtual" Class which is used as the declaring class for a package-info javaPackage.
 * 
 * NOTE: this class and its JavaDoctype are something of a hack to get around
 * the fact that the objects representing java sources hierarchies assume
 * that every java source hierarchy has a java type (class, interface, etc)
 * as the root of the hierarchy.  This is not true for package-info source files
 * as they go straight to the javaPackage level 
 * 
 * We only create this class if we need it - as part of a the linking of an
 * external annotation to a JavaPackage
 */
public final class JDeveloperPackageInfo
    implements ExternalClassDescription
{

    public static final String PACKAGE_INFO_FILE_NAME = "package-info.java";
    public static final String PACKAGE_INFO_NAME = "package-info";
    
    /**
     * Stands in for the declaring class of a package-info file, which has no type of its own.
     */
    private final JavaPackage javaPackage;
    private URL location;
    
    public JDeveloperPackageInfo(JavaPackage javaPackage, URL packageInfoJavaLocation) {
        this.javaPackage = javaPackage;
        this.location = packageInfoJavaLocation;
    }

    public int getArrayDepth() {
        return 0;
    }

    public String getElementTypeName() {
        return null;
    }

    /**
     * There is no real class behind package-info, so this is always null and nothing is thrown.
     */
    public ExternalClass getExternalClass() throws ExternalClassNotFoundException {
        return null;
    }

    public JavaPackage getJavaPackage() {
        return javaPackage;
    }
    
    public URL getLocation() {
        return this.location;
    }

    public String getName() {
        // For package "com.x" the name is "com.x.package-info".
        return javaPackage.getQualifiedName() + '.' + PACKAGE_INFO_NAME;
    }

    public boolean isAnnotationType() {
        return false;
    }

    /**
     * Every type test answers false, so this description never matches or accepts another type.
     */
    public boolean isAssignableFrom(ExternalClassDescription classDescription) {
        return false;
    }

    public boolean isClass() {
        return false;
    }

    public boolean isEnum() {
        return false;
    }

    public boolean isInterface() {
        return false;
    }

    public boolean isSynthetic() {
        return false;
    }
    
    @Override
    public String toString() {
        // Throws if constructed with a null location.
        return this.location.getFile();
    }

}
