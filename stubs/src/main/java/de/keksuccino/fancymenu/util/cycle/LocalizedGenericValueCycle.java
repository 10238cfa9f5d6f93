package de.keksuccino.fancymenu.util.cycle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.util.cycle.LocalizedGenericValueCycle.
public class LocalizedGenericValueCycle<T> implements ILocalizedValueCycle<T> {
	private final String localizationKey;
	private final List<T> values;
	private int index;

	protected LocalizedGenericValueCycle(String localizationKey, List<T> values) {
		if (values.isEmpty()) throw new IllegalArgumentException("A cycle needs at least one value");
		this.localizationKey = localizationKey;
		this.values = new ArrayList<>(values);
	}

	@SafeVarargs
	public static <T> LocalizedGenericValueCycle<T> of(String localizationKey, T... values) {
		return new LocalizedGenericValueCycle<>(localizationKey, Arrays.asList(values));
	}

	@Override
	public T current() {
		return values.get(index);
	}

	@Override
	public T next() {
		index = (index + 1) % values.size();
		return current();
	}

	@Override
	public void setCurrentValue(T value) {
		int i = values.indexOf(value);
		if (i >= 0) index = i;
	}

	@Override
	public String getCycleLocalizationKey() {
		return localizationKey;
	}
}
