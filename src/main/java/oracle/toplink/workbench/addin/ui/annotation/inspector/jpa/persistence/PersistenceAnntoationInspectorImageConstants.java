/*
 * Icon keys for the three mapped class types; each is a key in the icon file map and the value
 * buildIcon hands to getIcon.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jpa.persistence;

import oracle.toplink.workbench.addin.TopLinkAddinImageConstants;

/**
 * PersistenceAnntoationInspectorImageConstants
 */
public interface PersistenceAnntoationInspectorImageConstants
    extends TopLinkAddinImageConstants
{
    String EMBEDDABLE           = "embeddable";

    String ENTITY               = "entity";

    String MAPPED_SUPERCLASS    = "mappedSuperclass";
}
