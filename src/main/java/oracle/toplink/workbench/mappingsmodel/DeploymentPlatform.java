/*
 * Enumerates the deployment platforms, pairing each display value with the class name of its JAXB
 * context factory.
 */
package oracle.toplink.workbench.mappingsmodel;

import org.eclipse.persistence.jaxb.JAXBContextFactory;

public enum DeploymentPlatform{
    
    ECLIPSELINK("EclipseLink", JAXBContextFactory.class),
    ORACLE_TOPLINK("TopLink", oracle.toplink.ox.jaxb.JAXBContextFactory.class);

    private String value;
    private String jaxbProvider;

    private DeploymentPlatform(String value, Class<?> clzz) {
        this.value = value;
        // Only the factory's class name is kept, so jaxbProvider returns a plain string.
        this.jaxbProvider = clzz.getName();
    }

    public String jaxbProvider()    {
        return jaxbProvider;
    }

    public String toString() {
        return value;
    }

    public String value() {
        return value;
    }
}
