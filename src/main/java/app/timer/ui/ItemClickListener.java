package app.timer.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * 선택식 목록의 항목 클릭 리스너: predicate가 허용하면 선택을 이 항목으로 옮긴다.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Function1 predicate;
    public final int position;
    public final ArrayList items;
    public final Ref.IntRef settings;
    public final Drawable drawable;

    public ItemClickListener(Function1 predicate, int position, ArrayList items, Ref.IntRef settings, Drawable drawable) {
        this.predicate = predicate;
        this.position = position;
        this.items = items;
        this.settings = settings;
        this.drawable = drawable;
    }

    @Override
    public void onClick(View view) {
        int position = this.position;
        // Boxed because Function1.invoke takes and returns Object.
        Integer pos = Integer.valueOf(position);
        // The predicate must return a Boolean, since a null result throws NullPointerException
        // when unboxed. On false the selection stays unchanged.
        if (((Boolean) predicate.invoke(pos)).booleanValue()) {
            TimerDialogViews.updateSelection(items, settings, drawable, position);
        }
    }
}
