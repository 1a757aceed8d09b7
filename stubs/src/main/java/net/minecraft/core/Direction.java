// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("no clockwise of " + this);
        };
    }

    /**
     * For a zero vector this stub returns DOWN, since the first direction beats negative infinity;
     * Minecraft starts from the smallest positive float and returns NORTH.
     */
    public static Direction getApproximateNearest(double dx, double dy, double dz) {
        Direction best = NORTH;
        double most = Double.NEGATIVE_INFINITY;
        for (Direction direction : values()) {
            double along = dx * direction.x + dy * direction.y + dz * direction.z;
            if (along > most) {
                most = along;
                best = direction;
            }
        }
        return best;
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL;

        public Iterator<Direction> iterator() { return List.of(NORTH, EAST, SOUTH, WEST).iterator(); }
    }
}
