package de.keksuccino.fancymenu.util.cycle;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.util.cycle.ILocalizedValueCycle: values shown in
// turn, with a translated label.
public interface ILocalizedValueCycle<T> {
	T current();

	T next();

	void setCurrentValue(T value);

	String getCycleLocalizationKey();
}
