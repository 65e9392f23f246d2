/*
 * Adapts one string-valued preference into a typed property value model. buildValue reads the
 * string under the key and converts it, and setValue converts back before storing. While listeners
 * are registered, two listeners work together: one on the holder moves the following onto whatever
 * preferences object it now holds, and one on that object reacts to changes of the key. Both end
 * in valueChanged, which rebuilds the cached value and notifies.
 */
package oracle.toplink.workbench.uitools.app.adapters;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.toplink.workbench.uitools.app.ChangeListeningModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.preferences.Preferences;
import oracle.toplink.workbench.utility.string.BidiStringConverter;

/**
 * Presents the value stored under a key of the preferences held by a value
 * model. The value is stored as a string; the converter turns it into the
 * value and back. While it has listeners, the model follows the preferences
 * holder and changes of the key.
 *
 * @param <P> The type of the value
 */
public class PreferencesPropertyValueModel<P>
	extends ChangeListeningModel
	implements PropertyValueModel<P>
{
	private final ValueModel<? extends Preferences> preferencesHolder;
	private final String key;
	private final BidiStringConverter<P> converter;
	/**
	 * Hears the holder hand out another preferences object. preferencesChanged then moves the key
	 * listener onto that object.
	 */
	private final PropertyChangeListener holderListener;
	private final PropertyChangeListener preferenceListener;

	/** The followed preferences, while listening. */
	private Preferences preferences;

	/** The value as last told to the listeners, while listening. */
	private P value;

	public PreferencesPropertyValueModel(ValueModel<? extends Preferences> preferencesHolder, String key, BidiStringConverter<P> converter) {
		super();
		this.preferencesHolder = preferencesHolder;
		this.key = key;
		this.converter = converter;
		this.holderListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				PreferencesPropertyValueModel.this.preferencesChanged();
			}
		};
		this.preferenceListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				// A null property name counts as a change of any key, so the value is rebuilt then
				// too. Changes of other keys are ignored.
				if ((event.getPropertyName() == null) || PreferencesPropertyValueModel.this.key.equals(event.getPropertyName())) {
					PreferencesPropertyValueModel.this.valueChanged();
				}
			}
		};
	}

	@Override
	protected boolean hasListeners() {
		return this.hasAnyPropertyChangeListeners(VALUE);
	}

	/**
	 * Null preferences and a key with no string both give null, so the converter only ever sees
	 * non-null strings.
	 */
	private P buildValue(Preferences prefs) {
		if (prefs == null) {
			return null;
		}
		String string = prefs.getString(this.key);
		return (string == null) ? null : this.converter.convertToObject(string);
	}

	public P getValue() {
		// Without listeners nothing is cached, so the value is read fresh from whatever
		// preferences the holder has now.
		return this.isEngaged() ? this.value : this.buildValue(this.preferencesHolder.getValue());
	}

	public void setValue(P value) {
		// With no preferences the write is dropped. A null value is passed on as null without
		// going through the converter.
		Preferences prefs = this.isEngaged() ? this.preferences : this.preferencesHolder.getValue();
		if (prefs != null) {
			prefs.setValue(this.key, (value == null) ? null : this.converter.convertToString(value));
		}
	}

	private void preferencesChanged() {
		// The listener comes off the old preferences before the switch, so that object no longer
		// triggers rebuilds.
		if (this.preferences != null) {
			this.preferences.removePropertyChangeListener(this.preferenceListener);
		}
		this.preferences = this.preferencesHolder.getValue();
		if (this.preferences != null) {
			this.preferences.addPropertyChangeListener(this.preferenceListener);
		}
		this.valueChanged();
	}

	private void valueChanged() {
		P old = this.value;
		this.value = this.buildValue(this.preferences);
		this.firePropertyChanged(VALUE, old, this.value);
	}

	@Override
	protected void engageModel() {
		this.preferencesHolder.addPropertyChangeListener(VALUE, this.holderListener);
		this.preferences = this.preferencesHolder.getValue();
		if (this.preferences != null) {
			this.preferences.addPropertyChangeListener(this.preferenceListener);
		}
		this.value = this.buildValue(this.preferences);
	}

	@Override
	protected void disengageModel() {
		if (this.preferences != null) {
			this.preferences.removePropertyChangeListener(this.preferenceListener);
		}
		// Clearing the cache makes getValue read through again until a listener arrives.
		this.preferences = null;
		this.value = null;
		this.preferencesHolder.removePropertyChangeListener(VALUE, this.holderListener);
	}
}
