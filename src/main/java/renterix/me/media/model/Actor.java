package renterix.me.media.model;

import java.io.Serializable;

/**
 * One cast member of a MediaItem; MediaItem only keeps the list.
 */
public final class Actor implements Serializable {

}
