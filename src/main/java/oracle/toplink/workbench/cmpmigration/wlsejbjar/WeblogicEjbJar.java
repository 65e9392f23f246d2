/*
 * Root of the parsed weblogic-ejb-jar descriptor. Loading gathers the weblogic-enterprise-bean
 * children into a list through optionalObjectsFromElement, starting from a new
 * WeblogicEnterpriseBean. The beans are then reached through getWeblogicEnterpriseBeans.
 */
package oracle.toplink.workbench.cmpmigration.wlsejbjar;

import java.util.List;

import org.w3c.dom.Element;

public final class WeblogicEjbJar extends WlsEjbJarDomObject {
    private List<WeblogicEnterpriseBean> weblogicEnterpriseBeans;
    public List<WeblogicEnterpriseBean> getWeblogicEnterpriseBeans() {   return this.weblogicEnterpriseBeans; }

    public void loadFromElement(Element elem) {
        this.weblogicEnterpriseBeans = 
            optionalObjectsFromElement(elem, WEBLOGIC_ENTERPRISE_BEAN, new WeblogicEnterpriseBean());
    }
}
