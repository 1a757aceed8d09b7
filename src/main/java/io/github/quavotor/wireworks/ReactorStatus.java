package io.github.quavotor.wireworks;

/** Why the reactor runs or not, in the order it is judged. */
public enum ReactorStatus {
    RUNNING, BUCKETS_FULL, NO_WATER, NO_FUEL, STEAM_BACKED_UP, DEPLETED_FULL
}
