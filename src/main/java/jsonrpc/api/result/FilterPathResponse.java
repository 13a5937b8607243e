package jsonrpc.api.result;

/**
 * The answer of a folder-filtered video list.
 */
public class FilterPathResponse {
}
