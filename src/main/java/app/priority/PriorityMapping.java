package app.priority;

import android.util.SparseArray;

import e7.d_2;

import java.util.HashMap;

import x2.b_2;

/**
 * Two-way lookup between priority constants and their integer values. Both tables are filled once,
 * when the class loads.
 */
public abstract class PriorityMapping {

    public static final SparseArray<b_2> priorityNames = new SparseArray<>();
    public static final HashMap<b_2, Integer> priorityValues = new HashMap<>();

    static {
        priorityValues.put(b_2.DEFAULT, 0);
        priorityValues.put(b_2.VERY_LOW, 1);
        priorityValues.put(b_2.HIGHEST, 2);
        // The reverse table is built from the forward map, so each value must be unique or a later
        // constant overwrites an earlier one.
        for(b_2 priority : priorityValues.keySet()){
            priorityNames.append(priorityValues.get(priority),priority);
        }
    }


    /**
     * Any int not registered above, such as 3, throws.
     */
    public static b_2 fromValue(final int priority){
        final b_2 priorityName = priorityNames.get(priority);
        if (priorityName == null)
            throw new IllegalArgumentException(d_2.k("Unknown Priority for value ", priority));
        return priorityName;
    }

    public static int toValue(final b_2 priorityName){
        final Integer priority = priorityValues.get(priorityName);
        if (priority == null){
            throw new IllegalStateException("PriorityMapping is missing known Priority value "+ priorityName);
        }
        return priority;
    }


}
