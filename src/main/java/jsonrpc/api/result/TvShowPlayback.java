package jsonrpc.api.result;

/**
 * The playback answer of a TV show.
 */
public class TvShowPlayback {
}
