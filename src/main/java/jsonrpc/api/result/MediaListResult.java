package jsonrpc.api.result;

/**
 * The ids of a video list page.
 */
public class MediaListResult {
}
