package app.timer.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

import recycler.PrefetchTask;

public final class SortComparator implements Comparator {
	public final int mode;
	
	public SortComparator(int i) {
		mode=i;
	}
	
	@Override
	public final int compare(Object a,Object b) {
		switch (mode) {
		case 0: {
	        TimerItem com1=(TimerItem)a;
	        TimerItem com2=(TimerItem)b;
	        // Modes 0–2 sort by ascending end time. == compares Long references, so only the same
	        // object or two nulls return 0 early; a null end1 otherwise throws.
	        Long end1=com1.getEndTime();
	        Long end2=com2.getEndTime();
	        boolean same=end1==end2;    	
	    	int r=0;
	    	if (!same) {
	    		r=end1.compareTo(end2);
	    	}
	        return r;
		}
		case 1: {
			TimerItem com1=(TimerItem)a;
	        TimerItem com2=(TimerItem)b;
	        Long end1=com1.getEndTime();
	        Long end2=com2.getEndTime();
	        boolean same=end1==end2;    	
	    	int r=0;
	    	if (!same) {
	    		r=end1.compareTo(end2);
	    	}
	        return r;
		}
		case 2: {
			TimerItem com1=(TimerItem)a;
	        TimerItem com2=(TimerItem)b;	                              
            Long end1=com1.getEndTime();
	        Long end2=com2.getEndTime();
            boolean same=end1==end2;
    	    int r=0;
    	    if (!same) {
    	    	r=end1.compareTo(end2);
    	    }
    	    return r;
		}
		case 3: {
		    // Ascending; a null element throws on unboxing.
		    return Long.compare((Long)a,(Long)b);		
		}
		default: {
			// tasks with a view first, then immediate ones, then faster views, then nearer items
			PrefetchTask task1=(PrefetchTask)a;
			PrefetchTask task2=(PrefetchTask)b;
			RecyclerView view=task1.view;
			int r=0;
			// The task that has a view sorts first.
			if ((view==null) != (task2.view==null)) {
				if (view==null) {
					return 1;
				}
			} else {
				boolean immediate=task1.immediate;
				if (immediate==task2.immediate) {
					// Higher velocity sorts first, e.g. 500 vs 200 gives -300, task1 first. Ties
					// fall to ascending distance.
					int velocity=task2.viewVelocity-task1.viewVelocity;
					if (velocity!=0) {
						return velocity;
					}
					int distance=task1.distanceToItem-task2.distanceToItem;
					if (distance!=0) {
						r=distance;
					}
					return r;
				}
				// When only one task is immediate, that task sorts first.
				if (!immediate) {
					return 1;
				}
			}
			return -1;
		}
		}
	}
}
