/*
 * Keeps a lazily created list of DataSetObserver registrations for WheelAdapter implementations;
 * unregistering before any registration does nothing.
 */
package uniform.custom.widget.wheel.adapters;

import android.database.DataSetObserver;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseObservableAdapter  implements WheelAdapter {

	private List<DataSetObserver> observers;

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Created on first registration, so an unobserved adapter allocates no list.
		if (observers == null)
			observers = new LinkedList<DataSetObserver>();
		observers.add(observer);
	}
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observers != null)
			observers.remove(observer);
	}
}
