/*
 * Groups the VideoLibrary calls as nested AbstractCall subclasses, each naming its remote method
 * through getName. GetYears, GetCountrys and GetGenres take libraryid, type and sort, and parse
 * one array of detail models through returnsList and parseMany. The remaining calls are rebuilt
 * only from a Parcel by their CREATOR objects and add nothing but a method name. GetTVShows also
 * nests small filter models, each of which serializes one string under one key and passes that
 * same string through a Parcel.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.model.LibraryModel;
import jsonrpc.api.call.model.ListModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Calls of the video library. Only the filter value lists are built by the app; the others are
 * restored from a Parcel.
 */
public final class VideoLibrary {

    /**
     * Private so the holder itself is never created.
     */
    private VideoLibrary() {
    }

    /**
     * {@code VideoLibrary.GetYears}: params libraryid, type (movie, tvshow, all), sort; answers {years[]} of
     * {@link LibraryModel.YearDetail}.
     */
    public static class GetYears extends AbstractCall<LibraryModel.YearDetail> {
        /**
         * CREATOR reaches the protected Parcel constructor, which only hands the parcel to
         * AbstractCall.
         */
        public static final Parcelable.Creator<GetYears> CREATOR = new VideoLibraryGetYearsCreator();

        /**
         * No fields of its own are read, so everything restored comes from the base class.
         */
        protected GetYears(Parcel parcel) {
            super(parcel);
        }

        /**
         * Parameters are added in the order libraryid, type, sort; type is free text such as
         * movie, tvshow or all, and no value is checked here.
         */
        public GetYears(Integer libraryId, String type, ListModel.Sort sort) {
            super();
            addParameter("libraryid", libraryId);
            addParameter("type", type);
            addParameter("sort", sort);
        }

        @Override
        public String getName() {
            // Only this string names the remote method.
            return "VideoLibrary.GetYears";
        }

        @Override
        protected boolean returnsList() {
            // Declares a list answer, which matches parseMany below.
            return true;
        }

        /**
         * Example: {"years":[{...},{...}]} yields two YearDetail entries in array order, and a
         * reply with no years array yields an empty list, never null.
         */
        @Override
        protected ArrayList<LibraryModel.YearDetail> parseMany(JsonNode result) {
            // The list is created before the lookup, so both paths return the same non-null list.
            final ArrayList<LibraryModel.YearDetail> list = new ArrayList<LibraryModel.YearDetail>();
            final ArrayNode items = parseResults(result, "years");
            if (items != null) {
                for (JsonNode item : items) {
                    // Elements go to YearDetail as JsonNode without a cast, so non-object elements
                    // are not rejected here.
                    list.add(new LibraryModel.YearDetail(item));
                }
            }
            return list;
        }
    }

    /**
     * {@code VideoLibrary.GetCountrys}: params libraryid, type (movie, tvshow, all), sort; answers {countrys[]} of
     * {@link LibraryModel.CountryDetail}.
     */
    public static class GetCountrys extends AbstractCall<LibraryModel.CountryDetail> {

        /**
         * Unlike GetYears, this class has no Parcel constructor or CREATOR, so this constructor is
         * the only way to build it.
         */
        public GetCountrys(Integer libraryId, String type, ListModel.Sort sort) {
            super();
            addParameter("libraryid", libraryId);
            addParameter("type", type);
            addParameter("sort", sort);
        }

        @Override
        public String getName() {
            return "VideoLibrary.GetCountrys";
        }

        @Override
        protected boolean returnsList() {
            return true;
        }

        @Override
        protected ArrayList<LibraryModel.CountryDetail> parseMany(JsonNode result) {
            final ArrayList<LibraryModel.CountryDetail> list = new ArrayList<LibraryModel.CountryDetail>();
            // The key is spelled "countrys", the same spelling as the method name, so a reply
            // using any other key gives an empty list.
            final ArrayNode items = parseResults(result, "countrys");
            if (items != null) {
                for (JsonNode item : items) {
                    // Two elements under countrys give two CountryDetail entries, in array order.
                    list.add(new LibraryModel.CountryDetail(item));
                }
            }
            return list;
        }
    }

    /**
     * {@code VideoLibrary.GetGenres}: params libraryid, type (movie, tvshow, all), sort; answers {genres[]} of
     * {@link LibraryModel.GenreDetail}.
     */
    public static class GetGenres extends AbstractCall<LibraryModel.GenreDetail> {

