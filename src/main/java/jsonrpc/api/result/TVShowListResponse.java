package jsonrpc.api.result;

/**
 * The answer of a TV show list query.
 */
public class TVShowListResponse {
}
