/*
 * Orders events newest date first. On equal dates it puts global events ahead of others, then
 * orders by student first and last name, then event type code, and finally eventSort. A null event
 * raises NullPointerException.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Comparator;

public class EventComparator implements Comparator<Event> {
    @Override
    public int compare(Event e1, Event e2) {
        if (e1 == null || e2 == null) {
            throw new NullPointerException("Neither e1 nor e2 can be null");
        }
        if (e1 == e2) {
            return 0; // The precise same object. Get a quickie out.
        }

        // The arguments are swapped to get descending dates; with the swap, an event with a null
        // date sorts before any dated one.
        int dateCompare = doComparison(e2.getEventDate(), e1.getEventDate());
        if (dateCompare != 0) {
            return dateCompare;
        }
        int eventTypeCompare = compareEventTypes(e1, e2);
        // Type decides early only when a global event is involved: a global event comes before a
        // non-global one, and two globals order by type code, ignoring names.
        if (eventTypeCompare != 0 && (e1.isGlobalEvent() || e2.isGlobalEvent())) {
            return eventTypeCompare;
        }

        int firstNameCompare = doComparison(e1.getStudentFirstName(), e2.getStudentFirstName());
        if (firstNameCompare != 0) {
            return firstNameCompare;
        }
        int lastNameCompare = doComparison(e1.getStudentLastName(), e2.getStudentLastName());
        if (lastNameCompare != 0) {
            return lastNameCompare;
        }
        if (eventTypeCompare != 0) {
            return eventTypeCompare;
        }
        return e1.getEventSort() - e2.getEventSort();
    }

    private int compareEventTypes(Event e1, Event e2) {
        if (e1.isGlobalEvent() && !e2.isGlobalEvent()) {
            return -1;
        } else if (e2.isGlobalEvent() && !e1.isGlobalEvent()) {
            return 1;
        }
        return e1.getEventType() - e2.getEventType();
    }

    /**
     * Ascending comparison with nulls last: a non-null value comes before null, so a null first
     * name sorts after "Ann".
     */
    private <T extends Comparable<T>> int doComparison(T c1, T c2) {
        if (c1 == null && c2 == null) {
            return 0;
        } else if (c1 != null && c2 == null) {
            return -1;
        } else if (c1 == null && c2 != null) {
            return 1;
        } else {
            return c1.compareTo(c2);
        }
    }
}
