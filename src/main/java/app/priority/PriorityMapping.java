/*
 * Two-way mapping between datatransport Priority values and the integers 0, 1 and 2. The static
 * block fills priorityValues first and then builds priorityNames from it, so both maps hold the
 * same three pairs. fromValue and toValue each look up one side and throw on anything unmapped.
 */
package app.priority;

import android.util.SparseArray;

import util.StringConcat;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

public abstract class PriorityMapping {

    public static final SparseArray<Priority> priorityNames = new SparseArray<>();
    public static final HashMap<Priority, Integer> priorityValues = new HashMap<>();

    static {
        priorityValues.put(Priority.DEFAULT, 0);
        priorityValues.put(Priority.VERY_LOW, 1);
        priorityValues.put(Priority.HIGHEST, 2);
        for(Priority priority : priorityValues.keySet()){
            // HashMap iteration order is not fixed; SparseArray.append falls back to a sorted put
            // when a key arrives out of order.
            priorityNames.append(priorityValues.get(priority),priority);
        }
    }


    /**
     * fromValue(2) returns HIGHEST; fromValue(3) finds no entry and throws
     * IllegalArgumentException.
     */
    public static Priority fromValue(final int priority){
        final Priority priorityName = priorityNames.get(priority);
        if (priorityName == null)
            throw new IllegalArgumentException(StringConcat.concat("Unknown Priority for value ", priority));
        return priorityName;
    }

    public static int toValue(final Priority priorityName){
        final Integer priority = priorityValues.get(priorityName);
        if (priority == null){
            throw new IllegalStateException("PriorityMapping is missing known Priority value "+ priorityName);
        }
        return priority;
    }


}
