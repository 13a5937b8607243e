package jsonrpc.api.result;

/**
 * The answer of a filtered count.
 */
public class FilteredList {
}
