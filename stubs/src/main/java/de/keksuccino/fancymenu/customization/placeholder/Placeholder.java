package de.keksuccino.fancymenu.customization.placeholder;

import java.util.List;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.customization.placeholder.Placeholder.
public abstract class Placeholder {
	private final String identifier;

	public Placeholder(String id) {
		this.identifier = id;
	}

	public String getIdentifier() {
		return identifier;
	}

	public abstract String getReplacementFor(DeserializedPlaceholderString dps);

	public abstract List<String> getValueNames();

	public abstract String getDisplayName();

	public abstract List<String> getDescription();

	public abstract String getCategory();

	public abstract DeserializedPlaceholderString getDefaultPlaceholderString();
}
