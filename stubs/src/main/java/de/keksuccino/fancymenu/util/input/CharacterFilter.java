package de.keksuccino.fancymenu.util.input;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.util.input.CharacterFilter: which characters an
// input accepts.
public class CharacterFilter {
}
