package de.keksuccino.fancymenu.customization.placeholder;

import java.util.HashMap;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.customization.placeholder.DeserializedPlaceholderString:
// a placeholder's identifier and values, as read from its string.
public class DeserializedPlaceholderString {
	public String placeholderIdentifier;
	public HashMap<String, String> values;
	public String originalString;

	public DeserializedPlaceholderString(String placeholderIdentifier, HashMap<String, String> values, String originalString) {
		this.placeholderIdentifier = placeholderIdentifier;
		this.values = values == null ? new HashMap<>() : values;
		this.originalString = originalString;
	}
}
