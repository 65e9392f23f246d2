/*
 * Static factory that returns a new TopLinkTestClientGenerator on every call; its private
 * constructor prevents instantiation.
 */
package oracle.toplink.workbench.addin.deployment;

public class TopLinkTestClientGeneratorFactory {

    private TopLinkTestClientGeneratorFactory() {
        super();
    }

    public static TopLinkTestClientGenerator createTestClientGenerator() {
        return new TopLinkTestClientGenerator();
    }
}
