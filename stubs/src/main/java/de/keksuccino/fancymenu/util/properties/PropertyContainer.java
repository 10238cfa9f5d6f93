package de.keksuccino.fancymenu.util.properties;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.util.properties.PropertyContainer: a named
// section of key/value properties.
public class PropertyContainer {
	private final String type;
	private final Map<String, String> properties = new LinkedHashMap<>();

	public PropertyContainer(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void putProperty(String name, String value) {
		properties.put(name, value);
	}

	public String getValue(String name) {
		return properties.get(name);
	}
}
