/*
 * Comparator whose mode picks the ordering: modes 0, 1 and 2 order TimerItem values by getEndTime
 * ascending, mode 3 compares Long values directly, and any other mode reports every pair equal.
 */
package app.timer.ui;


import java.util.Comparator;


public final class SortComparator implements Comparator {
	public final int mode;
	
	public SortComparator(int mode) {
		this.mode=mode;
	}
	
	@Override
	public final int compare(Object a,Object b) {
		switch (mode) {
		case 0: {
	        TimerItem timer1=(TimerItem)a;
	        TimerItem timer2=(TimerItem)b;
	        Long end1=timer1.getEndTime();
	        Long end2=timer2.getEndTime();
	        // == compares the Long objects by reference, so compareTo is skipped only when both
	        // calls return the same boxed object; equal end times still give 0 through compareTo.
	        boolean same=end1==end2;    	
	    	int r=0;
	    	if (!same) {
	    		r=end1.compareTo(end2);
	    	}
	        return r;
		}
		case 1: {
			TimerItem timer1=(TimerItem)a;
	        TimerItem timer2=(TimerItem)b;
	        Long end1=timer1.getEndTime();
	        Long end2=timer2.getEndTime();
	        boolean same=end1==end2;    	
	    	int r=0;
	    	if (!same) {
	    		r=end1.compareTo(end2);
	    	}
	        return r;
		}
		case 2: {
			TimerItem timer1=(TimerItem)a;
	        TimerItem timer2=(TimerItem)b;
            Long end1=timer1.getEndTime();
	        Long end2=timer2.getEndTime();
            boolean same=end1==end2;
    	    int r=0;
    	    if (!same) {
    	    	r=end1.compareTo(end2);
    	    }
    	    return r;
		}
		case 3: {
		    return Long.compare((Long)a,(Long)b);		
		}
		default: {
			return 0;
		}
		}
	}
}
