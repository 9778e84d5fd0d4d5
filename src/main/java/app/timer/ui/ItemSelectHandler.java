package app.timer.ui;

import com.syrator.timer.TimerActivity;


// Applies the chosen audio stream type and closes the dialog
public final class ItemSelectHandler implements B2.l_2 {
    public final int mode;
    public final int[] values;
    public final TimerActivity activity;

    public ItemSelectHandler(int[] a,TimerActivity b,int c) {
        mode=c; values=a; activity=b;
    }

    @Override
    public final Object c(Object a) {
        switch (mode) {
        case 0: {
            // a is an index into values; an index out of range throws.
            int index=((Integer)a).intValue();
            AppContext.setGradualVolume(values[index]);
            activity.getDialogStack().dismiss();
            return Boolean.TRUE;
        }
        default: {
            int index=((Integer)a).intValue();
            // Mode 1 stores the id directly and calls every listener itself; mode 0 leaves that to
            // setGradualVolume.
            AppContext.audioStreamType=values[index];
            java.util.Iterator it=AppContext.listeners.iterator();
            while (it.hasNext()) {
                B2.a_2 cb=(B2.a_2)it.next();
                cb.a();
            }
            activity.getDialogStack().dismiss();

            return Boolean.TRUE;
        }
        }
    }
}
