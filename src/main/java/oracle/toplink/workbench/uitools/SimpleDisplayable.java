package oracle.toplink.workbench.uitools;

import javax.swing.Icon;

import oracle.toplink.workbench.utility.AbstractModel;

/**
 * A simple Displayable that wraps a simple object.
 * The object passed to the constructor is expected to be a simple, immutable object,
 * whose string representation is acceptable to be displayed to the user (UI) -
 *     (Java) primitive wrappers are a good choice:<ul>
 * <li>Boolean
 * <li>Character
 * <li>Byte
 * <li>Short
 * <li>Integer
 * <li>Long
 * <li>Float
 * <li>Double
 * </ul>
 *
 * #setObject(Object) can be used to change the wrapped object.
 */
public class SimpleDisplayable
	extends AbstractModel
	implements Displayable<Displayable<?>>
{
	/**
	 * Assigning this field directly skips the property-change events that setObject fires.
	 */
	protected Object object;

	public SimpleDisplayable(Object object) {
		super();
		this.object = object;
	}

	public SimpleDisplayable(boolean object) {
		this(Boolean.valueOf(object));
	}

	public SimpleDisplayable(char object) {
		this(new Character(object));
	}

	public SimpleDisplayable(byte object) {
		this(new Byte(object));
	}

	public SimpleDisplayable(short object) {
		this(new Short(object));
	}

	public SimpleDisplayable(int object) {
		this(new Integer(object));
	}

	public SimpleDisplayable(long object) {
		this(new Long(object));
	}

	public SimpleDisplayable(float object) {
		this(new Float(object));
	}

	public SimpleDisplayable(double object) {
		this(new Double(object));
	}


	// ********** Displayable implementation **********

	public String displayString() {
		// A null wrapped object makes this throw NullPointerException, although the constructor
		// and setObject accept null.
		return this.object.toString();
	}

	public Icon icon() {
		return null;
	}

	public int compareTo(Displayable<?> obj){
		return DEFAULT_COMPARATOR.compare(this, obj);
	}

	// ********** extended functionality **********

	public Object getObject() {
		return this.object;
	}

	public void setObject(Object newObject) {
		// The old display string and icon are captured before the object is replaced, so the
		// events carry both before and after values.
		String dispString = this.displayString();
		Icon icn = this.icon();
		this.object = newObject;
		this.firePropertyChanged("displayString", dispString, this.displayString());
		this.firePropertyChanged("icon", icn, this.icon());
	}

	public boolean getBoolean() {
		// Each typed getter throws ClassCastException when the wrapped object is another type, for
		// example getInt after setLong(5L).
		return ((Boolean) this.object).booleanValue();
	}

	public void setBoolean(boolean newObject) {
		// Autoboxing yields a Boolean here, matching the constructor's Boolean.valueOf.
		this.setObject(newObject);
	}

	public char getChar() {
		return ((Character) this.object).charValue();
	}

	public void setChar(char newObject) {
		this.setObject(new Character(newObject));
	}

	public byte getByte() {
		return ((Byte) this.object).byteValue();
	}

	public void setByte(byte newObject) {
		this.setObject(new Byte(newObject));
	}

	public short getShort() {
		return ((Short) this.object).shortValue();
	}

	public void setShort(short newObject) {
		this.setObject(new Short(newObject));
	}

	public int getInt() {
		return ((Integer) this.object).intValue();
	}

	public void setInt(int newObject) {
		this.setObject(new Integer(newObject));
	}

	public long getLong() {
		return ((Long) this.object).longValue();
	}

	public void setLong(long newObject) {
		this.setObject(new Long(newObject));
	}

	public float getFloat() {
		return ((Float) this.object).floatValue();
	}

	public void setFloat(float newObject) {
		this.setObject(new Float(newObject));
	}

	public double getDouble() {
		return ((Double) this.object).doubleValue();
	}

	public void setDouble(double newObject) {
		this.setObject(new Double(newObject));
	}

	public void toString(StringBuilder writer) {
		// StringBuilder.append(Object) writes "null" for a null object, where displayString would
		// throw.
		writer.append(this.object);
	}


}
