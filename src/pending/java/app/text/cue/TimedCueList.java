/*
 * Holds a fixed set of timed cues and answers time queries about them for the CueEvents interface.
 * The constructor copies the list and flattens each cue's start and end into eventTimes, with the
 * start at index 2i and the end at 2i+1. It also keeps a sorted copy of those times for event
 * indexing. getCuesAt scans the unsorted pairs for cues active at a given time and stacks those
 * without a set line below the rest, ordered by start time.
 */
package app.text.cue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import captions.CueEvents;

import cues.Cue;

import common.ResourceHelper;
import common.Util;

final class TimedCueList implements CueEvents {
    private final List<TimedCue> entries;
    private final long[] eventTimes;
    private final long[] sortedEventTimes;

    public TimedCueList(List<TimedCue> list) {
        this.entries = Collections.unmodifiableList(new ArrayList(list));
        // Example: cues [0,10) and [5,15) give {0,10,5,15}; sorted, {0,5,10,15}, so getEventCount
        // returns 4.
        this.eventTimes = new long[(list.size() * 2)];
        int i = 0;
        while (i < list.size()) {
            TimedCue timedCue = list.get(i);
            int i2 = i * 2;
            long[] jArr = this.eventTimes;
            jArr[i2] = timedCue.startTime;
            jArr[i2 + 1] = timedCue.endTime;
            i++;
        }
        long[] jArr2 = this.eventTimes;
        this.sortedEventTimes = Arrays.copyOf(jArr2, jArr2.length);
        Arrays.sort(this.sortedEventTimes);
    }

    @Override
    public int indexOfNextEvent(long j) {
        int binarySearch = Util.binarySearch(this.sortedEventTimes, j, false, false);
        // A search result at the end of the array means no event follows, which is reported as -1.
        if (binarySearch < this.sortedEventTimes.length) {
            return binarySearch;
        }
        return -1;
    }

    @Override
    public List<Cue> getCuesAt(long j) {
        List<Cue> arrayList = new ArrayList();
        List<TimedCue> arrayList2 = new ArrayList();
        for (int i = 0; i < this.entries.size(); i++) {
            long[] jArr = this.eventTimes;
            int i2 = i * 2;
            // Start inclusive, end exclusive: at time 10 only the second example cue is active.
            if (jArr[i2] <= j && j < jArr[i2 + 1]) {
                TimedCue timedCue = this.entries.get(i);
                Cue cue = timedCue.cue;
                // cues without a set line are stacked below by start time
                if (cue.line == -3.4028235E38f) {
                    arrayList2.add(timedCue);
                } else {
                    arrayList.add(cue);
                }
            }
        }
        Collections.sort(arrayList2, (first, second) -> Long.compare(first.startTime, second.startTime));
        for (int i = 0; i < arrayList2.size(); i++) {
            // After sorting by start time, the earliest unlined cue gets line -1, the next -2, and
            // so on; lined cues keep their own settings and come first in the result.
            arrayList.add(arrayList2.get(i).cue.toBuilder().setLine(-1 - i, 1).build());
        }
        return arrayList;
    }

    @Override
    public long getEventTime(int i) {
        // Indexes the sorted times, so event order is chronological, not cue order.
        ResourceHelper.checkArgument(i >= 0);
        ResourceHelper.checkArgument(i < this.sortedEventTimes.length);
        return this.sortedEventTimes[i];
    }

    @Override
    public int getEventCount() {
        return this.sortedEventTimes.length;
    }
}
