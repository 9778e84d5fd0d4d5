package app.timer.ui;

import com.syrator.timer.TimerActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;


// Applies the chosen audio stream type and closes the dialog
public final class ItemSelectHandler implements Function1 {
    public final int mode;
    public final int[] values;
    public final TimerActivity activity;

    public ItemSelectHandler(int[] a,TimerActivity b,int c) {
        mode=c; values=a; activity=b;
    }

    @Override
    public final Object invoke(Object a) {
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
            java.util.Iterator it=AppContext.audioStreamTypeListeners.iterator();
            while (it.hasNext()) {
                Function0 cb=(Function0)it.next();
                cb.invoke();
            }
            activity.getDialogStack().dismiss();

            return Boolean.TRUE;
        }
        }
    }
}
