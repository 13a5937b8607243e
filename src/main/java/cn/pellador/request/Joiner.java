/*
 * Joins items with a newline separator into a StringBuilder that the caller supplies.
 */
package cn.pellador.request;

import java.util.Iterator;

public final class Joiner {
    private final String separator;

    public static Joiner on() {
        return new Joiner(String.valueOf('\n'));
    }

    private Joiner(String separator) {
        this.separator = requireNonNull(separator);
    }

    public final StringBuilder appendTo(StringBuilder builder, Iterable<?> parts) {
        requireNonNull(builder);
        Iterator<?> iterator = parts.iterator();
        // The first item goes in without a separator, so N items get N-1 newlines: ["a", "b", "c"]
        // appends "a\nb\nc". An empty iterable leaves the builder unchanged, and a null item makes
        // toString throw.
        if (iterator.hasNext()) {
            builder.append(toCharSequence(iterator.next()));
            while (iterator.hasNext()) {
                builder.append(separator);
                builder.append(toCharSequence(iterator.next()));
            }
        }
        return builder;
    }

    private static CharSequence toCharSequence(Object part) {
        // CharSequences are appended as they are; other objects go in through toString.
        return (part instanceof CharSequence) ? (CharSequence) part : part.toString();
    }

    private static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
