package net.minecraft;

import java.util.Map;

// Stand-in for Minecraft's net.minecraft.resource.ResourceFinder: files of one directory and extension.
public class class_7654 {
    private final String directoryName;
    private final String fileExtension;

    public class_7654(String directoryName, String fileExtension) {
        this.directoryName = directoryName;
        this.fileExtension = fileExtension;
    }

    public static class_7654 method_45114(String directoryName) {
        return new class_7654(directoryName, ".json");
    }

    public class_2960 method_45112(class_2960 id) {
        return class_2960.method_60655(id.method_12836(), directoryName + "/" + id.method_12832() + fileExtension);
    }

    public class_2960 method_45115(class_2960 path) {
        String p = path.method_12832();
        return class_2960.method_60655(path.method_12836(), p.substring(directoryName.length() + 1, p.length() - fileExtension.length()));
    }

    public Map<class_2960, class_3298> method_45113(class_3300 manager) {
        return manager.method_14488(directoryName, id -> id.method_12832().endsWith(fileExtension));
    }
}
