package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.entity.PlayerEntityRenderer.
public class class_1007 extends class_922<class_742, class_591<class_742>> {
    /** getTexture: the player's skin. */
    @Override
    public class_2960 method_3931(class_742 player) {
        return player.method_3123().method_52810().comp_1626();
    }

    /** scale: the player model is drawn at 15/16 size. */
    @Override
    protected void method_4042(class_742 player, class_4587 matrices, float amount) {
        matrices.method_22905(0.9375F, 0.9375F, 0.9375F);
    }
}
