/*
 * Forwards title, icon and window requests to static client hook methods found by reflection, so
 * the command code calls plain static methods. Each public method resolves the hooks class through
 * getClientHooksClass, looks up one public method with exact parameter types and invokes it with a
 * null receiver; the getters unbox the Object result with a cast. The getCurrentWindow* methods
 * map to hooks named getWindow*, and the others use their own names. Every public method carries
 * @Environment(EnvType.CLIENT).
 */
package net.zenrolor.utility.commands;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Calls net.zenrolor.utility.client.WindowClientHooks by name, so this class has no
 * compile-time link to it. Every call looks up the class and method again. Any failure, whether
 * the class is missing, the method is missing or the hook throws, comes back as a RuntimeException
 * with the cause attached.
 */
public class WindowCommandClientBridge {
	private static Class<?> getClientHooksClass() throws ClassNotFoundException {
		// Class.forName uses this class's loader and initializes the hooks class the first time it
		// is loaded.
		return Class.forName("net.zenrolor.utility.client.WindowClientHooks");
	}

	@Environment(EnvType.CLIENT)
	public static void setTitle(String title) {
		try {
			var clazz = getClientHooksClass();
			// getMethod finds only public methods, and String.class must match the hook's
			// parameter type exactly; a null receiver in invoke means the hook has to be static.
			clazz.getMethod("setTitle", String.class).invoke(null, title);
		} catch (Exception e) {
			// An exception thrown inside the hook arrives as InvocationTargetException, so the
			// hook's own exception is the cause of the cause.
			throw new RuntimeException("Failed to call setTitle(String) on client", e);
		}
	}

	@Environment(EnvType.CLIENT)
	public static void setPersistentTitle(String title) {
		try {
			var clazz = getClientHooksClass();
			clazz.getMethod("setPersistentTitle", String.class).invoke(null, title);
		} catch (Exception e) {
			throw new RuntimeException("Failed to call setPersistentTitle(String) on client", e);
		}
	}

	@Environment(EnvType.CLIENT)
	public static void resetTitle() {
		try {
			var clazz = getClientHooksClass();
			clazz.getMethod("resetTitle").invoke(null);
		} catch (Exception e) {
			throw new RuntimeException("Failed to call resetTitle() on client", e);
		}
	}

	@Environment(EnvType.CLIENT)
	public static void applyWindowSize() {
		try {
			var clazz = getClientHooksClass();
			clazz.getMethod("applyWindowSize").invoke(null);
		} catch (Exception e) {
			throw new RuntimeException("Failed to call applyWindowSize() on client", e);
		}
	}

	@Environment(EnvType.CLIENT)
	public static void beginInterpolatedResize(int width, int height, String anchor, int interpolation) {
		try {
			var clazz = getClientHooksClass();
			// The boxed Integer arguments are unboxed by invoke to fit the int parameters.
			clazz.getMethod("beginInterpolatedResize", int.class, int.class, String.class, int.class)
					.invoke(null, width, height, anchor, interpolation);
		} catch (Exception e) {
			throw new RuntimeException("Failed to call beginInterpolatedResize(...) on client", e);
		}
	}

	@Environment(EnvType.CLIENT)
	public static int getCurrentWindowWidth() {
		try {
			// The cast is inside the try, so a null or non-Integer result, which throws
			// NullPointerException or ClassCastException, is wrapped the same way as a failed
			// lookup.
			return (int) getClientHooksClass().getMethod("getWindowWidth").invoke(null);
		} catch (Exception e) {
			throw new RuntimeException("Failed to call getWindowWidth() on client", e);
		}
	}

	@Environment(EnvType.CLIENT)
	public static int getCurrentWindowHeight() {
		try {
			return (int) getClientHooksClass().getMethod("getWindowHeight").invoke(null);
		} catch (Exception e) {
			throw new RuntimeException("Failed to call getWindowHeight() on client", e);
		}
	}

	@Environment(EnvType.CLIENT)
	public static int getCurrentWindowX() {
		try {
			return (int) getClientHooksClass().getMethod("getWindowX").invoke(null);
		} catch (Exception e) {
			throw new RuntimeException("Failed to call getWindowX() on client", e);
		}
	}

	@Environment(EnvType.CLIENT)
	public static int getCurrentWindowY() {
		try {
			return (int) getClientHooksClass().getMethod("getWindowY").invoke(null);
		} catch (Exception e) {
			throw new RuntimeException("Failed to call getWindowY() on client", e);
		}
	}

	@Environment(EnvType.CLIENT)
	public static boolean isWindowMaximized() {
		try {
			// Unboxed like the int getters; a null result throws NullPointerException, which is
			// wrapped in the same way.
			return (boolean) getClientHooksClass().getMethod("isWindowMaximized").invoke(null);
		} catch (Exception e) {
			throw new RuntimeException("Failed to call isWindowMaximized() on client", e);
		}
	}

	@Environment(EnvType.CLIENT)
	public static void maximizeWindow() {
		try {
			getClientHooksClass().getMethod("maximizeWindow").invoke(null);
		} catch (Exception e) {
			throw new RuntimeException("Failed to call maximizeWindow() on client", e);
		}
	}

	@Environment(EnvType.CLIENT)
	public static void hideWindow() {
		try {
			getClientHooksClass().getMethod("hideWindow").invoke(null);
		} catch (Exception e) {
			throw new RuntimeException("Failed to call hideWindow() on client", e);
		}
	}

	@Environment(EnvType.CLIENT)
	public static void clearIcon() {
		try {
			getClientHooksClass().getMethod("clearIcon").invoke(null);
		} catch (Exception e) {
			throw new RuntimeException("Failed to call clearIcon() on client", e);
		}
	}
}