        /**
         * Same parameter order as GetYears and GetCountrys: libraryid, then type, then sort.
         */
        public GetGenres(Integer libraryId, String type, ListModel.Sort sort) {
            super();
            addParameter("libraryid", libraryId);
            addParameter("type", type);
            addParameter("sort", sort);
        }

        @Override
        public String getName() {
            return "VideoLibrary.GetGenres";
        }

        @Override
        protected boolean returnsList() {
            return true;
        }

        @Override
        protected ArrayList<LibraryModel.GenreDetail> parseMany(JsonNode result) {
            final ArrayList<LibraryModel.GenreDetail> list = new ArrayList<LibraryModel.GenreDetail>();
            // Only the "genres" array is read, and an absent one leaves the list empty.
            final ArrayNode items = parseResults(result, "genres");
            if (items != null) {
                for (JsonNode item : items) {
                    list.add(new LibraryModel.GenreDetail(item));
                }
            }
            return list;
        }
    }

    /**
     * The {@code VideoLibrary.GetSeasons} call, as restored from a Parcel.
     */
    public static class GetSeasons extends AbstractCall<Object> {
        /**
         * GetSeasons has no public constructor, so this CREATOR and the Parcel constructor are the
         * only ways to obtain one.
         */
        public static final Parcelable.Creator<GetSeasons> CREATOR = new VideoLibraryGetSeasonsCreator();

        protected GetSeasons(Parcel parcel) {
            // All state is read by AbstractCall, and this class adds only getName.
            super(parcel);
        }

        @Override
        public String getName() {
            return "VideoLibrary.GetSeasons";
        }
    }

    /**
     * The {@code VideoLibrary.GetTVShowDetails} call, as restored from a Parcel.
     */
    public static class GetTVShowDetails extends AbstractCall<Object> {
        public static final Parcelable.Creator<GetTVShowDetails> CREATOR = new VideoLibraryGetTVShowDetailsCreator();

        /**
         * Restores only base-class state, so no extra fields follow in the Parcel.
         */
        protected GetTVShowDetails(Parcel parcel) {
            super(parcel);
        }

        @Override
        public String getName() {
            return "VideoLibrary.GetTVShowDetails";
        }
    }

    /**
     * The {@code VideoLibrary.GetTVShowLastplayedEpisode} call, as restored from a Parcel.
     */
    public static class GetTVShowLastplayedEpisode extends AbstractCall<Object> {
        public static final Parcelable.Creator<GetTVShowLastplayedEpisode> CREATOR = new VideoLibraryGetTVShowLastplayedEpisodeCreator();

        /**
         * A Parcel written for this call must hold only AbstractCall's state, since nothing more
         * is read here.
         */
        protected GetTVShowLastplayedEpisode(Parcel parcel) {
            super(parcel);
        }

        @Override
        public String getName() {
            return "VideoLibrary.GetTVShowLastplayedEpisode";
        }
    }

    /**
     * The {@code VideoLibrary.RemoveEpisode} call, as restored from a Parcel.
     */
    public static class RemoveEpisode extends AbstractCall<Object> {
        public static final Parcelable.Creator<RemoveEpisode> CREATOR = new VideoLibraryRemoveEpisodeCreator();

        /**
         * Reached through CREATOR when a RemoveEpisode is read from a Parcel; everything is
         * delegated to super.
         */
        protected RemoveEpisode(Parcel parcel) {
            super(parcel);
        }

        @Override
        public String getName() {
            return "VideoLibrary.RemoveEpisode";
        }
    }

    /**
     * The {@code VideoLibrary.RemoveMovie} call, as restored from a Parcel.
     */
    public static class RemoveMovie extends AbstractCall<Object> {
        public static final Parcelable.Creator<RemoveMovie> CREATOR = new VideoLibraryRemoveMovieCreator();

        /**
         * As with the other Parcel-only calls, the parcel is passed whole to AbstractCall.
         */
        protected RemoveMovie(Parcel parcel) {
            super(parcel);
        }

        @Override
        public String getName() {
            return "VideoLibrary.RemoveMovie";
        }
    }

    /**
     * The {@code VideoLibrary.RemoveMusicVideo} call, as restored from a Parcel.
     */
    public static class RemoveMusicVideo extends AbstractCall<Object> {
        public static final Parcelable.Creator<RemoveMusicVideo> CREATOR = new VideoLibraryRemoveMusicVideoCreator();

