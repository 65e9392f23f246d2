/*
 * A named query hint that holds a string name, a string value and a list position. Changing the
 * name or value fires a property-change event under "hintName" or "hintValue", with the old and
 * new strings.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

public abstract class MWAbstractQueryHint<T> extends JPASingleSourcePersistentObject<T> implements MWQueryHint {

    private String hintName;
    private String hintValue;
    /**
     * Starts at 0 until setIndex is called; unlike the name and value, changing it fires no event.
     */
    private int index;

    public MWAbstractQueryHint(JPAPersistentObject parent, String name) {
        super(parent);
        this.hintName = name;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    // ************ QueryHint implementation **************************

    @Override
    public String getName() {
        return this.hintName;
    }

    @Override
    public String getValue() {
        return this.hintValue;
    }

    @Override
    public void setValue(String value) {
        String old = this.hintValue;
        this.hintValue = value;
        this.firePropertyChanged("hintValue", old, this.hintValue);
    }

    @Override
    public void setName(String name) {
    	String old = this.hintName;
    	this.hintName = name;
    	this.firePropertyChanged("hintName", old, this.hintName);
    }

}
