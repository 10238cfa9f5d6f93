package net.minecraft;

import com.google.common.collect.ImmutableList;

// Stand-in for Minecraft's net.minecraft.state.StateManager: the states of one owner.
public class class_2689<O, S> {
    private final ImmutableList<S> states;

    public class_2689(O owner, ImmutableList<S> states) {
        this.states = states;
    }

    public ImmutableList<S> method_11662() { return states; }
}
