package net.fabricmc.fabric.impl.client.model.loading;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_2960;

// Stand-in for Fabric API's net.fabricmc.fabric.impl.client.model.loading.ModelLoadingPluginManager.
// Keeps the registered plugins; collectExtraModels runs them and returns the models they add.
public final class ModelLoadingPluginManager {
    private static final List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    private ModelLoadingPluginManager() {
    }

    public static synchronized void register(ModelLoadingPlugin plugin) {
        PLUGINS.add(plugin);
    }

    public static synchronized List<class_2960> collectExtraModels() {
        List<class_2960> models = new ArrayList<>();
        ModelLoadingPlugin.Context context = new ModelLoadingPlugin.Context() {
            @Override
            public void addModels(class_2960... ids) {
                models.addAll(List.of(ids));
            }

            @Override
            public void addModels(Collection<? extends class_2960> ids) {
                models.addAll(ids);
            }
        };
        for (ModelLoadingPlugin plugin : PLUGINS) plugin.onInitializeModelLoader(context);
        return models;
    }
}
