/*
 * Adds no members; AutomaticKeyGeneration loads it for its generator-name child.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class GeneratorName extends WlsCmpDomObject
{

    public GeneratorName() {
	super();
    }
}
