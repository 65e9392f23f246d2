/*
 * Reads one weblogic-enterprise-bean element: its ejb-name child, whose text names the bean, and
 * its entity-descriptor child, which leads on to the cache, cache-ref and persistence settings.
 * Each child is looked up separately with optionalObjectFromElement.
 */
package oracle.toplink.workbench.cmpmigration.wlsejbjar;

import org.w3c.dom.Element;

public final class WeblogicEnterpriseBean extends WlsEjbJarDomObject {
    private EjbName ejbName;
    public EjbName getEjbName() {   return this.ejbName; }

    private EntityDescriptor entityDescriptor;
    public EntityDescriptor getEntityDescriptor() {   return this.entityDescriptor; }

    public void loadFromElement(Element elem) {
        this.ejbName = (EjbName) 
            optionalObjectFromElement(elem, WEBLOGIC_EJB_JAR_EJB_NAME, new EjbName());
        this.entityDescriptor = (EntityDescriptor) 
            optionalObjectFromElement(elem, ENTITY_DESCRIPTOR, new EntityDescriptor());
    }

}
