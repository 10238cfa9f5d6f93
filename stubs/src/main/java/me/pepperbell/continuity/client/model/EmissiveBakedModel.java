package me.pepperbell.continuity.client.model;

import java.util.List;

import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_806;
import net.minecraft.class_809;

// Stand-in for Continuity's me.pepperbell.continuity.client.model.EmissiveBakedModel: a wrapper that
// adds emissive layers around another baked model (a baked model itself, forwarding to the wrapped one).
public class EmissiveBakedModel implements class_1087 {
	protected final class_1087 wrapped;

	public EmissiveBakedModel(class_1087 wrapped) {
		this.wrapped = wrapped;
	}

	public class_1087 getWrappedModel() {
		return wrapped;
	}

	@Override public List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random) { return wrapped.method_4707(state, face, random); }
	@Override public boolean method_4708() { return wrapped.method_4708(); }
	@Override public boolean method_4712() { return wrapped.method_4712(); }
	@Override public boolean method_24304() { return wrapped.method_24304(); }
	@Override public boolean method_4713() { return wrapped.method_4713(); }
	@Override public class_1058 method_4711() { return wrapped.method_4711(); }
	@Override public class_809 method_4709() { return wrapped.method_4709(); }
	@Override public class_806 method_4710() { return wrapped.method_4710(); }
}
