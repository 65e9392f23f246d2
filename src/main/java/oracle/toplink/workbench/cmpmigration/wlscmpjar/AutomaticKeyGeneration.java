/*
 * Holds the key-cache-size, generator-type and generator-name children of one element, each as its
 * own WlsCmpDomObject subclass. The getters return null until loadFromElement has filled them
 * through the inherited single-child helper.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import org.w3c.dom.Element;

public final class AutomaticKeyGeneration extends WlsCmpDomObject
{
    private GeneratorName generatorName;
    private GeneratorType generatorType;
    private KeyCacheSize keyCacheSize;

    public AutomaticKeyGeneration() {
	super();
    }

    public GeneratorName getGeneratorName() {
	return generatorName;
    }

    public GeneratorType getGeneratorType() {
	return generatorType;
    }

    public KeyCacheSize getKeyCacheSize() {
	return keyCacheSize;
    }

    public void loadFromElement(Element elem) {
	// Each lookup receives a newly created instance, so no node object is shared between loads.
	keyCacheSize = (KeyCacheSize)optionalObjectFromElement(elem, "key-cache-size", new KeyCacheSize());
	generatorType = (GeneratorType)optionalObjectFromElement(elem, "generator-type", new GeneratorType());
	generatorName = (GeneratorName)optionalObjectFromElement(elem, "generator-name", new GeneratorName());
    }
}
