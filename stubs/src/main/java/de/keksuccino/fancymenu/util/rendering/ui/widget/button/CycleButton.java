package de.keksuccino.fancymenu.util.rendering.ui.widget.button;

import de.keksuccino.fancymenu.util.cycle.ILocalizedValueCycle;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.util.rendering.ui.widget.button.CycleButton: a
// button that moves its cycle to the next value when clicked. Draws nothing.
public class CycleButton<T> {
	private final ILocalizedValueCycle<T> cycle;
	private final CycleButtonClickAction<T> clickAction;
	private int x, y, width, height;

	public CycleButton(int x, int y, int width, int height, ILocalizedValueCycle<T> cycle, CycleButtonClickAction<T> clickAction) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.cycle = cycle;
		this.clickAction = clickAction;
	}

	public void onPress() {
		clickAction.onClick(cycle.next(), this);
	}

	// Stand-in for FancyMenu's CycleButton$CycleButtonClickAction.
	@FunctionalInterface
	public interface CycleButtonClickAction<T> {
		void onClick(T value, CycleButton<T> button);
	}
}
