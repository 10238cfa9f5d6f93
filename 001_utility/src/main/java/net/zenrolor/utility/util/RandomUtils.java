/*
 * Derives repeatable pseudo-random numbers by seeding a fresh Random with the XOR of two strings'
 * hash codes, so equal inputs always give equal outputs.
 */
package net.zenrolor.utility.util;

import java.util.Random;

public class RandomUtils {
	public static int deterministicRandom(String seed, String input, int bound) {
		if (bound <= 0) {
			throw new IllegalArgumentException("Bound must be positive");
		}

		// Combine seed and input to create a deterministic but varied seed for Random
		long combined = seed.hashCode() ^ input.hashCode();
		Random random = new Random(combined);
		return random.nextInt(bound);
	}

	public static double deterministicRandomDouble(String seed, String input) {
		long combined = seed.hashCode() ^ input.hashCode();
		Random random = new Random(combined);
		return random.nextDouble();
	}

	public static int deterministicRandomInRange(String seed, String input, int min, int max) {
		if (min > max) {
			throw new IllegalArgumentException("min must be <= max");
		}

		// Example: min 3 and max 5 give bound 3 and results from 3 to 5. min Integer.MIN_VALUE
		// with max Integer.MAX_VALUE overflows bound to 0, and nextInt then throws.
		int bound = max - min + 1;
		long combined = seed.hashCode() ^ input.hashCode();
		Random random = new Random(combined);
		return min + random.nextInt(bound);
	}
}
