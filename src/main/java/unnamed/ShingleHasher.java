/*
 * Turns text into a digest of hashed word n-grams, using fields whose meaning depends on the mode
 * fixed by the chosen constructor (1, 3, 4 or 5). buildDigest sorts the indexed items and
 * normalizes each selected word text. It splits the text into lines, rewrites apostrophes and
 * tokenizes each line. It then collects distinct n-grams until limit is reached, hashes each
 * through store and writes the bytes to a Base64 stream, whose text is returned.
 */
package unnamed;

import android.util.Base64OutputStream;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

public final class ShingleHasher {

    public final int mode;
    /**
     * Holds a different kind of object per mode: an array of HashEntry, a SizedHashFunction, or
     * the item list; buildDigest casts it to ShingleHashFunction.
     */
    public Object store;
    public int ngramSize;
    public int limit;
    /**
     * Holds the HashOptions in mode 4, but buildDigest overwrites it with the last token whose
     * apostrophes it rewrote.
     */
    public Object extra;

    public ShingleHasher(final int capacity) {
        this.mode = 3;
        this.store = new HashEntry[capacity];
        this.ngramSize = 0;
    }

    /**
     * Only mode 1 swaps the fields: there getNgramSize returns limit and getLimit returns
     * ngramSize, and since that constructor zeroes both, each getter returns 0.
     */
    public final int getNgramSize() {
        switch (this.mode) {
            case 1:
                return this.limit;
            default:
                return this.ngramSize;
        }
    }

    public final String buildDigest(final ArrayList words, final ArrayList encryptedSeeds) {
        // Sorting reorders the caller's list in place; the resulting order decides which n-grams
        // are taken first when limit cuts collection short.
        Collections.sort(encryptedSeeds, new HashComparator(3));
        // The set drops repeated n-grams, so limit counts distinct ones; its iteration order, not
        // insertion order, fixes the order of hashes in the output.
        final HashSet<String> xkey = new HashSet<>();

        int i, j, k;
        NAME: for (i=0; i<encryptedSeeds.size(); i++) {
            final IndexedItem item = (IndexedItem) encryptedSeeds.get(i);
            // Lowercasing with Locale.US keeps the result the same whatever the device locale is.
            String text = Normalizer.normalize((CharSequence) words.get(item.index), Normalizer.Form.NFKC)
                    .toLowerCase(Locale.US);
            String[] split = text.split("\n");

            // Only text made entirely of newlines yields zero parts, because split drops trailing
            // empty strings; an empty text still gives one empty part.
            if (split.length == 0)
                continue;

            for (j=0; j<split.length; j++) {
                String token = split[j];
                if (token.contains("'")) {
                    // Apostrophes become spaces; a possessive "'s" is kept but split off as its own word.
                    boolean found = false;
                    final StringBuilder sb = new StringBuilder(token);
                    // The loop starts at 1 and needs two chars from k, so an apostrophe at the
                    // very start or end is never rewritten. For example, "dog's" becomes "dog 's",
                    // "don't" becomes "don t", and "a 'b" becomes "a  b".
                    for (k=1; k+2<=sb.length(); k++) {
                        if (sb.charAt(k) == '\'') {
                            if (sb.charAt(k - 1) != ' ') {
                                if ((sb.charAt(k + 1) == 's' || sb.charAt(k + 1) == 'S') && (k + 2 == sb.length() ||
                                        sb.charAt(k + 2) == ' ')) {
                                    sb.insert(k, ' ');
                                    // After the insert the apostrophe sits at k + 1, so skipping
                                    // two positions keeps it from being handled again.
                                    k += 2;
                                } else {
                                    sb.setCharAt(k, ' ');
                                }
                            } else {
                                sb.setCharAt(k, ' ');
                            }
                            found = true;
                        }
                    }
                    if (found) {
                        token = sb.toString();
                        this.extra = token;
                    }
                }

                String [] tokens =
                        TextUtil.tokenize(token, true);
                // A line with fewer tokens than ngramSize adds nothing; with ngramSize 0, from the
                // capacity constructor, the inner loop never runs and an empty string is added per
                // token.
                if (tokens.length < this.ngramSize)
                    continue;
                // Sliding window: tokens [a, b, c] with ngramSize 2 give "a b" and "b c", then k =
                // 2 runs past the end and leaves the loop.
                NGRAM: for (k=0; k<tokens.length; k++) {
                    String ngram = "";
                    for (int m = 0; m < this.ngramSize; m++) {
                        // an incomplete n-gram at the end of the line is not used
                        if (k + m >= tokens.length)
                            break NGRAM;

                        if (m > 0)
                            ngram = ngram.concat(" ");

                        ngram = ngram.concat(String.valueOf(tokens[k + m]));
                    }
                    xkey.add(ngram);
                    // The check comes after each add, so even a limit of 0 keeps one n-gram before
                    // stopping.
                    if (xkey.size() >= this.limit)
                        break NAME;
                }

                if (xkey.size() >= this.limit)
                    break NAME;
            }
        }

        // On an IOException, writing stops, and whatever hashes were already written are still
        // returned.
        final Base64Writer byteStream = new Base64Writer(7);
        for (String shingle : xkey) {
            try {
                byte[] hashValue = ((ShingleHashFunction) this.store).hash(shingle);
                ((Base64OutputStream) byteStream.stream).write(hashValue);
            } catch (IOException e) {
                Logger3.error("Error while writing hash to byteStream", e);
                break;
            }
        }

        return byteStream.toString();
    }

    public final int getLimit() {
        switch (this.mode) {
            case 1:
                return this.ngramSize;
            default:
                return this.limit;
        }
    }

    public ShingleHasher(final int limit, int bits, final int ngramSize) {
        this.mode = 5;
        this.limit = limit;
        // A bit count outside 0 to 64 becomes 64: 100 and -1 both give 64, while 0 is kept.
        if (bits > 64 || bits < 0) {
            bits = 64;
        }
        // A non-positive n-gram size is raised to 1, so every window holds at least one token.
        if (ngramSize <= 0) {
            this.ngramSize = 1;
        } else {
            this.ngramSize = ngramSize;
        }
        this.store = new SizedHashFunction(bits);
    }

    public ShingleHasher(final int limit, final ArrayList items, final int ngramSize,
                         final HashOptions options) {
        // Stores its arguments without checks, so a non-positive ngramSize reaches buildDigest
        // unchanged.
        this.mode = 4;
        this.limit = limit;
        this.store = items;
        this.ngramSize = ngramSize;
        this.extra = options;
    }

    public ShingleHasher(final ShingleSource source) {
        this.mode = 1;
        this.limit = 0;
        this.ngramSize = 0;
    }
}
