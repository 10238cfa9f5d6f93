package net.zenrolor.utility.util;

/**
 * A Function whose apply may throw the checked exception E.
 */
@FunctionalInterface
public interface ThrowingFunction<T, R, E extends Throwable> {
	R apply(T t) throws E;
}
