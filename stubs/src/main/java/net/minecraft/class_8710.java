package net.minecraft;

// Stand-in for Minecraft's net.minecraft.network.packet.CustomPayload.
public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    // Stand-in for Minecraft's net.minecraft.network.packet.CustomPayload$Id: a payload type's identifier.
    record class_9154<T extends class_8710>(class_2960 comp_2242) {
        @Override
        public String toString() {
            return comp_2242.toString();
        }
    }
}
