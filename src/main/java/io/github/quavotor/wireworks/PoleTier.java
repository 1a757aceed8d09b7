package io.github.quavotor.wireworks;

/** The sizes of pole, as the recipes name them: how far a wire reaches, and how far around the pole it supplies. */
public enum PoleTier {
    SMALL(5, 2), MEDIUM(7, 3), LARGE(9, 7), TRANSMISSION(15, 0);

    final int reach;
    final int supply;

    PoleTier(int reach, int supply) {
        this.reach = reach;
        this.supply = supply;
    }
}
