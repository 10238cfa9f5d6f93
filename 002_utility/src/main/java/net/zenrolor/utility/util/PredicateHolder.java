/*
 * Yields a predicate over T built from a value of type C.
 */
package net.zenrolor.utility.util;

import java.util.function.Predicate;

@FunctionalInterface
public interface PredicateHolder<C, T> {
	Predicate<T> getPredicate(C param);
}
