/*
 * Builds single-rule JSON-RPC list filters for TV shows and movies. Each builder wraps the
 * keywords in a Value, applies the "contains" operator to the named field, and wraps that one rule
 * as the whole filter.
 */
package renterix.me.vms.lib.rpc2;

import jsonrpc.api.call.model.ListModel;

public final class FilterBuilder {
	public static ListModel.TVShowFilter buildTvShowFilter(String keywords,
                                                 String field) {
		ListModel.FilterRule.Value value = new ListModel.FilterRule.Value(keywords);
		ListModel.TVShowFilterRule rule = new ListModel.TVShowFilterRule("contains", value, field);
		ListModel.TVShowFilter filter = new ListModel.TVShowFilter(rule);
		return filter;
	}

	public static ListModel.MovieFilter buildMovieFilter(String keywords, String field) {
		ListModel.FilterRule.Value value = new ListModel.FilterRule.Value(keywords);
		ListModel.MovieFilterRule rule = new ListModel.MovieFilterRule("contains", value, field);
		ListModel.MovieFilter filter = new ListModel.MovieFilter(rule);
		return filter;
	}
}
