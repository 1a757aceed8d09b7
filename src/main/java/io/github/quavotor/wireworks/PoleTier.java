package io.github.quavotor.wireworks;

/** The sizes of pole, as the recipes name them. */
public enum PoleTier {
    SMALL, MEDIUM, LARGE, TRANSMISSION
}
