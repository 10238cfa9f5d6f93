package net.minecraft;

// Stand-in for Minecraft's net.minecraft.fluid.FlowableFluid.
public class class_3609 extends class_3611 {
}
