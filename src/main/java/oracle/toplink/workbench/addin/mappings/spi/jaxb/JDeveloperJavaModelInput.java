package oracle.toplink.workbench.addin.mappings.spi.jaxb;

import org.eclipse.persistence.jaxb.javamodel.JavaClass;
import org.eclipse.persistence.jaxb.javamodel.JavaModel;
import org.eclipse.persistence.jaxb.javamodel.JavaModelInput;
import org.eclipse.persistence.jaxb.javamodel.JavaPackage;

/**
 * This implementation of the {@link JavaModelInput} API, which is responsible to
 * keep track of the JPA {@link javax.persistence.Entity Entities} that were found
 * in the project.
 * <p>
 * This implementation adapts the JDeveloper
 * {@link oracle.javatools.parser.java.v2.model.JavaClass JavaClass} to the
 * TopLink {@link JavaClass}.
 */
public final class JDeveloperJavaModelInput implements JavaModelInput {

    /**
     * The wrapped {@link oracle.javatools.parser.java.v2.model.JavaClass
     * JavaClass} will adapt the each {@link javax.persistence.Entity Entity} of
     * the JPA model.
     */
    private JavaClass[] javaClasses;

    /**
     * The {@link JavaModel} containing the {@link JavaClass JavaClasses} that
     * were added.
     */
    private JavaModel javaModel;

    /**
     * The wrapped {@link oracle.javatools.parser.java.v2.model.JavaPackage
     * JavaPackage} which might contain annotations.
     */
    private JavaPackage[] javaPackages;

    /**
     * Creates a new <code>JDeveloperJavaModelInput</code> which adapts the
     * provided {@link oracle.javatools.parser.java.v2.model.JavaClass
     * JavaClasses}, representing the JPA {@link javax.persistence.Entity
     * Entities}, to TopLink {@linkplain JavaClass JavaClasses}.
     *
     * @param javaClasses The {@link oracle.javatools.parser.java.v2.model.JavaClass
     * JavaClasses} which represents the {@linkplain javax.persistence.Entity JPA
     * Entities}
     * @param javaPackage The JDeveloper {@link JavaPackage} found in the list of
     * classes for which meta-data can be retrieved
     * @param javaModel The {@link oracle.jdeveloper.java.JavaModel JavaModel}
     * that contains all the loaded java classes.
     */
    public JDeveloperJavaModelInput(oracle.javatools.parser.java.v2.model.JavaClass[] javaClasses,
                                    oracle.javatools.parser.java.v2.model.JavaPackage javaPackage,
                                    oracle.jdeveloper.java.JavaModel javaModel) {

        // The single package is wrapped in a one-element array. It must not be null, because
        // findJavaPackage calls getQualifiedName on every entry.
        this(javaClasses,
             new oracle.javatools.parser.java.v2.model.JavaPackage[]{ javaPackage },
             javaModel);
    }

    /**
     * Creates a new <code>JDeveloperJavaModelInput</code> which adapts the
     * provided {@link oracle.javatools.parser.java.v2.model.JavaClass
     * JavaClasses}, representing the JPA {@link javax.persistence.Entity
     * Entities}, to TopLink {@linkplain JavaClass JavaClasses}.
     *
     * @param javaClasses The {@link oracle.javatools.parser.java.v2.model.JavaClass
     * JavaClasses} which represents the {@linkplain javax.persistence.Entity JPA
     * Entities}
     * @param javaPackages The JDeveloper {@link JavaPackage JavaPackages}
     * found in the list of classes for which meta-data can be retrieved
     * @param javaModel The {@link oracle.jdeveloper.java.JavaModel JavaModel}
     * that contains all the loaded java classes.
     */
    public JDeveloperJavaModelInput(oracle.javatools.parser.java.v2.model.JavaClass[] javaClasses,
                                    oracle.javatools.parser.java.v2.model.JavaPackage[] javaPackages,
                                    oracle.jdeveloper.java.JavaModel javaModel) {

        super();
        initialize(javaClasses, javaPackages, javaModel);
    }

