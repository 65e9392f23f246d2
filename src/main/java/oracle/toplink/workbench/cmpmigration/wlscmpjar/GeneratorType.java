/*
 * Adds no members; AutomaticKeyGeneration loads it for its generator-type child.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class GeneratorType extends WlsCmpDomObject {

    public GeneratorType() {
	super();
    }
}
