/*
 * Turns server JSON objects into read-only video models, each constructor reading its keys through
 * the AbstractModel parse helpers. Nested arrays are expanded by iterating parseNodes and building
 * one child model per element: MovieDetail builds Cast entries, Streams builds Audio, Subtitle and
 * Video, and ScraperDetail builds ScraperInfo. BookMark hands its subtitle settings to
 * SelveVelMode.Subtitile_Setting. Lists filled this way are created at their declaration. Numbers
 * are read as int through parseInt or as Integer through parseInteger, and each field's type shows
 * which.
 */
package jsonrpc.api.call.model;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * Models of the video library: movies, TV shows, episodes, streams, bookmarks, history, private
 * videos, scraper answers and search hits. Each is read from the JSON object the server sends;
 * fields with letter names hold the same values as the readable ones beside them.
 */
public final class VideoModel {

    /**
     * Private, so the holder is never instantiated; only the nested models are used.
     */
    private VideoModel() {
    }

    /**
     * One movie: {movieid, title, file, thumbnail, fanart, plot, tagline, rating, runtime, year,
     * genre[], country[], director[], cast[], streamdetails, resolution, mediatype, seen, isset}.
     */
    public static class MovieDetail extends AbstractModel {
        /**
         * movieId, runtime and year are boxed Integers, while mediaType is a primitive int.
         */
        public final Integer movieId;
        public final String title;
        public final String file;
        public final String thumbnail;
        public final String fanart;
        public final String plot;
        public final String tagline;
        public final Double rating;
        public final Integer runtime;
        public final Integer year;
        public final List<String> genres;
        public final List<String> countries;
        public final List<String> directors;
        /**
         * cast is filled by the constructor loop, while the three string lists are assigned
         * whatever parseStringArray returns.
         */
        public final List<Cast> cast = new ArrayList<Cast>();
        public final String streamDetails;
        public final String resolution;
        public final int mediaType;
        public final Boolean seen;
        public final Boolean isSet;

        /**
         * Reads every key of one movie object. The genre, country and director arrays go through
         * parseStringArray, and the cast array builds one Cast per element, in order.
         */
        public MovieDetail(final JsonNode node) {
            movieId = parseInteger(node, "movieid");
            title = parseString(node, "title");
            file = parseString(node, "file");
            thumbnail = parseString(node, "thumbnail");
            fanart = parseString(node, "fanart");
            plot = parseString(node, "plot");
            tagline = parseString(node, "tagline");
            // rating and isSet are boxed from the helpers' results with valueOf, so both are
            // always non-null, while movieId and year are taken straight from parseInteger.
            rating = Double.valueOf(parseDouble(node, "rating"));
            // runtime is clamped at zero: a parsed -5 becomes 0, and 95 stays 95.
            runtime = Integer.valueOf(Math.max(0, parseInt(node, "runtime")));
            year = parseInteger(node, "year");
            genres = parseStringArray(node, "genre");
            countries = parseStringArray(node, "country");
            directors = parseStringArray(node, "director");
            for (JsonNode item : parseNodes(node, "cast")) {
                cast.add(new Cast(item));
            }
            // streamdetails is kept as a String through parseJsonText rather than turned into a
            // Streams model here.
            streamDetails = parseJsonText(node, "streamdetails");
            resolution = parseString(node, "resolution");
            mediaType = parseInt(node, "mediatype");
            // seen is null when the key is absent, so an absent value can be told apart from
            // false; isSet on the next line has no such null case.
            seen = node.has("seen") ? Boolean.valueOf(parseBoolean(node, "seen")) : null;
            isSet = Boolean.valueOf(parseBoolean(node, "isset"));
        }
    }

    /**
     * One TV show: {tvshowid, title, label, thumbnail, poster, plot, rating, genre[],
     * streamdetails, footer}.
     */
    public static class TVShowDetail extends AbstractModel {
        public final int tvShowId;
        public final String title;
        public final String label;
        public final String thumbnail;
        public final String poster;
        public final String plot;
        public final double rating;
        public final List<String> genres;
        public final String streamDetails;
        public final String footerText;

        /**
         * Unlike MovieDetail, the id is a primitive int and rating a primitive double, and no cast
         * or runtime is read.
         */
        public TVShowDetail(final JsonNode node) {
            tvShowId = parseInt(node, "tvshowid");
            title = parseString(node, "title");
            label = parseString(node, "label");
            thumbnail = parseString(node, "thumbnail");
            poster = parseString(node, "poster");
            plot = parseString(node, "plot");
            rating = parseDouble(node, "rating");
            genres = parseStringArray(node, "genre");
            streamDetails = parseJsonText(node, "streamdetails");
            footerText = parseString(node, "footer");
        }
    }

