package jsonrpc.api.result;

/**
 * The answer of a movie query.
 */
public class MoviesResponse {
}
