package de.keksuccino.fancymenu.util.rendering.ui.screen;

import de.keksuccino.fancymenu.util.cycle.ILocalizedValueCycle;
import de.keksuccino.fancymenu.util.input.CharacterFilter;
import de.keksuccino.fancymenu.util.rendering.ui.widget.button.CycleButton;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.class_2561;
import net.minecraft.class_437;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.util.rendering.ui.screen.CellScreen: a screen
// built as a list of cells (labels, inputs, buttons, spacers). Draws nothing; keeps the cells.
public abstract class CellScreen extends class_437 {
	protected final List<RenderCell> cells = new ArrayList<>();

	protected CellScreen(class_2561 title) {
		super(title);
	}

	@Override
	protected void method_25426() {
		cells.clear();
		initCells();
	}

	protected abstract void initCells();

	protected <C extends RenderCell> C addCell(C cell) {
		cells.add(cell);
		return cell;
	}

	public SpacerCell addSpacerCell(int height) {
		return addCell(new SpacerCell(height));
	}

	public SpacerCell addStartEndSpacerCell() {
		return addSpacerCell(20);
	}

	public SpacerCell addCellGroupEndSpacerCell() {
		return addSpacerCell(10);
	}

	public LabelCell addLabelCell(class_2561 text) {
		return addCell(new LabelCell(text));
	}

	public TextInputCell addTextInputCell(CharacterFilter filter, boolean allowEditor, boolean allowEditorPlaceholders) {
		return addCell(new TextInputCell(filter));
	}

	public WidgetCell addWidgetCell(Object widget, boolean applyDefaultButtonSkin) {
		return addCell(new WidgetCell(widget));
	}

	public <T> WidgetCell addCycleButtonCell(ILocalizedValueCycle<T> cycle, boolean applyDefaultButtonSkin, CycleButton.CycleButtonClickAction<T> clickAction) {
		return addWidgetCell(new CycleButton<>(0, 0, 20, 20, cycle, clickAction), applyDefaultButtonSkin);
	}

	// Stand-in for FancyMenu's CellScreen$RenderCell.
	public abstract static class RenderCell {
	}

	// Stand-in for FancyMenu's CellScreen$SpacerCell.
	public static class SpacerCell extends RenderCell {
		public final int height;

		public SpacerCell(int height) {
			this.height = height;
		}
	}

	// Stand-in for FancyMenu's CellScreen$LabelCell.
	public static class LabelCell extends RenderCell {
		public final class_2561 text;

		public LabelCell(class_2561 text) {
			this.text = text;
		}
	}

	// Stand-in for FancyMenu's CellScreen$WidgetCell.
	public static class WidgetCell extends RenderCell {
		public final Object widget;

		public WidgetCell(Object widget) {
			this.widget = widget;
		}
	}

	// Stand-in for FancyMenu's CellScreen$TextInputCell: an edit box; the listener hears each change.
	public static class TextInputCell extends RenderCell {
		private final CharacterFilter filter;
		private String text = "";
		private Consumer<String> editListener = s -> {};

		public TextInputCell(CharacterFilter filter) {
			this.filter = filter;
		}

		public TextInputCell setEditListener(Consumer<String> listener) {
			this.editListener = listener;
			return this;
		}

		public TextInputCell setText(String text) {
			this.text = text == null ? "" : text;
			editListener.accept(this.text);
			return this;
		}

		public String getText() {
			return text;
		}
	}
}
