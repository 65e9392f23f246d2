package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformer;

/**
 * Shared base for read and write transformer elements, which both carry the transformer-class and
 * method attributes.
 */
public abstract class JDeveloperTransformer extends AbstractExternalForm
                                            implements ExternalTransformer
{

	/** The order of the attributes. */
	private List<String> attributeNamesOrder;


		// The properties of the <code>&lt;read-transformer&gt;</code> and <code>&lt;write-transformer&gt;</code> elements
		// which are the same in the orm.xml schema file.

		/**
		 * The name of the method to be invoked on the transformer.
		 * <p>
		 * <b>Element name:</b> method<br>
		 * <b>Element type:</b> attribute ({@link String})
		 */
		protected static final String METHOD = "method";

		/**
		 * The name of the transformer class.
		 * <p>
		 * <b>Element name:</b> transformer-class<br>
		 * <b>Element type:</b> attribute ({@link String})
		 */
		protected static final String TRANSFORMER_CLASS = "transformer-class";

    /**
     * Creates a <code>JDeveloperTransformer</code>.
     *
     * @param parent The parent of this one
     */
    public JDeveloperTransformer(AbstractExternalForm parent) {
        super(parent);
        // Attributes are written in this order: transformer-class, then method.
        this.attributeNamesOrder = buildAttributeNamesOrder();
    }

    /**
     * Builds the list that defines the order of the attributes, which is used
     * to write the XML file.
     *
     * @return The list of all the attributes
     */
    private List<String> buildAttributeNamesOrder() {

        List<String> names = new ArrayList<String>();
        names.add(TRANSFORMER_CLASS);
        names.add(METHOD);

        return names;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.ExternalForm#getAttributeNamesOrder()
     */
    protected List<String> getAttributeNamesOrder() {
        return this.attributeNamesOrder;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformer#getMethodName()
     */
    public String getMethodName() {
        return getAttribute(METHOD);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformer#getTransfomerClassName()
     */
    public String getTransfomerClassName() {
        return getAttribute(TRANSFORMER_CLASS);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformer#setMethodName(java.lang.String)
     */
    public void setMethodName(String name) {
        setAttribute(METHOD, name);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransformer#setTransformerClassName(java.lang.String)
     */
    public void setTransformerClassName(String name) {
        setAttribute(TRANSFORMER_CLASS, name);
    }
}
