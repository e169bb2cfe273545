/*
 * Pairs the items of two lists with a caller-supplied comparator, treating a result of 0 as a
 * match, and reports unmatched and matched items in a ListDiff.
 */
package ua.jalveria.dev.demolemur.dao.compare;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ListUtil {

    /**
     * Checks each old item against the new list, then each new item against the old list, stopping
     * at the first match, so the cost grows with the product of the sizes. With plain equality,
     * old [1,2] and new [2,3] give removed [1], added [3], newRemained [2] and oldRemained [2];
     * empty inputs give empty results.
     */
    public static <T> ListDiff<T> diff(List<T> oldList, List<T> newList, Comparator<T> comparator){
        List<T> removed = new ArrayList<>();
        List<T> added = new ArrayList<>();
        List<T> oldRemained = new ArrayList<>();
        List<T> newRemained = new ArrayList<>();

        for (int i = 0; i < oldList.size(); i++) {
            boolean isContain=false;
            T oldItem =oldList.get(i);
            for (int j = 0; j < newList.size(); j++) {
                T newItem =newList.get(j);
                if (comparator.compare(oldItem,newItem)==0){
                    isContain = true;
                    newRemained.add(newItem);
                    break;
                }
            }
            if (!isContain) removed.add(oldItem);
        }

        for (int i = 0; i < newList.size(); i++) {
            boolean isContain=false;
            T newItem=newList.get(i);
            for (int j = 0; j < oldList.size(); j++) {
                T oldItem =oldList.get(j);
                if (comparator.compare(newItem,oldItem)==0){
                    isContain = true;
                    oldRemained.add(oldItem);
                    break;
                }
            }
            if (!isContain) added.add(newItem);
        }
        return new ListDiff<>(removed, added, oldRemained, newRemained);
    }
}
