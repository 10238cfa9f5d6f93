package net.zenrolor.utility.util.noise;

import java.util.Random;

/**
 * Seeded 3D noise for /generate. The same seed always gives the same function.
 * perlin, simplex and fbm return values in about -1..1; worley returns the distance to the nearest
 * feature point, in 0..1.
 */
public final class Noise {
    @FunctionalInterface
    public interface Function { double sample(double x, double y, double z); }

    private Noise() {}

    /** The 12 edge directions of a cube, used as gradients by perlin and simplex. */
    private static final int[][] GRADIENTS = {
            {1,1,0},{-1,1,0},{1,-1,0},{-1,-1,0},
            {1,0,1},{-1,0,1},{1,0,-1},{-1,0,-1},
            {0,1,1},{0,-1,1},{0,1,-1},{0,-1,-1}
    };

    public static Function perlin(int seed) {
        int[] perm = permutation(seed);
        return (x, y, z) -> perlin(perm, x, y, z);
    }

    public static Function simplex(int seed) {
        int[] perm = permutation(seed);
        return (x, y, z) -> simplex(perm, x, y, z);
    }

    /**
     * Sums octaves of perlin noise: each octave multiplies the frequency by lacunarity and the
     * amplitude by gain. The sum is divided by the total amplitude, so it stays in about -1..1.
     * Fewer than one octave counts as one.
     */
    public static Function fbm(int seed, int octaves, float gain, float lacunarity) {
        int[] perm = permutation(seed);
        int count = Math.max(1, octaves);
        return (x, y, z) -> {
            double sum = 0, amplitude = 1, frequency = 1, total = 0;
            for (int i = 0; i < count; i++) {
                // Each octave is shifted so the octaves do not line up at the origin
                double offset = i * 31.7;
                sum += amplitude * perlin(perm, x * frequency + offset, y * frequency + offset, z * frequency + offset);
                total += amplitude;
                amplitude *= gain;
                frequency *= lacunarity;
            }
            return total == 0 ? 0 : sum / total;
        };
    }

    /**
     * Cellular noise: one feature point per unit cell, placed by hashing the seed with the cell.
     * The result is the distance to the nearest point, clamped to 1.
     */
    public static Function worley(int seed) {
        return (x, y, z) -> {
            int cx = floor(x), cy = floor(y), cz = floor(z);
            double nearest = Double.MAX_VALUE;
            for (int dx = -1; dx <= 1; dx++)
                for (int dy = -1; dy <= 1; dy++)
                    for (int dz = -1; dz <= 1; dz++) {
                        long h = hash(seed, cx + dx, cy + dy, cz + dz);
                        double px = cx + dx + ((h & 0xFFFF) / 65536.0);
                        double py = cy + dy + (((h >>> 16) & 0xFFFF) / 65536.0);
                        double pz = cz + dz + (((h >>> 32) & 0xFFFF) / 65536.0);
                        double d = (px - x) * (px - x) + (py - y) * (py - y) + (pz - z) * (pz - z);
                        if (d < nearest) nearest = d;
                    }
            return Math.min(1.0, Math.sqrt(nearest));
        };
    }

    /** 0..255 shuffled by the seed, written twice so that p[i + 1] never needs a wrap. */
    private static int[] permutation(int seed) {
        int[] p = new int[512];
        for (int i = 0; i < 256; i++) p[i] = i;
        Random random = new Random(seed);
        for (int i = 255; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int t = p[i]; p[i] = p[j]; p[j] = t;
        }
        System.arraycopy(p, 0, p, 256, 256);
        return p;
    }

    private static double perlin(int[] p, double x, double y, double z) {
        int x0 = floor(x), y0 = floor(y), z0 = floor(z);
        double fx = x - x0, fy = y - y0, fz = z - z0;
        int xi = x0 & 255, yi = y0 & 255, zi = z0 & 255;
        double u = fade(fx), v = fade(fy), w = fade(fz);

        // Gradient dot products at the 8 corners of the cell, blended along x, then y, then z
        double c000 = dot(p[p[p[xi] + yi] + zi], fx, fy, fz);
        double c100 = dot(p[p[p[xi + 1] + yi] + zi], fx - 1, fy, fz);
        double c010 = dot(p[p[p[xi] + yi + 1] + zi], fx, fy - 1, fz);
        double c110 = dot(p[p[p[xi + 1] + yi + 1] + zi], fx - 1, fy - 1, fz);
        double c001 = dot(p[p[p[xi] + yi] + zi + 1], fx, fy, fz - 1);
        double c101 = dot(p[p[p[xi + 1] + yi] + zi + 1], fx - 1, fy, fz - 1);
        double c011 = dot(p[p[p[xi] + yi + 1] + zi + 1], fx, fy - 1, fz - 1);
        double c111 = dot(p[p[p[xi + 1] + yi + 1] + zi + 1], fx - 1, fy - 1, fz - 1);

        double y0z0 = lerp(u, c000, c100), y1z0 = lerp(u, c010, c110);
        double y0z1 = lerp(u, c001, c101), y1z1 = lerp(u, c011, c111);
        return lerp(w, lerp(v, y0z0, y1z0), lerp(v, y0z1, y1z1));
    }

