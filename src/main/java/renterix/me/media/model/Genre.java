/*
 * Serializable pair of a genre id and name; the id can only be set, and toString prints both under
 * the label idGenre.
 */
package renterix.me.media.model;

import java.io.Serializable;

public final class Genre implements Serializable {

    private int genreId;

    private String name;

    public final void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return "Genre [idGenre=" + genreId + ", name=" + name + "]";
    }

}
