package net.minecraft;

import org.joml.Vector3f;

// Stand-in for Minecraft's net.minecraft.client.render.model.json.ModelRotation: an element's turn about one axis.
public record class_789(Vector3f comp_1118, class_2350.class_2351 comp_1119, float comp_1120, boolean comp_1121) {
}
