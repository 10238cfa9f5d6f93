package me.pepperbell.continuity.client.model;

import net.minecraft.class_1087;

// Stand-in for Continuity's me.pepperbell.continuity.client.model.EmissiveBakedModel: a wrapper that
// adds emissive layers around another baked model.
public class EmissiveBakedModel {
	protected final class_1087 wrapped;

	public EmissiveBakedModel(class_1087 wrapped) {
		this.wrapped = wrapped;
	}

	public class_1087 getWrappedModel() {
		return wrapped;
	}
}
