/*
 * Collects the repeated method-param children of an element into a list through the inherited
 * multi-child helper. The list stays null until loadFromElement runs.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import java.util.List;

import org.w3c.dom.Element;

public final class MethodParams extends WlsCmpDomObject
{
    private List<MethodParam> methodParams;

    public MethodParams() {
	super();
    }

    public List<MethodParam> getMethodParams() {
	return methodParams;
    }

    public void loadFromElement(Element elem) {
	methodParams = optionalObjectsFromElement(elem, "method-param", new MethodParam());
    }
}
