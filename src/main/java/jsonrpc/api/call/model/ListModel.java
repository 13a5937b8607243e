/*
 * Builds the JSON parameters for library list calls and reads the list parts of their answers.
 * Outgoing types turn their fields into ObjectNodes in toJsonNode, leaving out keys whose boxed
 * value is null. A filter either wraps one rule or combines filters under an "and" array,
 * recursing through each one. Incoming types copy keys of an answer node into final fields in
 * their constructors. The TV show rules and filters reuse the movie serialization and only narrow
 * the types they accept.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * List parameters (sort, limits, filters) sent with library calls, and the list entries and
 * limits read back.
 */
public final class ListModel {

    private ListModel() {
    }

    /**
     * {ignorearticle, method, order}
     */
    public static class Sort extends AbstractModel {
        /**
         * Boxed so that null means not sent: toJsonNode then drops ignorearticle instead of
         * sending false.
         */
        public final Boolean ignoreArticle;
        public final String method;
        public final String order;

        public Sort(final Boolean ignoreArticle, final String method, final String order) {
            this.ignoreArticle = ignoreArticle;
            this.method = method;
            this.order = order;
        }

        /**
         * method and order are always written, even when null, while ignorearticle appears only
         * when set; for example Sort(null, "title", "ascending") gives {method: "title", order:
         * "ascending"}.
         */
        @Override
        public final JsonNode toJsonNode() {
            final ObjectNode node = OBJECT_MAPPER.createObjectNode();
            if (ignoreArticle != null) {
                node.put("ignorearticle", ignoreArticle.booleanValue());
            }
            node.put("method", method);
            node.put("order", order);
            return node;
        }
    }

    /**
     * {method, order}
     */
    public static class PictureSort extends AbstractModel {
        public final String method;
        public final String order;

        public PictureSort(final String method, final String order) {
            this.method = method;
            this.order = order;
        }

        @Override
        public final JsonNode toJsonNode() {
            final ObjectNode node = OBJECT_MAPPER.createObjectNode();
            node.put("method", method);
            node.put("order", order);
            return node;
        }
    }

    /**
     * The slice of a list to answer: {end, start}.
     */
    public static class Limits extends AbstractModel {
        public final Integer end;
        public final Integer start;

        /**
         * The end comes before the start in the argument order.
         */
        public Limits(final Integer end, final Integer start) {
            this.end = end;
            this.start = start;
        }

        /**
         * Each bound is written only when non-null, so Limits(null, null) gives an empty object
         * and Limits(10, 0) gives {end: 10, start: 0}.
         */
        @Override
        public final JsonNode toJsonNode() {
            final ObjectNode node = OBJECT_MAPPER.createObjectNode();
            if (end != null) {
                node.put("end", end.intValue());
            }
            if (start != null) {
                node.put("start", start.intValue());
            }
            return node;
        }
    }

    /**
     * The slice a list answer holds: {end, start, total}.
     */
    public static class LimitsReturned extends AbstractModel {
        public final Integer end;
        public final Integer start;
        public final Integer total;

        public LimitsReturned(final JsonNode node) {
            end = parseInteger(node, "end");
            start = parseInteger(node, "start");
            total = parseInteger(node, "total");
        }
    }

    public static final class FilterRule {

        private FilterRule() {
        }

        /**
         * The value a rule compares with.
         */
        public static class Value extends AbstractModel {
            public final String value;

            public Value(final String value) {
                this.value = value;
            }

            /**
             * Serializes to a bare JSON string, not an object, so a rule carries it as value: "x".
             */
            @Override
            public final JsonNode toJsonNode() {
                return OBJECT_MAPPER.getNodeFactory().textNode(value);
            }
        }
    }

    /**
     * {operator, value, field}
     */
    public static class MovieFilterRule extends AbstractModel {
        public final String operator;
        public final FilterRule.Value value;
        public final String field;

        public MovieFilterRule(final String operator, final FilterRule.Value value, final String field) {
            this.operator = operator;
            this.value = value;
            this.field = field;
        }

        /**
         * value must be non-null here, because its own toJsonNode is called; operator and field
         * are written as given.
         */
        @Override
        public final JsonNode toJsonNode() {
            final ObjectNode node = OBJECT_MAPPER.createObjectNode();
            node.put("operator", operator);
            node.put("value", value.toJsonNode());
            node.put("field", field);
            return node;
        }
    }

    /**
     * {operator, value, field}
     */
    public static class TVShowFilterRule extends MovieFilterRule {
        /**
         * Only narrows the type a TVShowFilter accepts; the JSON is the same as for a movie rule.
         */
        public TVShowFilterRule(final String operator, final FilterRule.Value value, final String field) {
            super(operator, value, field);
        }
    }

    /**
     * A filter of the movie list: the rule object, or {and: [filters]} when every one must match.
     */
    public static class MovieFilter extends AbstractModel {
        /**
         * The constructors set exactly one of rule and and; a null and selects the single-rule
         * form in toJsonNode.
         */
        public final MovieFilterRule rule;
        public final MovieFilter[] and;

        public MovieFilter(final MovieFilterRule rule) {
            this.rule = rule;
            this.and = null;
        }

        /**
         * Even a single argument is wrapped in an and array, and no arguments give {and: []}.
         */
        public MovieFilter(final MovieFilter... and) {
            this.rule = null;
            this.and = and;
        }

        /**
         * A single-rule filter returns the rule's node as is, with no wrapper. Otherwise each
         * nested filter is serialized recursively, so MovieFilter(MovieFilter(r1),
         * MovieFilter(r2)) gives {and: [r1, r2]}, where r1 and r2 stand for the rules' objects.
         */
        @Override
        public final JsonNode toJsonNode() {
            if (and == null) {
                return rule.toJsonNode();
            }
            final ObjectNode node = OBJECT_MAPPER.createObjectNode();
            final ArrayNode rules = node.putArray("and");
            for (MovieFilter filter : and) {
                rules.add(filter.toJsonNode());
            }
            return node;
        }
    }

    /**
     * A filter of the TV show list: the rule object, or {and: [filters]} when every one must match.
     */
    public static class TVShowFilter extends MovieFilter {
        /**
         * Accepting only TV show rules and filters keeps movie rules out of a TV show filter at
         * compile time; serialization is inherited unchanged.
         */
        public TVShowFilter(final TVShowFilterRule rule) {
            super(rule);
        }

        public TVShowFilter(final TVShowFilter... and) {
            super(and);
        }
    }

    /**
     * A filter of the composite library list.
     */
    public static class CompositeVideoFilter extends AbstractModel {
    }

    /**
     * An entry of a directory: {file, label, filetype}.
     */
    public static class FileItem extends AbstractModel {
        public final String file;
        public final String label;
        public final String fileType;

        /**
         * Takes an ObjectNode rather than any JsonNode, so callers must pass each entry as an
         * object node; the filetype key is stored as fileType.
         */
        public FileItem(final ObjectNode node) {
            file = parseString(node, "file");
            label = parseString(node, "label");
            fileType = parseString(node, "filetype");
        }
    }

    /**
     * A media source: {file, label}.
     */
    public static class SourceItem extends AbstractModel {
        public final String file;
        public final String label;

        /**
         * Like FileItem, this reads only from an object node and copies its file and label keys.
         */
        public SourceItem(final ObjectNode node) {
            file = parseString(node, "file");
            label = parseString(node, "label");
        }
    }
}