        /**
         * Nothing beyond the base-class state is restored for RemoveMusicVideo.
         */
        protected RemoveMusicVideo(Parcel parcel) {
            super(parcel);
        }

        @Override
        public String getName() {
            return "VideoLibrary.RemoveMusicVideo";
        }
    }

    /**
     * The {@code VideoLibrary.RemoveTVShow} call, as restored from a Parcel.
     */
    public static class RemoveTVShow extends AbstractCall<Object> {
        public static final Parcelable.Creator<RemoveTVShow> CREATOR = new VideoLibraryRemoveTVShowCreator();

        /**
         * Delegates fully to super, so the restored call is exactly what AbstractCall reads.
         */
        protected RemoveTVShow(Parcel parcel) {
            super(parcel);
        }

        @Override
        public String getName() {
            return "VideoLibrary.RemoveTVShow";
        }
    }

    /**
     * The {@code VideoLibrary.Scan} call, as restored from a Parcel.
     */
    public static class Scan extends AbstractCall<Object> {
        public static final Parcelable.Creator<Scan> CREATOR = new VideoLibraryScanCreator();

        /**
         * Scan carries no fields of its own, and its only constructor reads a Parcel.
         */
        protected Scan(Parcel parcel) {
            super(parcel);
        }

        @Override
        public String getName() {
            return "VideoLibrary.Scan";
        }
    }

    /**
     * The {@code VideoLibrary.SetEpisodeDetails} call, as restored from a Parcel.
     */
    public static class SetEpisodeDetails extends AbstractCall<Object> {
        public static final Parcelable.Creator<SetEpisodeDetails> CREATOR = new VideoLibrarySetEpisodeDetailsCreator();

        /**
         * Only base-class state is read back from the Parcel here.
         */
        protected SetEpisodeDetails(Parcel parcel) {
            super(parcel);
        }

        @Override
        public String getName() {
            return "VideoLibrary.SetEpisodeDetails";
        }
    }

    /**
     * The {@code VideoLibrary.SetMovieDetails} call, as restored from a Parcel.
     */
    public static class SetMovieDetails extends AbstractCall<Object> {
        public static final Parcelable.Creator<SetMovieDetails> CREATOR = new VideoLibrarySetMovieDetailsCreator();

        /**
         * All parameters, if any were written, come back through AbstractCall's Parcel reading.
         */
        protected SetMovieDetails(Parcel parcel) {
            super(parcel);
        }

        @Override
        public String getName() {
            return "VideoLibrary.SetMovieDetails";
        }
    }

    /**
     * The {@code VideoLibrary.SetMusicVideoDetails} call, as restored from a Parcel.
     */
    public static class SetMusicVideoDetails extends AbstractCall<Object> {
        public static final Parcelable.Creator<SetMusicVideoDetails> CREATOR = new VideoLibrarySetMusicVideoDetailsCreator();

        /**
         * Delegates the whole Parcel to super, adding nothing.
         */
        protected SetMusicVideoDetails(Parcel parcel) {
            super(parcel);
        }

        @Override
        public String getName() {
            return "VideoLibrary.SetMusicVideoDetails";
        }
    }

    /**
     * The {@code VideoLibrary.SetPrivVideoDetails} call, as restored from a Parcel.
     */
    public static class SetPrivVideoDetails extends AbstractCall<Object> {
        public static final Parcelable.Creator<SetPrivVideoDetails> CREATOR = new VideoLibrarySetPrivVideoDetailsCreator();

        /**
         * Reached only through CREATOR, and it restores base-class state alone.
         */
        protected SetPrivVideoDetails(Parcel parcel) {
            super(parcel);
        }

        @Override
        public String getName() {
            return "VideoLibrary.SetPrivVideoDetails";
        }
    }

    /**
     * The {@code VideoLibrary.GetTVShows} call, as restored from a Parcel, and its filters.
     */
    public static class GetTVShows extends AbstractCall<Object> {
        /**
         * The nested filters below each have their own CREATOR, separate from this one.
         */
        public static final Parcelable.Creator<GetTVShows> CREATOR = new VideoLibraryGetTVShowsCreator();

        protected GetTVShows(Parcel parcel) {
            super(parcel);
        }

        @Override
        public String getName() {
            return "VideoLibrary.GetTVShows";
        }

