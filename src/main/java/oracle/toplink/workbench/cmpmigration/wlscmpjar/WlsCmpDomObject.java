package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import oracle.toplink.tools.ejbjar.DomObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// Object representation for all these simple string elements...
public abstract class WlsCmpDomObject extends
                                      DomObject implements
                                                           WeblogicRdbmsJarConstants
{
  /**
   * Set only by the base loadFromElement below.
   */
  protected String value;

  /**
   * Get the value.
   *
   * @return the value value.
   */
  public String getValue()
  {
    return value;
  }

  /**
   * {@inheritDoc}
   */
  public void loadFromElement(Element element)
  {
    // Subclasses that read child elements override this without calling it, so their value stays
    // null.
    value = getTextValue(element);
  }

  /**
   * {@inheritDoc}
   */
  public Element toElement(Document document)
  {
    // This is implemented as a complete no-op
    return null;
  }

}
