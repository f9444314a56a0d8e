// Stand-in for BottomDialog (me.shaohui.bottomdialog): the bottom dialog subclassed by the app; subclasses give the layout.
package me.shaohui.bottomdialog;

import android.view.View;

public abstract class BottomDialog extends BaseBottomDialog {
    @Override
    public void bindView(View v) {
    }
}