        /**
         * {"actor": value}
         */
        public static class FilterActor extends AbstractModel {
            /**
             * The class has no constructor but the Parcel one, so value is set exactly once,
             * there.
             */
            public static final Parcelable.Creator<FilterActor> CREATOR = new VideoLibraryGetTVShowsFilterActorCreator();

            public final String value;

            protected FilterActor(Parcel parcel) {
                // Reads one string, matching the single writeString in writeToParcel; a null value
                // written there reads back as null.
                value = parcel.readString();
            }

            @Override
            public final JsonNode toJsonNode() {
                // Example: value "lead" gives {"actor":"lead"}.
                final ObjectNode node = OBJECT_MAPPER.createObjectNode();
                node.put("actor", value);
                return node;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                // Writes value alone, because the Parcel constructor reads just this single
                // string.
                parcel.writeString(value);
            }
        }

        /**
         * {"genre": value}
         */
        public static class FilterGenre extends AbstractModel {
            public static final Parcelable.Creator<FilterGenre> CREATOR = new VideoLibraryGetTVShowsFilterGenreCreator();

            public final String value;

            protected FilterGenre(Parcel parcel) {
                value = parcel.readString();
            }

            @Override
            public final JsonNode toJsonNode() {
                final ObjectNode node = OBJECT_MAPPER.createObjectNode();
                // Example: "drama" becomes {"genre":"drama"}.
                node.put("genre", value);
                return node;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeString(value);
            }
        }

        /**
         * {"genreid": value}
         */
        public static class FilterGenreId extends AbstractModel {
            public static final Parcelable.Creator<FilterGenreId> CREATOR = new VideoLibraryGetTVShowsFilterGenreIdCreator();

            /**
             * value is a String, so the id is sent as JSON text: "12" gives {"genreid":"12"}, not
             * a number.
             */
            public final String value;

            protected FilterGenreId(Parcel parcel) {
                value = parcel.readString();
            }

            @Override
            public final JsonNode toJsonNode() {
                final ObjectNode node = OBJECT_MAPPER.createObjectNode();
                node.put("genreid", value);
                return node;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                // Writes the single string that the Parcel constructor reads back.
                parcel.writeString(value);
            }
        }

        /**
         * {"studio": value}
         */
        public static class FilterStudio extends AbstractModel {
            public static final Parcelable.Creator<FilterStudio> CREATOR = new VideoLibraryGetTVShowsFilterStudioCreator();

            public final String value;

            protected FilterStudio(Parcel parcel) {
                value = parcel.readString();
            }

            @Override
            public final JsonNode toJsonNode() {
                final ObjectNode node = OBJECT_MAPPER.createObjectNode();
                // Example: "north" becomes {"studio":"north"}.
                node.put("studio", value);
                return node;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                // One string out, matching the one string the constructor reads.
                parcel.writeString(value);
            }
        }

        /**
         * {"tag": value}
         */
        public static class FilterTag extends AbstractModel {
            public static final Parcelable.Creator<FilterTag> CREATOR = new VideoLibraryGetTVShowsFilterTagCreator();

            public final String value;

            protected FilterTag(Parcel parcel) {
                value = parcel.readString();
            }

            @Override
            public final JsonNode toJsonNode() {
                final ObjectNode node = OBJECT_MAPPER.createObjectNode();
                // Example: "fav" becomes {"tag":"fav"}.
                node.put("tag", value);
                return node;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                // The same single string is read back by the Parcel constructor.
                parcel.writeString(value);
            }
        }

        /**
         * {"year": value}
         */
        public static class FilterYear extends AbstractModel {
            public static final Parcelable.Creator<FilterYear> CREATOR = new VideoLibraryGetTVShowsFilterYearCreator();

            /**
             * The year is kept as text, so "1999" serializes as {"year":"1999"}, a JSON string
             * rather than a number.
             */
            public final String value;

            protected FilterYear(Parcel parcel) {
                value = parcel.readString();
            }

            @Override
            public final JsonNode toJsonNode() {
                final ObjectNode node = OBJECT_MAPPER.createObjectNode();
                node.put("year", value);
                return node;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                // Writes the same single string the Parcel constructor reads.
                parcel.writeString(value);
            }
        }
    }

    /**
     * A folder filter of the video library.
     */
    public static class FilterPath extends AbstractModel {
    }
}
