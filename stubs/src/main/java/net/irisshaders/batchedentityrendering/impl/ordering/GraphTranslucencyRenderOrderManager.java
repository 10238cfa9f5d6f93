package net.irisshaders.batchedentityrendering.impl.ordering;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.class_1921;

// Stand-in for Iris's net.irisshaders.batchedentityrendering.impl.ordering.GraphTranslucencyRenderOrderManager:
// decides the order in which the batched render layers are drawn. Here: the order they were begun in.
public class GraphTranslucencyRenderOrderManager {
	private final Set<class_1921> layers = new LinkedHashSet<>();

	public void begin(class_1921 layer) {
		layers.add(layer);
	}

	public void reset() {
		layers.clear();
	}

	/** A new, mutable list on each call. */
	public List<class_1921> getRenderOrder() {
		return new ArrayList<>(layers);
	}
}
