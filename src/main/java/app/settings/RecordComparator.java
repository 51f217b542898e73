/*
 * Orders objects by one of four strategies chosen by the mode passed to the constructor; each mode
 * casts both arguments to its own type, so one instance suits only lists of that type.
 */
package app.settings;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.data.KeyedItem;
import app.model.IntPair;
import app.ranking.Ranking;
import app.storage.FileStore;

public final class RecordComparator implements Comparator {
    public final int mode;

    public RecordComparator(int i) {
        mode = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // a true flag sorts before a false one
                IntPair intPair = (IntPair) obj;
                IntPair intPair2 = (IntPair) obj2;
                boolean flagsDiffer = ((Boolean) intPair.first).booleanValue()
                        != ((Boolean) intPair2.first).booleanValue();
                boolean firstIsTrue = ((Boolean) intPair.first).booleanValue();
                return flagsDiffer ? firstIsTrue ? -1 : 1 : 0;
            // Ascending by sortKey; Long.compare avoids the overflow that subtracting two longs
            // could cause.
            case 1:
                KeyedItem item = (KeyedItem) obj;
                return Long.compare(item.sortKey, ((KeyedItem) obj2).sortKey);
            // Compares lists by their largest Ranking.Item; an empty list makes Collections.max
            // throw NoSuchElementException.
            case 2:
                List list = (List) obj;
                List list2 = (List) obj2;
                return ((Ranking.Item) Collections.max(list)).compareTo((Ranking.Item) Collections.max(list2));
            default:
                // compares the file name prefixes
                File file = (File) obj;
                File file2 = (File) obj2;
                Charset charset = FileStore.charset;
                String name = file.getName();
                // Both names must be at least prefixLength characters long, or substring throws.
                int i = FileStore.prefixLength;
                return name.substring(0, i).compareTo(file2.getName().substring(0, i));
        }
    }
}