    /**
     * Same as {@link #JDeveloperJavaModelInput(oracle.javatools.parser.java.v2.model.JavaClass[], oracle.javatools.parser.java.v2.model.JavaPackage[], oracle.jdeveloper.java.JavaModel)}
     * but without any {@link JavaPackage}.
     *
     * @param classes The {@link oracle.javatools.parser.java.v2.model.JavaClass
     * JavaClass} which represents the {@linkplain javax.persistence.Entity JPA
     * Entity}
     * @param javaModel The {@link oracle.jdeveloper.java.JavaModel JavaModel}
     * that contains all the loaded java classes.
     */
    public JDeveloperJavaModelInput(oracle.javatools.parser.java.v2.model.JavaClass[] classes,
                                    oracle.jdeveloper.java.JavaModel javaModel) {

        // With an empty package array, findJavaPackage never matches, so every class is wrapped
        // with a null package.
        this(classes,
             new oracle.javatools.parser.java.v2.model.JavaPackage[0],
             javaModel);
    }

    /**
     * Creates a {@link JDeveloperJavaClass} that will wrap the provided
     * {@link oracle.javatools.parser.java.v2.model.JavaClass JavaClass} which
     * represents the {@linkplain javax.persistence.Entity JPA Entities}.
     *
     * @param javaClass The {@link oracle.javatools.parser.java.v2.model.JavaClass}
     * which represents the JPA {@linkplain javax.persistence.Entity Entity}
     * @param javaPackages The JDeveloper {@link JavaPackage JavaPackages}
     * found in the list of classes for which meta-data can be retrieved
     * @return The JDeveloper implementation of a {@link JavaClass}, which will
     * delegate invocations to the underlying {@link oracle.javatools.parser.java.v2.model.JavaClass
     * JavaClass}
     */
    private JDeveloperJavaClass buildJavaClass(oracle.javatools.parser.java.v2.model.JavaClass javaClass,
                                               oracle.javatools.parser.java.v2.model.JavaPackage[] javaPackages) {

        // The package is looked up per class, so each wrapper gets its own package or null.
        return new JDeveloperJavaClass(javaClass, findJavaPackage(javaClass, javaPackages));
    }

    /**
     * Finds, if possible, the <code>JavaPackage</code> that corresponds to the
     * <code>JavaClass</code> thanks to its package name.
     *
     * @param javaClass The <code>JavaClass</code> represents the JPA {@link
     * javax.persistence.Entity Entity}
     * @param javaPackages The JDeveloper {@link JavaPackage JavaPackages}
     * found in the list of classes for which meta-data can be retrieved
     */
    private oracle.javatools.parser.java.v2.model.JavaPackage findJavaPackage(oracle.javatools.parser.java.v2.model.JavaClass javaClass,
                                                                              oracle.javatools.parser.java.v2.model.JavaPackage[] javaPackages) {

        // Matching uses exact string equality between the package's qualified name and the class's
        // package name. If two packages share a name, the first in the array wins. The scan is
        // linear, so the total cost is classes times packages.
        for (oracle.javatools.parser.java.v2.model.JavaPackage javaPackage : javaPackages) {
            if (javaPackage.getQualifiedName().equals(javaClass.getPackageName())) {
                return javaPackage;
            }
        }

        // A class whose package is not in the array, including one in the default package, gets
        // null here.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public JavaClass[] getJavaClasses() {
        // The internal array is returned as is, so a caller that changes it changes this input's
        // contents.
        return javaClasses;
    }

    /**
     * {@inheritDoc}
     */
    public JavaModel getJavaModel() {
        return javaModel;
    }

    /**
     * Initializes this {@link JavaModelInput} by wrapping all {@linkplain
     * javax.persistence.Entity entities} into their own implementation of {@link
     * JavaClass}.
     */
    private void initialize(oracle.javatools.parser.java.v2.model.JavaClass[] javaClasses,
                            oracle.javatools.parser.java.v2.model.JavaPackage[] javaPackages,
                            oracle.jdeveloper.java.JavaModel javaModel) {

        // The JDeveloper model is wrapped once, and that wrapper is what getJavaModel returns.
        this.javaModel = new JDeveloperJavaModel(javaModel);
        // Both arrays are sized from the inputs, so a null input array fails here with a
        // NullPointerException.
        this.javaClasses = new JavaClass[javaClasses.length];

        // Wrap all the objects
        this.javaPackages = new JavaPackage[javaPackages.length];

        // The loops run from the last index down to 0. Each slot is filled independently, so
        // output index i always wraps input index i.
        for (int index = javaPackages.length; --index >= 0; ) {
            this.javaPackages[index] = new JDeveloperJavaPackage(javaPackages[index]);
        }

        for (int index = javaClasses.length; --index >= 0; ) {
            // The raw JDeveloper packages are passed, not the wrappers just built, because
            // buildJavaClass takes the JDeveloper package type.
            this.javaClasses[index] = buildJavaClass(javaClasses[index], javaPackages);
        }
    }
}
