package app.timer.ui;

import com.syrator.timer.TimerActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;


// Applies the chosen gradual volume (mode 0) or audio stream type (mode 1) and closes the dialog
public final class ItemSelectHandler implements Function1 {
    public final int mode;
    public final int[] values;
    public final TimerActivity activity;

    public ItemSelectHandler(int[] values, TimerActivity activity, int mode) {
        this.mode = mode;
        this.values = values;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object position) {
        switch (mode) {
        case 0: {
            // position is an index into values; an index out of range throws.
            int index = ((Integer) position).intValue();
            AppContext.setGradualVolume(values[index]);
            activity.getDialogStack().dismiss();
            return Boolean.TRUE;
        }
        default: {
            int index = ((Integer) position).intValue();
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
