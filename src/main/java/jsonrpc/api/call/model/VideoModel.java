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

    private VideoModel() {
    }

    /**
     * One movie: {movieid, title, file, thumbnail, fanart, plot, tagline, rating, runtime, year,
     * genre[], country[], director[], cast[], streamdetails, resolution, mediatype, seen, isset}.
     */
    public static class MovieDetail extends AbstractModel {
        public final Integer E;
        public final String title;
        public final String G;
        public final String B;
        public final String thumbnail;
        public final String d;
        public final String g;
        public final String D;
        public final String m;
        public final Double p;
        public final Integer y;
        public final Integer M;
        public final List<String> j;
        public final List<String> i;
        public final List<String> w;
        public final List<Cast> h = new ArrayList<Cast>();
        public final String N;
        public final String resolution;
        public final int mediaType;
        public final Boolean seen;
        public final Boolean O;

        public MovieDetail(final JsonNode node) {
            E = parseInteger(node, "movieid");
            title = parseString(node, "title");
            G = title;
            B = parseString(node, "file");
            thumbnail = parseString(node, "thumbnail");
            d = thumbnail;
            g = parseString(node, "fanart");
            D = parseString(node, "plot");
            m = parseString(node, "tagline");
            p = Double.valueOf(parseDouble(node, "rating"));
            y = Integer.valueOf(Math.max(0, parseInt(node, "runtime")));
            M = parseInteger(node, "year");
            j = parseStringArray(node, "genre");
            i = parseStringArray(node, "country");
            w = parseStringArray(node, "director");
            for (JsonNode item : parseNodes(node, "cast")) {
                h.add(new Cast(item));
            }
            N = parseJsonText(node, "streamdetails");
            resolution = parseString(node, "resolution");
            mediaType = parseInt(node, "mediatype");
            seen = node.has("seen") ? Boolean.valueOf(parseBoolean(node, "seen")) : null;
            O = Boolean.valueOf(parseBoolean(node, "isset"));
        }
    }

    /**
     * One TV show: {tvshowid, title, label, thumbnail, poster, plot, rating, genre[],
     * streamdetails, footer}.
     */
    public static class TVShowDetail extends AbstractModel {
        public final int tvShowId;
        public final int z;
        public final String title;
        public final String G;
        public final String label;
        public final String thumbnail;
        public final String d;
        public final String poster;
        public final String plot;
        public final double rating;
        public final List<String> genres;
        public final String streamDetails;
        public final String H;
        public final String footerText;

        public TVShowDetail(final JsonNode node) {
            tvShowId = parseInt(node, "tvshowid");
            z = tvShowId;
            title = parseString(node, "title");
            G = title;
            label = parseString(node, "label");
            thumbnail = parseString(node, "thumbnail");
            d = thumbnail;
            poster = parseString(node, "poster");
            plot = parseString(node, "plot");
            rating = parseDouble(node, "rating");
            genres = parseStringArray(node, "genre");
            streamDetails = parseJsonText(node, "streamdetails");
            H = streamDetails;
            footerText = parseString(node, "footer");
        }
    }

    /**
     * One episode: {episodeid, episode, season, file, thumbnail}.
     */
    public static class EpisodeDetail extends AbstractModel {
        public final int episodeId;
        public final Integer episode;
        public final Integer h;
        public final int number;
        public final Integer n;
        public final String file;
        public final String B;
        public final String thumbnail;

        public EpisodeDetail(final JsonNode node) {
            episodeId = parseInt(node, "episodeid");
            episode = parseInteger(node, "episode");
            h = episode;
            number = episode == null ? 0 : episode.intValue();
            n = parseInteger(node, "season");
            file = parseString(node, "file");
            B = file;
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
        public final List<Audio> b = new ArrayList<Audio>();
        public final List<Subtitle> c = new ArrayList<Subtitle>();
        public final List<Video> d = new ArrayList<Video>();

        public Streams(final JsonNode node) {
            for (JsonNode item : parseNodes(node, "audio")) {
                b.add(new Audio(item));
            }
            for (JsonNode item : parseNodes(node, "subtitle")) {
                c.add(new Subtitle(item));
            }
            for (JsonNode item : parseNodes(node, "video")) {
                d.add(new Video(item));
            }
        }

        /**
         * {name, language, index}
         */
        public static class Audio extends AbstractModel {
            public final String name;
            public final String d;
            public final int f;

            public Audio(final JsonNode node) {
                name = parseString(node, "name");
                d = parseString(node, "language");
                f = parseInt(node, "index");
            }
        }

        /**
         * {language, index}
         */
        public static class Subtitle extends AbstractModel {
            public final String b;
            public final Integer c;

            public Subtitle(final JsonNode node) {
                b = parseString(node, "language");
                c = parseInteger(node, "index");
            }
        }

        /**
         * {width, height}
         */
        public static class Video extends AbstractModel {
            public final int f;
            public final int e;

            public Video(final JsonNode node) {
                f = parseInt(node, "width");
                e = parseInt(node, "height");
            }
        }
    }

    /**
     * Where playback of a file stopped: {position (seconds, as text), subtitle, subtitleindex,
     * audio, audioindex, subtitlemode, subtitlesetting{...}}.
     */
    public static class BookMark extends AbstractModel {
        public final String b;
        public final String c;
        public final int d;
        public final String g;
        public final int h;
        public final Integer i;
        public final SelveVelMode.Subtitile_Setting l;

        public BookMark(final JsonNode node) {
            b = parseString(node, "position");
            c = parseString(node, "subtitle");
            d = parseInt(node, "subtitleindex");
            g = parseString(node, "audio");
            h = parseInt(node, "audioindex");
            i = parseInteger(node, "subtitlemode");
            l = SelveVelMode.Subtitile_Setting.parseSetting(node, "subtitlesetting");
        }
    }

    /**
     * The last played episode of a show: {season, episodeid}.
     */
    public static class LastPlayedFile extends AbstractModel {
        public final int season;
        public final int e;
        public final int episodeId;
        public final int b;

        public LastPlayedFile(final JsonNode node) {
            season = parseInt(node, "season");
            e = season;
            episodeId = parseInt(node, "episodeid");
            b = episodeId;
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
        public final String f;
        public final String file;
        public final String poster;
        public final String d;
        public final String resolution;
        public final int itemCount;
        public final int g;

        public CompositeVideo(final JsonNode node) {
            id = parseInt(node, "id");
            type = parseString(node, "type");
            title = parseString(node, "title");
            f = parseString(node, "thumbnail");
            file = parseString(node, "file");
            poster = parseString(node, "poster");
            d = title;
            resolution = parseString(node, "resolution");
            itemCount = parseInt(node, "itemcount");
            g = itemCount;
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
        public final String c;
        public final String filePath;
        public final String i;
        public final String thumbnail;
        public final String h;
        public final Integer duration;
        public final String o;

        public PrivVideo(final JsonNode node) {
            fileId = parseInt(node, "fileid");
            title = parseString(node, "title");
            c = title;
            filePath = parseString(node, "file");
            i = filePath;
            thumbnail = parseString(node, "thumbnail");
            h = parseString(node, "poster");
            duration = parseInteger(node, "duration");
            o = parseJsonText(node, "streamdetails");
        }
    }

    /**
     * A private video folder: {path, name, size}.
     */
    public static class PrivVideoPaths extends AbstractModel {
        public final String path;
        public final String b;
        public final String c;
        public final int size;

        public PrivVideoPaths(final JsonNode node) {
            path = parseString(node, "path");
            b = path;
            c = parseString(node, "name");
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
        public final Integer b;
        public final List<ScraperInfo> d = new ArrayList<ScraperInfo>();

        public ScraperDetail(final JsonNode node) {
            b = parseInteger(node, "id");
            for (JsonNode item : parseNodes(node, "items")) {
                d.add(new ScraperInfo(item));
            }
        }
    }

    /**
     * One scraper candidate: {id, title, extrainfo, poster}.
     */
    public static class ScraperInfo extends AbstractModel {
        public final Integer b;
        public final String title;
        public final String d;
        public final String extraInfo;
        public final String posterPath;

        public ScraperInfo(final JsonNode node) {
            b = parseInteger(node, "id");
            title = parseString(node, "title");
            d = title;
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

        public SearchModle(final JsonNode node) {
            id = parseInt(node, "id");
            libId = parseInt(node, "libid");
            title = parseString(node, "title");
            file = parseString(node, "file");
            thumbnail = parseString(node, "thumbnail");
        }
    }
}
