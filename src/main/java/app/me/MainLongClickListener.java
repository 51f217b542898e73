package app.me;

import android.view.View;

public final class MainLongClickListener implements View.OnLongClickListener {

    // Consumes the long click without further action
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