    private static double simplex(int[] p, double x, double y, double z) {
        // Skew the input into the grid of cubes that the tetrahedra tile, find the cube, then
        // unskew its corner back
        final double skew = 1.0 / 3.0, unskew = 1.0 / 6.0;
        double s = (x + y + z) * skew;
        int i = floor(x + s), j = floor(y + s), k = floor(z + s);
        double t = (i + j + k) * unskew;
        double x0 = x - (i - t), y0 = y - (j - t), z0 = z - (k - t);

        // The order of the offsets picks which of the six tetrahedra of the cube holds the point
        int i1, j1, k1, i2, j2, k2;
        if (x0 >= y0) {
            if (y0 >= z0) { i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 1; k2 = 0; }
            else if (x0 >= z0) { i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 0; k2 = 1; }
            else { i1 = 0; j1 = 0; k1 = 1; i2 = 1; j2 = 0; k2 = 1; }
        } else {
            if (y0 < z0) { i1 = 0; j1 = 0; k1 = 1; i2 = 0; j2 = 1; k2 = 1; }
            else if (x0 < z0) { i1 = 0; j1 = 1; k1 = 0; i2 = 0; j2 = 1; k2 = 1; }
            else { i1 = 0; j1 = 1; k1 = 0; i2 = 1; j2 = 1; k2 = 0; }
        }

        double x1 = x0 - i1 + unskew, y1 = y0 - j1 + unskew, z1 = z0 - k1 + unskew;
        double x2 = x0 - i2 + 2 * unskew, y2 = y0 - j2 + 2 * unskew, z2 = z0 - k2 + 2 * unskew;
        double x3 = x0 - 1 + 3 * unskew, y3 = y0 - 1 + 3 * unskew, z3 = z0 - 1 + 3 * unskew;

        int ii = i & 255, jj = j & 255, kk = k & 255;
        double n = corner(p[p[p[ii] + jj] + kk], x0, y0, z0)
                + corner(p[p[p[ii + i1] + jj + j1] + kk + k1], x1, y1, z1)
                + corner(p[p[p[ii + i2] + jj + j2] + kk + k2], x2, y2, z2)
                + corner(p[p[p[ii + 1] + jj + 1] + kk + 1], x3, y3, z3);
        // Scales the sum of the four corner contributions to about -1..1
        return 32.0 * n;
    }

    /** One simplex corner: its gradient falls off to 0 at distance sqrt(0.6). */
    private static double corner(int hash, double x, double y, double z) {
        double t = 0.6 - x * x - y * y - z * z;
        if (t < 0) return 0;
        t *= t;
        return t * t * dot(hash, x, y, z);
    }

    private static double dot(int hash, double x, double y, double z) {
        int[] g = GRADIENTS[hash % 12];
        return g[0] * x + g[1] * y + g[2] * z;
    }

    /** 6t^5 - 15t^4 + 10t^3: flat at 0 and 1, so cells join smoothly. */
    private static double fade(double t) {
        return t * t * t * (t * (t * 6 - 15) + 10);
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    private static int floor(double v) {
        int i = (int) v;
        return v < i ? i - 1 : i;
    }

    /** Mixes the seed and a cell into 64 well-spread bits. */
    private static long hash(int seed, int x, int y, int z) {
        long h = seed * 0x9E3779B97F4A7C15L;
        h ^= x * 0xC2B2AE3D27D4EB4FL;
        h ^= y * 0x165667B19E3779F9L;
        h ^= z * 0xD6E8FEB86659FD93L;
        h ^= h >>> 33;
        h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        h *= 0xC4CEB9FE1A85EC53L;
        h ^= h >>> 33;
        return h;
    }
}
