package renterix.me.vms.player;

/**
 * Coarse orientation buckets that OrientationHelper assigns from sensor angles.
 */
public enum Orientation {
    TOP, LEFT, BOTTOM, RIGHT, UNKONWN
}
