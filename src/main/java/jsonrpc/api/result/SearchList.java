package jsonrpc.api.result;

/**
 * The answer of a search list.
 */
public class SearchList {
}
