package de.keksuccino.fancymenu.util;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.util.SerializationUtils.
public class SerializationUtils {
	/** "true"/"false" (any case, trimmed); anything else gives the fallback. */
	public static boolean deserializeBoolean(boolean fallback, String serialized) {
		if (serialized != null) {
			String s = serialized.trim();
			if (s.equalsIgnoreCase("true")) return true;
			if (s.equalsIgnoreCase("false")) return false;
		}
		return fallback;
	}
}
