/*
 * Reads and edits a basic mapping element and exposes its column, fetch, optional, mutable, lob,
 * temporal, enumerated and id-generation settings as ExternalBasicMapping. fetch, optional and
 * mutable are XML attributes handled by the attribute helpers. lob, temporal, enumerated,
 * sequence-generator and table-generator are child elements whose text holds the value. The
 * column, generated value and generators are reached through wrappers built from this mapping
 * alone, and their getters return null when the child element is absent.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EnumType;
import javax.persistence.FetchType;
import javax.persistence.TemporalType;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalBasicMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityIDGeneratedValue;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalSequenceGenerator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator;

import org.w3c.dom.Element;

final class JDeveloperBasicMapping
	extends JDeveloperConvertibleMapping
	implements ExternalBasicMapping
{

	/**
	 * Assigned in the constructor after super returns; like elementNamesOrder, it is null while
	 * the superclass constructor runs.
	 */
	private List<String> attributeNamesOrder;
	/**
	 * Child order for the basic element, exposed through the public getElementNamesOrder.
	 */
	private List<String> elementNamesOrder = this.buildElementNamesOrder();
	
	static final String MUTABLE = "mutable";
	static final String BASIC = "basic";
	static final String ENUMERATED = "enumerated";
	static final String FETCH = "fetch"; 
	static final String LOB = "lob";
	static final String OPTIONAL = "optional";
	static final String TEMPORAL = "temporal";

	JDeveloperBasicMapping(JDeveloperEmbeddableEntity parent, int index) {
		super(parent, index);
		this.attributeNamesOrder = this.buildAttributeNamesOrder();
	}

	private List<String> buildAttributeNamesOrder()
	{
		List<String> names = new ArrayList<String>();
		names.add("name");
		names.add(FETCH);
		names.add(OPTIONAL);
		names.add("access");
		return names;
	}
	
	/**
	 * The column wrapper takes only this mapping, with no name or index, and both getColumn and
	 * setColumn use it.
	 */
	private JDeveloperEntityColumn buildColumn()
	{
		return new JDeveloperEntityColumn(this);
	}
	
	private  List<String> buildElementNamesOrder()
	{
		List<String> names = new ArrayList<String>();
		names.add("column");
		names.add("generated-value");
		names.add(LOB);
		names.add(TEMPORAL);
		names.add(ENUMERATED);
		names.add("convert");
		names.add("converter");
		names.add("type-converter");
		names.add("object-type-converter");
		names.add("struct-converter");
		names.add("table-generator");
		names.add("sequence-generator");
		names.add("property");
		names.add("access-methods");
		return names;
	}
	
	@Override
	protected List<String> getAttributeNamesOrder()
	{
		return this.attributeNamesOrder;
	}



    @Override
    public ExternalEntityColumn getColumn()
    {
        // When there is no column child, null is returned and no wrapper is created.
        Element element = getChild("column");
        if (element == null)
        {
            return null;
        }
        return buildColumn();
    }

    @Override
    protected String getElementName()
    {
        return BASIC;
    }

    @Override
    public List<String> getElementNamesOrder()
    {
        return this.elementNamesOrder;
    }

    @Override
    public EnumType getEnumeratedType()
    {
        return this.getChildEnumNode(ENUMERATED, EnumType.class);
    }


    @Override
    public FetchType getFetchType()
    {
        return getEnumAttribute(FETCH, FetchType.class);
    }

    @Override
    public TemporalType getTemporalType()
    {
        return this.getChildEnumNode(TEMPORAL, TemporalType.class);
    }

    @Override
    public Boolean isLob()
    {
        return this.getChildBooleanNode(LOB);
    }

    @Override
    public Boolean isOptional()
    {
        return this.getBooleanAttribute(OPTIONAL);
    }

    @Override
    public void setColumn(String columnName)
    {
        // Any existing column is removed first, so passing null only deletes it. A non-null name
        // adds a new column element, then sets its name; for example, setColumn("ID") replaces a
        // column named NAME with one named ID.
        this.removeChild("column");
        if (columnName != null)
        {
            JDeveloperEntityColumn entityColumn = this.buildColumn();
            entityColumn.addSelf();
            entityColumn.setName(columnName);
        }           
    }

    @Override
    public void setEnumeratedType(EnumType type)
    {
        // The enum is stored as the text of the enumerated child and read back by
        // getEnumeratedType through getChildEnumNode.
        this.updateChildTextNode(ENUMERATED, type);
        
    }

    @Override
    public void setFetchType(FetchType type)
    {
       this.setAttribute(FETCH, type);
    }

    @Override
    public void setLob(Boolean lob)
    {
        // lob is stored as child text, and isLob reads it back with getChildBooleanNode.
        this.updateChildTextNode(LOB, lob);
        
    }

    @Override
    public void setOptional(Boolean optional)
    {
        // optional is an attribute, unlike lob, which is a child element.
        setAttribute( OPTIONAL, optional);        
    }

    @Override
    public void setTemporalType(TemporalType type)
    {
        this.updateChildTextNode(TEMPORAL, type);        
    }
	@Override
	public Boolean isMutable() 
	{
		return this.getBooleanAttribute(MUTABLE);
	}
	
	@Override
	public void setIsMutable(Boolean mutable) 
	{
		this.setAttribute(MUTABLE, mutable);
	}
	
	@Override
	public ExternalEntityIDGeneratedValue addGeneratedValue() 
	{
		// Builds the wrapper, adds its element with addSelf and returns that same wrapper so the
		// caller can fill it in; the two generator add methods below follow the same steps.
		JDeveloperEntityIDGeneratedValue generatedValue = buildGeneratedValue();
		generatedValue.addSelf();
		return generatedValue;
	}
	
	@Override
	public ExternalSequenceGenerator addSequenceGenerator() 
	{
		JDeveloperSequenceGenerator sequenceGenerator = buildSequenceGenerator();
		sequenceGenerator.addSelf();
		return sequenceGenerator;
	}

	@Override
	public ExternalTableGenerator addTableGenerator() 
	{
		JDeveloperTableGenerator tableGenerator = buildTableGenerator();
		tableGenerator.addSelf();
		return tableGenerator;
	}

	private JDeveloperEntityIDGeneratedValue buildGeneratedValue()
	{
		return new JDeveloperEntityIDGeneratedValue(this);
	}

	private JDeveloperSequenceGenerator buildSequenceGenerator()
	{
		return new JDeveloperSequenceGenerator(this);
	}

	private JDeveloperTableGenerator buildTableGenerator()
	{
		return new JDeveloperTableGenerator(this);
	}

	@Override
	public ExternalEntityIDGeneratedValue getGeneratedValue() 
	{
		// Absent generated-value returns null; otherwise a new wrapper over this mapping is
		// returned.
		Element element = this.getChild("generated-value");
		if (element == null)
		{
			return null;
		}
		
		return buildGeneratedValue();
	}

	@Override
	public ExternalSequenceGenerator getSequenceGenerator()
	{
		Element element = this.getChild("sequence-generator");
		if (element == null)
		{
			return null;
		}
		
		return buildSequenceGenerator();
	}

	@Override
	public ExternalTableGenerator getTableGenerator() 
	{
		Element element = this.getChild("table-generator");
		if (element == null)
		{
			return null;
		}
		
		return buildTableGenerator();
	}

	@Override
	public void removeGeneratedValue()
	{
		// There is no existence check here; a wrapper is built and its removeSelf is asked to
		// remove the element.
		JDeveloperEntityIDGeneratedValue generatedValue = buildGeneratedValue();
		generatedValue.removeSelf();

	}
	
	@Override
	public void setSequenceGenerator(String generatorName) 
	{
		// Writes the generator name as the text of the sequence-generator child, while
		// addSequenceGenerator adds that element through a wrapper; both address the same element
		// name.
		this.updateChildTextNode("sequence-generator", generatorName);
	}

	@Override
	public void setTableGenerator(String generatorName) 
	{
		this.updateChildTextNode("table-generator", generatorName);
	}
}
