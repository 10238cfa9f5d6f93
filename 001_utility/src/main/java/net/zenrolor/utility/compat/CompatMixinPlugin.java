package net.zenrolor.utility.compat;

import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Applies each mixin of utility.compat.mixins.json only when the mod whose classes it targets is
 * loaded. The mod is named by the mixin's sub-package under mixin.client.compat.
 */
public class CompatMixinPlugin implements IMixinConfigPlugin {
    private static final String PACKAGE = "net.zenrolor.utility.mixin.client.compat.";

    public static String requiredMod(String mixinClassName) {
        String subPackage = mixinClassName.substring(PACKAGE.length(), mixinClassName.indexOf('.', PACKAGE.length()));
        return subPackage.equals("indigo") ? "fabric-renderer-indigo" : subPackage;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        return FabricLoader.getInstance().isModLoaded(requiredMod(mixinClassName));
    }

    @Override
    public void onLoad(String mixinPackage) {}

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