    /**
     * One episode: {episodeid, episode, season, file, thumbnail}.
     */
    public static class EpisodeDetail extends AbstractModel {
        public final int episodeId;
        public final Integer episode;
        public final int number;
        public final Integer season;
        public final String file;
        public final String thumbnail;

        /**
         * episode keeps the Integer from parseInteger, while number is a primitive copy of it.
         */
        public EpisodeDetail(final JsonNode node) {
            episodeId = parseInt(node, "episodeid");
            episode = parseInteger(node, "episode");
            // A null episode gives number 0, and an episode of 7 gives 7. Because a 0 in number
            // can mean either case, check episode to tell them apart.
            number = episode == null ? 0 : episode.intValue();
            season = parseInteger(node, "season");
            file = parseString(node, "file");
            thumbnail = parseString(node, "thumbnail");
        }
    }

    /**
     * One actor: {name, role, thumbnail}.
     */
    public static class Cast extends AbstractModel {
        public final String name;
        public final String role;
        public final String thumbnail;

        /**
         * Built once for each element of a movie's cast array, in MovieDetail's constructor loop.
         */
        public Cast(final JsonNode node) {
            name = parseString(node, "name");
            role = parseString(node, "role");
            thumbnail = parseString(node, "thumbnail");
        }
    }

    /**
     * The streams of a file: {audio[], subtitle[], video[]}.
     */
    public static class Streams extends AbstractModel {
        public final List<Audio> audios = new ArrayList<Audio>();
        public final List<Subtitle> subtitles = new ArrayList<Subtitle>();
        public final List<Video> videos = new ArrayList<Video>();

        /**
         * Each of the three arrays is read on its own, and each list is created with its field, so
         * none of the lists is null after construction.
         */
        public Streams(final JsonNode node) {
            for (JsonNode item : parseNodes(node, "audio")) {
                audios.add(new Audio(item));
            }
            for (JsonNode item : parseNodes(node, "subtitle")) {
                subtitles.add(new Subtitle(item));
            }
            for (JsonNode item : parseNodes(node, "video")) {
                videos.add(new Video(item));
            }
        }

        /**
         * {name, language, index}
         */
        public static class Audio extends AbstractModel {
            public final String name;
            public final String language;
            public final int index;

            /**
             * Audio holds index as a primitive int from parseInt, whereas Subtitle below reads it
             * as an Integer through parseInteger.
             */
            public Audio(final JsonNode node) {
                name = parseString(node, "name");
                language = parseString(node, "language");
                index = parseInt(node, "index");
            }
        }

        /**
         * {language, index}
         */
        public static class Subtitle extends AbstractModel {
            public final String language;
            public final Integer index;

            public Subtitle(final JsonNode node) {
                language = parseString(node, "language");
                index = parseInteger(node, "index");
            }
        }

        /**
         * {width, height}
         */
        public static class Video extends AbstractModel {
            public final int width;
            public final int height;

            public Video(final JsonNode node) {
                width = parseInt(node, "width");
                height = parseInt(node, "height");
            }
        }
    }

    /**
     * Where playback of a file stopped: {position (seconds, as text), subtitle, subtitleindex,
     * audio, audioindex, subtitlemode, subtitlesetting{...}}.
     */
    public static class BookMark extends AbstractModel {
        public final String position;
        public final String subtitle;
        public final int subtitleIndex;
        public final String audio;
        public final int audioIndex;
        public final Integer subtitleMode;
        public final SelveVelMode.Subtitile_Setting subtitleSetting;

        /**
         * position arrives as text and is kept as a String; subtitleMode is an Integer, while the
         * two stream indexes are primitive ints.
         */
        public BookMark(final JsonNode node) {
            position = parseString(node, "position");
            subtitle = parseString(node, "subtitle");
            subtitleIndex = parseInt(node, "subtitleindex");
            audio = parseString(node, "audio");
            audioIndex = parseInt(node, "audioindex");
            subtitleMode = parseInteger(node, "subtitlemode");
            // subtitleSetting is null whenever the bookmark object has no "subtitlesetting" key,
            // because parseSetting returns null in that case.
            subtitleSetting = SelveVelMode.Subtitile_Setting.parseSetting(node, "subtitlesetting");
        }
    }

    /**
     * The last played episode of a show: {season, episodeid}.
     */
    public static class LastPlayedFile extends AbstractModel {
        public final int season;
        public final int episodeId;

        public LastPlayedFile(final JsonNode node) {
            season = parseInt(node, "season");
            episodeId = parseInt(node, "episodeid");
        }
    }

    /**
     * An entry of the composite library: {id, type, title, file, poster, thumbnail, resolution,
     * itemcount}.
     */
    public static class CompositeVideo extends AbstractModel {
        public final int id;
        public final String type;
        public final String title;
        public final String thumbnail;
        public final String file;
        public final String poster;
        public final String resolution;
        public final int itemCount;

