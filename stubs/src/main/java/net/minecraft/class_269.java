package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.scoreboard.Scoreboard: objectives by name and each holder's scores.
public class class_269 {
    private final Map<String, class_266> objectives = new LinkedHashMap<>();
    private final Map<String, Map<class_266, int[]>> scores = new LinkedHashMap<>();

    // Adds (or returns the existing) objective with this name.
    public class_266 addObjective(String name) {
        return objectives.computeIfAbsent(name, class_266::new);
    }

    public class_266 method_1170(String name) {
        return objectives.get(name);
    }

    public Collection<class_266> method_1151() {
        return new ArrayList<>(objectives.values());
    }

    public void method_1194(class_266 objective) {
        objectives.remove(objective.method_1113());
        for (Map<class_266, int[]> m : scores.values()) m.remove(objective);
    }

    public Collection<class_9015> method_1178() {
        List<class_9015> holders = new ArrayList<>();
        for (String name : scores.keySet()) holders.add(class_9015.method_55422(name));
        return holders;
    }

    public class_9014 method_1180(class_9015 holder, class_266 objective) {
        int[] cell = scores.computeIfAbsent(holder.method_5820(), k -> new HashMap<>()).computeIfAbsent(objective, k -> new int[1]);
        return new class_9014() {
            @Override
            public int method_55409() {
                return cell[0];
            }

            @Override
            public void method_55410(int score) {
                cell[0] = score;
            }
        };
    }

    public class_9013 method_55430(class_9015 holder, class_266 objective) {
        Map<class_266, int[]> m = scores.get(holder.method_5820());
        int[] cell = m == null ? null : m.get(objective);
        return cell == null ? null : () -> cell[0];
    }

    public Collection<class_9011> method_1184(class_266 objective) {
        List<class_9011> entries = new ArrayList<>();
        scores.forEach((name, m) -> {
            int[] cell = m.get(objective);
            if (cell != null) entries.add(new class_9011(name, cell[0], null));
        });
        return entries;
    }
}
