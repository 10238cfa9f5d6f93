package de.keksuccino.fancymenu.util.cycle;

import java.util.List;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.util.cycle.CommonCycles.
public class CommonCycles {
	public static LocalizedGenericValueCycle<CycleEnabledDisabled> cycleEnabledDisabled(String localizationKey, boolean enabled) {
		LocalizedGenericValueCycle<CycleEnabledDisabled> cycle = new LocalizedGenericValueCycle<>(localizationKey, List.of(CycleEnabledDisabled.ENABLED, CycleEnabledDisabled.DISABLED));
		cycle.setCurrentValue(CycleEnabledDisabled.getByBoolean(enabled));
		return cycle;
	}

	// Stand-in for FancyMenu's de.keksuccino.fancymenu.util.cycle.CommonCycles$CycleEnabledDisabled.
	public enum CycleEnabledDisabled {
		ENABLED(true),
		DISABLED(false);

		private final boolean value;

		CycleEnabledDisabled(boolean value) {
			this.value = value;
		}

		public boolean getAsBoolean() {
			return value;
		}

		public static CycleEnabledDisabled getByBoolean(boolean value) {
			return value ? ENABLED : DISABLED;
		}
	}
}