        /**
         * type stays a String here, whereas HistoryRecord reads its type as an int.
         */
        public CompositeVideo(final JsonNode node) {
            id = parseInt(node, "id");
            type = parseString(node, "type");
            title = parseString(node, "title");
            thumbnail = parseString(node, "thumbnail");
            file = parseString(node, "file");
            poster = parseString(node, "poster");
            resolution = parseString(node, "resolution");
            itemCount = parseInt(node, "itemcount");
        }
    }

    /**
     * A play history entry: {id, type, label, playedtime, runtime, season, episode, thumbnail,
     * file}.
     */
    public static class HistoryRecord extends AbstractModel {
        public final Integer id;
        public final int type;
        public final String label;
        public final String playedTime;
        public final String runtime;
        public final int season;
        public final int episode;
        public final String thumbnail;
        public final String file;

        /**
         * playedtime and runtime are kept as Strings, unlike MovieDetail, where runtime is a
         * number; id is the only Integer.
         */
        public HistoryRecord(final JsonNode node) {
            id = parseInteger(node, "id");
            type = parseInt(node, "type");
            label = parseString(node, "label");
            playedTime = parseString(node, "playedtime");
            runtime = parseString(node, "runtime");
            season = parseInt(node, "season");
            episode = parseInt(node, "episode");
            thumbnail = parseString(node, "thumbnail");
            file = parseString(node, "file");
        }
    }

    /**
     * A video of a private folder: {fileid, title, file, thumbnail, poster, duration,
     * streamdetails}.
     */
    public static class PrivVideo extends AbstractModel {
        public final int fileId;
        public final String title;
        public final String filePath;
        public final String thumbnail;
        public final String poster;
        public final Integer duration;
        public final String streamDetails;

        /**
         * The "file" key lands in filePath, and streamdetails is kept as text, the same way
         * MovieDetail reads it.
         */
        public PrivVideo(final JsonNode node) {
            fileId = parseInt(node, "fileid");
            title = parseString(node, "title");
            filePath = parseString(node, "file");
            thumbnail = parseString(node, "thumbnail");
            poster = parseString(node, "poster");
            duration = parseInteger(node, "duration");
            streamDetails = parseJsonText(node, "streamdetails");
        }
    }

    /**
     * A private video folder: {path, name, size}.
     */
    public static class PrivVideoPaths extends AbstractModel {
        public final String path;
        public final String name;
        public final int size;

        /**
         * path, name and size come from keys of the same names, with size read as a primitive int.
         */
        public PrivVideoPaths(final JsonNode node) {
            path = parseString(node, "path");
            name = parseString(node, "name");
            size = parseInt(node, "size");
        }
    }

    /**
     * The answer of a re-scrape: {success, message}.
     */
    public static class ScrapeByIdResult extends AbstractModel {
        public final boolean success;
        public final String message;

        public ScrapeByIdResult(final JsonNode node) {
            success = parseBoolean(node, "success");
            message = parseString(node, "message");
        }
    }

    /**
     * Scraper candidates for a file: {id, items[]}.
     */
    public static class ScraperDetail extends AbstractModel {
        public final Integer id;
        public final List<ScraperInfo> items = new ArrayList<ScraperInfo>();

        /**
         * id is an Integer, and each element of items becomes one ScraperInfo, appended in order
         * to a list that exists from construction.
         */
        public ScraperDetail(final JsonNode node) {
            id = parseInteger(node, "id");
            for (JsonNode item : parseNodes(node, "items")) {
                items.add(new ScraperInfo(item));
            }
        }
    }

    /**
     * One scraper candidate: {id, title, extrainfo, poster}.
     */
    public static class ScraperInfo extends AbstractModel {
        public final Integer id;
        public final String title;
        public final String extraInfo;
        public final String posterPath;

        /**
         * The "poster" key lands in posterPath and "extrainfo" in extraInfo.
         */
        public ScraperInfo(final JsonNode node) {
            id = parseInteger(node, "id");
            title = parseString(node, "title");
            extraInfo = parseString(node, "extrainfo");
            posterPath = parseString(node, "poster");
        }
    }

    /**
     * A search hit: {id, libid, title, file, thumbnail}.
     */
    public static class SearchModle extends AbstractModel {
        public final int id;
        public final int libId;
        public final String title;
        public final String file;
        public final String thumbnail;

        /**
         * id and libid are read as primitive ints, and the other three keys stay Strings.
         */
        public SearchModle(final JsonNode node) {
            id = parseInt(node, "id");
            libId = parseInt(node, "libid");
            title = parseString(node, "title");
            file = parseString(node, "file");
            thumbnail = parseString(node, "thumbnail");
        }
    }
}
